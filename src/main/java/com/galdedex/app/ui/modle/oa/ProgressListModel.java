/*
 * Read-only int, Name and Disable flag; it is Serializable, and with no serialVersionUID declared
 * the JVM derives one from the class shape.
 */
package com.galdedex.app.ui.modle.oa;

import java.io.Serializable;

public class ProgressListModel implements Serializable {
	private int ID;
	private String Name;
	private boolean Disable;

	public int getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	public boolean isDisable() {
		return Disable;
	}
}
