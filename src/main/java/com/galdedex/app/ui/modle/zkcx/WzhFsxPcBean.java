/*
 * Read-only row of four strings; Value and Line are text, so any numeric use needs parsing.
 */
package com.galdedex.app.ui.modle.zkcx;

public class WzhFsxPcBean {
	private String Title;
	private String Value;
	private String Name;
	private String Line;

	public String getTitle() {
		return Title;
	}
	public String getValue() {
		return Value;
	}
	public String getName() {
		return Name;
	}
	public String getLine() {
		return Line;
	}
}
