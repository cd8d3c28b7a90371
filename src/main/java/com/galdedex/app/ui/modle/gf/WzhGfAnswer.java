/*
 * Holds one answer record: an int ID, the Objective answer string and a Subjective answer string,
 * each read and written through accessors.
 */
package com.galdedex.app.ui.modle.gf;

public class WzhGfAnswer {

	private int ID;
	/**
	 * 正确答案
	 */
	private String Objective;
	private String Subjective;
	
	public String getObjective() {
		return Objective;
	}
	public void setObjective(String objective) {
		Objective = objective;
	}
	public String getSubjective() {
		return Subjective;
	}
	public void setSubjective(String subjective) {
		Subjective = subjective;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	
}
