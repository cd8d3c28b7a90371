/*
 * Write-only pair of old and new password strings; without getters, the values leave the object
 * only through reflection.
 */
package com.galdedex.app.ui.modle.user;

public class UserChangePassword {
	private String OldPassword;
	private String Password;

	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}
	public void setPassword(String password) {
		Password = password;
	}
}
