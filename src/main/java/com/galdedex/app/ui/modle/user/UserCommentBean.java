/*
 * Content has a getter and setter, while the ints Key and Type are write-only and default to 0.
 */
package com.galdedex.app.ui.modle.user;

public class UserCommentBean {
	private String Content;
	private int Key;
	private int Type;

	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public void setKey(int key) {
		Key = key;
	}
	public void setType(int type) {
		Type = type;
	}
}
