/*
 * Read-only Name and Result strings, both null until set.
 */
package com.galdedex.app.ui.modle.xkcx;

public class WzhXkcxDetailItemBean {
	private String Name;
	private String Result;

	public String getName() {
		return Name;
	}
	public String getResult() {
		return Result;
	}
}
