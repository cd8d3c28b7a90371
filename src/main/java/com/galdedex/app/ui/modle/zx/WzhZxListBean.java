/*
 * Read-only entry of an int ID, text fields, Face and Link strings, an int CommentCount and an
 * IsFav flag; with no setters, CommentCount and IsFav cannot be updated in code after filling.
 */
package com.galdedex.app.ui.modle.zx;

public class WzhZxListBean {
	private int ID;
	private String Title;
	private String Description;
	private String Content;
	private String Intime;
	private String Face;
	private String Link;
	private int CommentCount;
	private boolean IsFav;

	public int getID() {
		return ID;
	}
	public String getTitle() {
		return Title;
	}
	public String getDescription() {
		return Description;
	}
	public String getContent() {
		return Content;
	}
	public String getIntime() {
		return Intime;
	}
	public String getFace() {
		return Face;
	}
	public String getLink() {
		return Link;
	}
	public int getCommentCount() {
		return CommentCount;
	}
	public boolean isIsFav() {
		return IsFav;
	}
}
