/*
 * Read-only entry of an int and four strings; Progress is a String here, and ZKOATaskBean reuses
 * this type for its Feedback.
 */
package com.galdedex.app.ui.modle.oa;

public class ZKOAProjectTrackChildListBean {
	private int ID;
	private String Intime;
	private String Name;
	private String Progress;
	private String Content;

	public int getID() {
		return ID;
	}
	public String getIntime() {
		return Intime;
	}
	public String getName() {
		return Name;
	}
	public String getProgress() {
		return Progress;
	}
	public String getContent() {
		return Content;
	}
}
