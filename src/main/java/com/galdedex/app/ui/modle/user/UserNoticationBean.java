/*
 * Read-only entry with Subject, Intime, Content, two flags and a Link held as an AdvertBean; with
 * no setters, IsRead cannot be flipped in code, unlike ZKOATaskBean's.
 */
package com.galdedex.app.ui.modle.user;

import com.galdedex.app.ui.modle.advert.AdvertBean;

public class UserNoticationBean {
	private int ID;
	private String Subject;
	private String Intime;
	private String Content;
	/**
	 * Both flags read as false when unset.
	 */
	private boolean Important;
	private boolean IsRead;
	private AdvertBean Link;

	public int getID() {
		return ID;
	}
	public String getSubject() {
		return Subject;
	}
	public String getIntime() {
		return Intime;
	}
	public String getContent() {
		return Content;
	}
	public boolean isImportant() {
		return Important;
	}
	public boolean isIsRead() {
		return IsRead;
	}
	public AdvertBean getLink() {
		return Link;
	}
}
