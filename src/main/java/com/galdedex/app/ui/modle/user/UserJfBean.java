/*
 * Pairs a float balance with a list of UserJFItemBean entries; the list is stored and returned by
 * reference, not copied.
 */
package com.galdedex.app.ui.modle.user;

import java.util.List;

public class UserJfBean {
	private float Balance;
	private List<UserJFItemBean> Items;
	
	public float getBalance() {
		return Balance;
	}
	public void setBalance(float balance) {
		Balance = balance;
	}
	public List<UserJFItemBean> getItems() {
		return Items;
	}
	public void setItems(List<UserJFItemBean> items) {
		Items = items;
	}
}
