/*
 * Read-only entry of a String ID, a MapLocation flag, a school code, a school name, content and
 * District.
 */
package com.galdedex.app.ui.modle.school;

public class SchoolDistrictListBaen {
	private String ID;
	private boolean MapLocation;
	private String SchoolCode;
	private String SchoolName;
	private String Content;
	/**
	 * A plain String, not a SchoolDistrict, so no separate ID comes with it.
	 */
	private String District;

	public String getID() {
		return ID;
	}
	public boolean isMapLocation() {
		return MapLocation;
	}
	public String getSchoolCode() {
		return SchoolCode;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public String getContent() {
		return Content;
	}
	public String getDistrict() {
		return District;
	}
}
