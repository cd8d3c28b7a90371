/*
 * Read-only pair of a String ID and a Name.
 */
package com.galdedex.app.ui.modle.zx;

public class WzhZxNewGroupBean {
	private String ID;
	private String Name;

	public String getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
}
