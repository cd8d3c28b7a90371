/*
 * Serializable reply node holding id, text, author, time string and a count, plus one nested
 * reply.
 */
package com.galdedex.app.ui.modle.bbs;

import java.io.Serializable;

public class ReplyListModel implements Serializable {
	public ReplyListModel() {
	}
	
	private int ID;
	private String Content;
	private UserShowModel User;
	private String Intime;
	/**
	 * 回复的是回复
	 */
	private ReplyListModel Replies;
	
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
	/**
	 * Returns a single ReplyListModel, not a list, so nested replies form a chain that ends where
	 * Replies is null.
	 */
	public ReplyListModel getReplies() {
		return Replies;
	}
	public void setReplies(ReplyListModel replies) {
		Replies = replies;
	}
	public int getReplyCount() {
		return ReplyCount;
	}
	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}
	/**
	 * ReplyCount is declared after its accessors, which Java allows; it starts at 0 and is not
	 * derived from Replies.
	 */
	private int ReplyCount;
	
	
	
	
	
	
	
	
}
