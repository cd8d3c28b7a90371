/*
 * Holds two float point amounts, two time strings and an int id behind plain accessors.
 */
package com.galdedex.app.ui.modle.user;

//账户相关积分
public class UserIntegralAccount {
	private float History;//积分级别需要
	/**
	 * A float keeps whole numbers exact only up to 16777216, so setting Balance to 16777217 reads
	 * back as 16777216.
	 */
	private float Balance;//积分
	private String UpdateTime;
	private String Intime;
	private int ID;

	public float getHistory() {
		return History;
	}

	public void setHistory(float history) {
		History = history;
	}

	public float getBalance() {
		return Balance;
	}

	public void setBalance(float balance) {
		Balance = balance;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getIntime() {
		return Intime;
	}

	public void setIntime(String intime) {
		Intime = intime;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}	
}
