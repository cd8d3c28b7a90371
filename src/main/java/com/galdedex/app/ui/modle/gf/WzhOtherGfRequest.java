/*
 * Holds an examinee code, a password and a float total; the password is kept as a plain String and
 * getPassword returns it unchanged.
 */
package com.galdedex.app.ui.modle.gf;

public class WzhOtherGfRequest {
	
	/**
	 * 	准考证号
	 */
	private String ExamineeCode;
	
	/**
	 * 	密码
	 */
	private String Password;
	
	/**
	 * 	总分
	 */
	private float Total;
	
	public String getExamineeCode() {
		return ExamineeCode;
	}
	public void setExamineeCode(String examineeCode) {
		ExamineeCode = examineeCode;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public float getTotal() {
		return Total;
	}
	public void setTotal(float total) {
		Total = total;
	}
}
