/*
 * Write-only entry of one int and seven strings; with setters but no getters, its values leave the
 * object only through reflection.
 */
package com.galdedex.app.ui.modle.school;

public class SchoolEntryRequest {
	/**
	 * An int, so it reads as 0 when never set, while the string fields stay null.
	 */
	private int SchoolID;
	private String Name;
	/**
	 * A free-form String; nothing here checks its format.
	 */
	private String ComeTime;
	private String Specialty;
	private String Grade;
	private String Contact;
	private String Tel;
	private String Address;

	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setComeTime(String comeTime) {
		ComeTime = comeTime;
	}
	public void setSpecialty(String specialty) {
		Specialty = specialty;
	}
	public void setGrade(String grade) {
		Grade = grade;
	}
	public void setContact(String contact) {
		Contact = contact;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	public void setAddress(String address) {
		Address = address;
	}
}
