/*
 * Read-only row of SchoolName, SchoolCode, Batch and Plan, all strings and null until set.
 */
package com.galdedex.app.ui.modle.zkcx;

public class WzhZyCxBean {
	private String SchoolName;
	private String SchoolCode;
	private String Batch;
	private String Plan;

	public String getSchoolName() {
		return SchoolName;
	}
	public String getSchoolCode() {
		return SchoolCode;
	}
	public String getBatch() {
		return Batch;
	}
	public String getPlan() {
		return Plan;
	}
}
