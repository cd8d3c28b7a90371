/*
 * Serializable holder for one comment in a thread: author, text, time string, official flag, and
 * the replies under it.
 */
package com.galdedex.app.ui.modle.bbs;

import java.io.Serializable;
import java.util.List;

public class BBsThemeCommentBean implements Serializable {
	public BBsThemeCommentBean() {
	}

	private int ID;
	private String Content;
	private UserShowModel User;
	private String Intime;
	/**
	 * ReplyCount is set independently of Replies, so it can differ from Replies.size(); nothing
	 * here keeps the two in step.
	 */
	private int ReplyCount;
	private boolean IsOfficial;

	/**
	 * Null until setReplies is called; the setter keeps the passed list itself, so later changes
	 * to that list show through getReplies.
	 */
	private List<ReplyListModel> Replies;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public UserShowModel getUser() {
		return User;
	}

	public void setUser(UserShowModel user) {
		User = user;
	}

	public String getIntime() {
		return Intime;
	}

	public void setIntime(String intime) {
		Intime = intime;
	}

	public int getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}

	public List<ReplyListModel> getReplies() {
		return Replies;
	}

	public void setReplies(List<ReplyListModel> replies) {
		Replies = replies;
	}

	public boolean isIsOfficial() {
		return IsOfficial;
	}

	public void setIsOfficial(boolean isOfficial) {
		IsOfficial = isOfficial;
	}

}
