/*
 * Holds a student's basic details (school, class, number, name, sex, photo, ID number and a few
 * other strings and ints) as private fields reached only through getter and setter pairs, with no
 * checks or conversion.
 */
package com.galdedex.app.ui.fragment.xsc;

public class WzhJbInfoRequestBean {
	private String School;// 学校名称
	/**
	 * Class is read through getClasss, not getClass, because Object.getClass is final and returns
	 * the runtime type; its setter is setClass at the end of the class.
	 */
	private String Class;// 班级名称

	public String getClasss() {
		return Class;
	}

	private String Additional;// 特长与爱好

	public String getAdditional() {
		return Additional;
	}

	public void setAdditional(String additional) {
		Additional = additional;
	}

	/**
	 * Features and Sex are ints, so an unset value reads as 0 rather than null.
	 */
	private int Features;
	private String No;// 学号

	public int getFeatures() {
		return Features;
	}

	public void setFeatures(int features) {
		Features = features;
	}

	public String getNo() {
		return No;
	}

	public void setNo(String no) {
		No = no;
	}

	private String Name;// 姓名

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	private int Sex;// 性别

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	private String Face;// 照片

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}

	private String District;

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getSchool() {
		return School;
	}

	public void setSchool(String school) {
		School = school;
	}

	private String IDNumber;// 证件号码

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}

	private String Place;

	public String getPlace() {
		return Place;
	}

	public void setPlace(String place) {
		Place = place;
	}

	private String Nation;

	public String getNation() {
		return Nation;
	}

	public void setNation(String nation) {
		Nation = nation;
	}

	public void setClass(String class1) {
		Class = class1;
	}
}
