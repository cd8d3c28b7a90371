/*
 * Name and Value pair with public fields and setters but no getters, so readers take the fields
 * directly.
 */
package com.galdedex.app.ui.modle.zkcx;

public class WzhZsjhDictionaryBean {
	public String Name;
	public String Value;

	public void setName(String name) {
		Name = name;
	}
	public void setValue(String value) {
		Value = value;
	}
}
