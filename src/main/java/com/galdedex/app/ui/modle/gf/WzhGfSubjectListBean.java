/*
 * Read-only row of a String ID, a name and a float Total; a float keeps only about seven
 * significant digits.
 */
package com.galdedex.app.ui.modle.gf;

public class WzhGfSubjectListBean {
	private String ID;
	private String Name;
	private float Total;

	public String getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	public float getTotal() {
		return Total;
	}
}
