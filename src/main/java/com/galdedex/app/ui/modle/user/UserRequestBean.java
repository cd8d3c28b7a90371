/*
 * Read-only State flag, false until set, and a Message string.
 */
package com.galdedex.app.ui.modle.user;

public class UserRequestBean {
	private boolean State;
	private String Message;

	public boolean isState() {
		return State;
	}
	public String getMessage() {
		return Message;
	}
}
