/*
 * Read-only ExamineeCode, AllowCode and Name strings, all null until set.
 */
package com.galdedex.app.ui.modle.user;

public class UserInfoKshBean {
	private String ExamineeCode;
	private String AllowCode;
	private String Name;

	public String getExamineeCode() {
		return ExamineeCode;
	}
	public String getAllowCode() {
		return AllowCode;
	}
	public String getName() {
		return Name;
	}
}
