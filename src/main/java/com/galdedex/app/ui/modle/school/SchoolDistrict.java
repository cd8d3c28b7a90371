/*
 * Mutable pair of a String ID and a Name, each with a getter and setter, both null until set.
 */
package com.galdedex.app.ui.modle.school;

public class SchoolDistrict {
	private String ID;
	private String Name;

	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
