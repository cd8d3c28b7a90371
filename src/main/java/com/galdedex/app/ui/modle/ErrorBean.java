/*
 * Read-only Code and Message pair; with no setters, Code stays 0 and Message null unless written
 * by reflection.
 */
package com.galdedex.app.ui.modle;

public class ErrorBean {
	private int Code;
	private String Message;

	public int getCode() {
		return Code;
	}
	public String getMessage() {
		return Message;
	}
}
