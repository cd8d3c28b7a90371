/*
 * Holds a household's housing and registration details (address, house number and plan, file
 * number, area, owner, account type and address, business licence) plus three boolean flags. All
 * fields go through plain accessors. Area is the only converted field: it is stored as an int but
 * read back as a string.
 */
package com.galdedex.app.ui.fragment.xsc;

public class WzhXscHouseholdsBean {
	/**
	 * Insurance, Contract and LaborContract default to false, so false cannot be told apart from
	 * never set.
	 */
	private boolean Insurance;
	public boolean isInsurance() {
		return Insurance;
	}

	public void setInsurance(boolean insurance) {
		Insurance = insurance;
	}

	public boolean isContract() {
		return Contract;
	}

	public void setContract(boolean contract) {
		Contract = contract;
	}

	private boolean Contract;

	public int getHouseProperty() {
		return HouseProperty;
	}

	public void setHouseProperty(int houseProperty) {
		HouseProperty = houseProperty;
	}

	private String Address;
	/**
	 * HouseProperty is an int with no range check; unset reads as 0.
	 */
	private int HouseProperty;// 房产
			public String getAddress() {
				return Address;
			}

			public void setAddress(String address) {
				Address = address;
			}

			public String getAddressRemark() {
				return AddressRemark;
			}

			public void setAddressRemark(String addressRemark) {
				AddressRemark = addressRemark;
			}

			public String getHouseNo() {
				return HouseNo;
			}

			public void setHouseNo(String houseNo) {
				HouseNo = houseNo;
			}

			public String getHousePlan() {
				return HousePlan;
			}

			public void setHousePlan(String housePlan) {
				HousePlan = housePlan;
			}

			public String getRegistration() {
				return Registration;
			}

			public void setRegistration(String registration) {
				Registration = registration;
			}

			/**
			 * Area goes in as an int and comes out as its decimal string, so an unset area reads
			 * "0" rather than null or empty, and the getter and setter types differ.
			 */
			public String getArea() {
				return Area + "";
			}

			public void setArea(int area) {
				Area = area;
			}

	private String AddressRemark;
	private String HouseNo;
	private String HousePlan;

	private String Registration;// 文件编号
	private int Area;
	private String Common;
			public String getCommon() {
				return Common;
			}

			public void setCommon(String common) {
				Common = common;
			}

			public String getOwner() {
				return Owner;
			}

			public void setOwner(String owner) {
				Owner = owner;
			}

			public String getOwnerIDNumber() {
				return OwnerIDNumber;
			}

			public void setOwnerIDNumber(String ownerIDNumber) {
				OwnerIDNumber = ownerIDNumber;
			}

			/**
			 * AccountType is an int with no range check; unset reads as 0.
			 */
			public int getAccountType() {
				return AccountType;
			}

			public void setAccountType(int accountType) {
				AccountType = accountType;
			}

			public String getAccountAddress() {
				return AccountAddress;
			}

			public void setAccountAddress(String accountAddress) {
				AccountAddress = accountAddress;
			}

			public String getAccountRemark() {
				return AccountRemark;
			}

			public void setAccountRemark(String accountRemark) {
				AccountRemark = accountRemark;
			}

	private String Owner;
	private String OwnerIDNumber;
	private int AccountType;
	private String AccountAddress;
	private String AccountRemark;
			public String getBusinessLicense() {
				return BusinessLicense;
			}

			public void setBusinessLicense(String businessLicense) {
				BusinessLicense = businessLicense;
			}

			public boolean isLaborContract() {
				return LaborContract;
			}

			public void setLaborContract(boolean laborContract) {
				LaborContract = laborContract;
			}

	private String BusinessLicense;
	private boolean LaborContract;
}
