/*
 * Pairs a PlanNature string with an int PlanCount, which reads 0 until setPlanCount is called.
 */
package com.galdedex.app.ui.modle.zkcx;

public class WzhYxZsjhBean {
    private String PlanNature;//": "高校类别",
    private int PlanCount;
	public String getPlanNature() {
		return PlanNature;
	}
	public void setPlanNature(String planNature) {
		PlanNature = planNature;
	}
	public int getPlanCount() {
		return PlanCount;
	}
	public void setPlanCount(int planCount) {
		PlanCount = planCount;
	}	
}
