/*
 * Mutable holder of five text values for one person; all start null, and each has a plain getter
 * and setter with no checks.
 */
package com.galdedex.app.ui.fragment.xsc;

/**
 * One parent or guardian of the parents form.
 */
public class WzhParentInfoBean {
	private String Appellation;
	private String Name;
	/**
	 * Kept as a String, so leading zeros and letters survive exactly as entered.
	 */
	private String IDNumber;
	private String Company;
	private String Phone;

	public String getAppellation() {
		return Appellation;
	}

	public void setAppellation(String appellation) {
		Appellation = appellation;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
