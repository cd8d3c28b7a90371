/*
 * Fully mutable entry of content, an Intime string and a UserCommentUserInfobean; every field has
 * a setter, so entries can also be built or edited in code.
 */
package com.galdedex.app.ui.modle.user;

public class UserCommentListBean {
	private String Content;
	private String Intime;
	private UserCommentUserInfobean User;

	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getIntime() {
		return Intime;
	}
	public void setIntime(String intime) {
		Intime = intime;
	}
	public UserCommentUserInfobean getUser() {
		return User;
	}
	public void setUser(UserCommentUserInfobean user) {
		User = user;
	}
}
