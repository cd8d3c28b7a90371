/*
 * Read-only Remark, an Intime string and an int Amount, which reads as 0 when unset.
 */
package com.galdedex.app.ui.modle.user;

public class UserJFItemBean {
	private String Remark;
	private String Intime;
	private int Amount;

	public String getRemark() {
		return Remark;
	}
	public String getIntime() {
		return Intime;
	}
	public int getAmount() {
		return Amount;
	}
}
