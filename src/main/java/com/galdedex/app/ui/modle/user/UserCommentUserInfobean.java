/*
 * Holds a Face and a Nick string, each set and read on its own.
 */
package com.galdedex.app.ui.modle.user;

//在用户院校评论的回复
public class UserCommentUserInfobean {
	private String Face;
	private String Nick;

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}

	public String getNick() {
		return Nick;
	}

	public void setNick(String nick) {
		Nick = nick;
	}

}
