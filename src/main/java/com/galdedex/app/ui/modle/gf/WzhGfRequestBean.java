/*
 * Pairs a subject id, kept as a String, with a float total; they start as null and 0.
 */
package com.galdedex.app.ui.modle.gf;

public class WzhGfRequestBean {
	
	private String SubjectID;
	/**
	 * 科目总分
	 */
	private float Total;
	
	
	public String getSubjectID() {
		return SubjectID;
	}
	public void setSubjectID(String subjectID) {
		SubjectID = subjectID;
	}
	public float getTotal() {
		return Total;
	}
	public void setTotal(float total) {
		Total = total;
	}
	
}
