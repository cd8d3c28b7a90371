/*
 * Plain holder for the body of a new reply (content text, numeric subject ID and a string
 * ReplyID), handed to HttpRequestTool.setBodyData by BBsThemeCommentDetailAdapter.themeComment.
 */
package com.galdedex.app.ui.adapter.bbs;

public class BBsThemeCommentReq {
	private String Content;
	private int SubjectID;
	private String ReplyID;
	
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public int getSubjectID() {
		return SubjectID;
	}
	public void setSubjectID(int subjectID) {
		SubjectID = subjectID;
	}
	public String getReplyID() {
		return ReplyID;
	}
	public void setReplyID(String replyID) {
		ReplyID = replyID;
	}
	
}
