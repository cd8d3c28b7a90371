/*
 * Holds three strings and one int count with plain accessors.
 */
package com.galdedex.app.ui.modle.zkcx;

//全省普通高考分数线
public class WzhQeggBean {
	private String School;
	/**
	 * ControlLine and Makeup are kept as strings, so callers comparing them as numbers must parse
	 * them first.
	 */
	private String ControlLine;
	private String Makeup;
	/**
	 * Plans reads 0 until set.
	 */
	private int Plans;
	public String getSchool() {
		return School;
	}
	public void setSchool(String school) {
		School = school;
	}
	public String getControlLine() {
		return ControlLine;
	}
	public void setControlLine(String controlLine) {
		ControlLine = controlLine;
	}
	public String getMakeup() {
		return Makeup;
	}
	public void setMakeup(String makeup) {
		Makeup = makeup;
	}
	public int getPlans() {
		return Plans;
	}
	public void setPlans(int plans) {
		Plans = plans;
	}
}
