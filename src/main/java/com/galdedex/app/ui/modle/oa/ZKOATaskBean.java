/*
 * Record combining text fields, a read flag, one feedback entry and lists of attachments and
 * progress items; every field is read-only except IsRead, whose setter lets the flag be flipped
 * after filling.
 */
package com.galdedex.app.ui.modle.oa;

import java.util.List;

public class ZKOATaskBean {
	private int ID;
	private String Title;
	private String Subtitle;
	private String Intime;
	private boolean IsRead;
	/**
	 * Reuses the track entry type, so any change to ZKOAProjectTrackChildListBean changes what
	 * this field holds.
	 */
	private ZKOAProjectTrackChildListBean Feedback;
	private String ImplementDepartment;
	private String Content;
	private List<TaskAttachmentListModel> Attachment;
	/**
	 * Holds Serializable ProgressListModel items, though this class itself does not implement
	 * Serializable.
	 */
	private List<ProgressListModel> ProgressList;
	private String Name;
	private String Progress;

	public int getID() {
		return ID;
	}
	public String getTitle() {
		return Title;
	}
	public String getSubtitle() {
		return Subtitle;
	}
	public String getIntime() {
		return Intime;
	}
	public boolean isIsRead() {
		return IsRead;
	}
	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}
	public ZKOAProjectTrackChildListBean getFeedback() {
		return Feedback;
	}
	public String getImplementDepartment() {
		return ImplementDepartment;
	}
	public String getContent() {
		return Content;
	}
	public List<TaskAttachmentListModel> getAttachment() {
		return Attachment;
	}
	public List<ProgressListModel> getProgressList() {
		return ProgressList;
	}
	public String getName() {
		return Name;
	}
	public String getProgress() {
		return Progress;
	}
}
