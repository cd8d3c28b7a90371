/*
 * Read-only entry of two ints and a Name; unset ints read as 0 and Name as null.
 */
package com.galdedex.app.ui.modle.bbs;

public class BBsThemeTabBean {
	private int ID;
	private String Name;
	private int ForumCount;

	public int getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	public int getForumCount() {
		return ForumCount;
	}
}
