/*
 * Write-only Code, Mobile and Password strings with setters only; values leave the object only
 * through reflection.
 */
package com.galdedex.app.ui.modle.user;

public class UserRegisterBean {
	private String Code;
	private String Mobile;
	private String Password;

	public void setCode(String code) {
		Code = code;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setPassword(String password) {
		Password = password;
	}
}
