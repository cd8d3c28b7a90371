/*
 * Mutable Serializable entry of ID, Start, End and School strings, each with a getter and setter;
 * with no serialVersionUID declared, changing the fields changes the derived id.
 */
package com.galdedex.app.ui.modle.zkcx.student;

import java.io.Serializable;

public class WzhGzStudentBean implements Serializable {
	private String ID;
	private String Start;
	private String End;
	private String School;

	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getStart() {
		return Start;
	}
	public void setStart(String start) {
		Start = start;
	}
	public String getEnd() {
		return End;
	}
	public void setEnd(String end) {
		End = end;
	}
	public String getSchool() {
		return School;
	}
	public void setSchool(String school) {
		School = school;
	}
}
