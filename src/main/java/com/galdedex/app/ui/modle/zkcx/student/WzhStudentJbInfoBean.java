/*
 * Mutable record of ten strings and three ints, each with a getter and setter; the ints default to
 * 0 when unset.
 */
package com.galdedex.app.ui.modle.zkcx.student;

public class WzhStudentJbInfoBean {
	private String School;
	/**
	 * The field may be named Class because only lowercase class is a reserved word.
	 */
	private String Class;
	private String Name;
	private String Nation;
	private String No;
	private String Place;
	private String IDNumber;
	private String Address;
	private String Face;
	private String Sports;
	/**
	 * Held as ints; nothing here limits their range.
	 */
	private int Sex;
	private int Political;
	private int Category;

	public String getSchool() {
		return School;
	}
	public void setSchool(String school) {
		School = school;
	}
	/**
	 * Named getClasss because Object.getClass() is final and takes no arguments, so a getter named
	 * getClass would not compile.
	 */
	public String getClasss() {
		return Class;
	}
	/**
	 * setClass(String) compiles because no final method of Object has this signature.
	 */
	public void setClass(String aClass) {
		Class = aClass;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getNation() {
		return Nation;
	}
	public void setNation(String nation) {
		Nation = nation;
	}
	public String getNo() {
		return No;
	}
	public void setNo(String no) {
		No = no;
	}
	public String getPlace() {
		return Place;
	}
	public void setPlace(String place) {
		Place = place;
	}
	public String getIDNumber() {
		return IDNumber;
	}
	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getFace() {
		return Face;
	}
	public void setFace(String face) {
		Face = face;
	}
	public String getSports() {
		return Sports;
	}
	public void setSports(String sports) {
		Sports = sports;
	}
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public int getPolitical() {
		return Political;
	}
	public void setPolitical(int political) {
		Political = political;
	}
	public int getCategory() {
		return Category;
	}
	public void setCategory(int category) {
		Category = category;
	}
}
