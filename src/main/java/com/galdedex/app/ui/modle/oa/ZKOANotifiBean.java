/*
 * Read-only record of text fields, a UserShowModel, a read flag and a TaskAttachmentListModel
 * list; with no setters, its fields can be set only by reflection.
 */
package com.galdedex.app.ui.modle.oa;

import com.galdedex.app.ui.modle.bbs.UserShowModel;
import java.util.List;

public class ZKOANotifiBean {
	private int ID;
	private String Title;
	private String Description;
	private String From;
	private String Intime;
	private UserShowModel User;
	/**
	 * The getter is isIsRead because the field name already starts with Is; with no setter, the
	 * flag cannot be changed in code after filling.
	 */
	private boolean IsRead;
	private String Content;
	/**
	 * Null rather than empty if never set.
	 */
	private List<TaskAttachmentListModel> Attachment;

	public int getID() {
		return ID;
	}
	public String getTitle() {
		return Title;
	}
	public String getDescription() {
		return Description;
	}
	public String getFrom() {
		return From;
	}
	public String getIntime() {
		return Intime;
	}
	public UserShowModel getUser() {
		return User;
	}
	public boolean isIsRead() {
		return IsRead;
	}
	public String getContent() {
		return Content;
	}
	public List<TaskAttachmentListModel> getAttachment() {
		return Attachment;
	}
}
