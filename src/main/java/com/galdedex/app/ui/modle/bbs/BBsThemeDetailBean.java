/*
 * Read-only holder of a UserShowModel, an Intime string, title, content and a BBsThemePicture
 * list; with no setters, fields keep Java defaults unless written by reflection.
 */
package com.galdedex.app.ui.modle.bbs;

import java.util.List;

public class BBsThemeDetailBean {
	private UserShowModel User;
	private String Intime;
	private String Title;
	private String Content;
	/**
	 * Null until filled, so check it before iterating.
	 */
	private List<BBsThemePicture> Pictures;

	public UserShowModel getUser() {
		return User;
	}
	public String getIntime() {
		return Intime;
	}
	public String getTitle() {
		return Title;
	}
	public String getContent() {
		return Content;
	}
	public List<BBsThemePicture> getPictures() {
		return Pictures;
	}
}
