/*
 * Read-only entry with From and To as UserShowModel, content and an Intime string; no setters, so
 * fields keep defaults unless written by reflection.
 */
package com.galdedex.app.ui.modle.bbs;

public class BBsThemeZxBean {
	private int ID;
	private UserShowModel From;
	private UserShowModel To;
	private String Content;
	private String Intime;

	public int getID() {
		return ID;
	}
	public UserShowModel getFrom() {
		return From;
	}
	public UserShowModel getTo() {
		return To;
	}
	public String getContent() {
		return Content;
	}
	public String getIntime() {
		return Intime;
	}
}
