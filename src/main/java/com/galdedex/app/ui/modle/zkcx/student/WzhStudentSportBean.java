/*
 * Read-only Name and Value strings, both null until set.
 */
package com.galdedex.app.ui.modle.zkcx.student;

public class WzhStudentSportBean {
	private String Name;
	private String Value;

	public String getName() {
		return Name;
	}
	public String getValue() {
		return Value;
	}
}
