/*
 * Groups an examinee code and name with a float Total and a list of WzhGfSubjectListBean entries.
 */
package com.galdedex.app.ui.modle.gf;

import java.util.List;

public class WzhGfSubjectBean {

	private String ExamineeCode;
	private String Name;
	private float Total;
	private List<WzhGfSubjectListBean> Subject;
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getExamineeCode() {
		return ExamineeCode;
	}
	public void setExamineeCode(String examineeCode) {
		ExamineeCode = examineeCode;
	}
	/**
	 * Total is stored as set and is not computed from the Subject list, so the two can disagree.
	 */
	public float getTotal() {
		return Total;
	}
	public void setTotal(float total) {
		Total = total;
	}
	public List<WzhGfSubjectListBean> getSubject() {
		return Subject;
	}
	public void setSubject(List<WzhGfSubjectListBean> subject) {
		Subject = subject;
	}
	
}
