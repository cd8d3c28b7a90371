/*
 * Pairs two code strings that are set and read independently; either stays null if its setter is
 * never called.
 */
package com.galdedex.app.ui.modle.user;

//用户绑定后返回的--准考证号--录取码
public class UserBindingBean {
	private String ExamineeCode;
	
	private String AllowCode;

	public String getExamineeCode() {
		return ExamineeCode;
	}

	public void setExamineeCode(String examineeCode) {
		ExamineeCode = examineeCode;
	}

	public String getAllowCode() {
		return AllowCode;
	}

	public void setAllowCode(String allowCode) {
		AllowCode = allowCode;
	}
	
}
