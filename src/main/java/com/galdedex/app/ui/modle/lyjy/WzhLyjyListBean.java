/*
 * Read-only entry of a UserInfoBean, an Intime string and content; it uses UserInfoBean, not the
 * UserShowModel of the bbs beans, for its user.
 */
package com.galdedex.app.ui.modle.lyjy;

import com.galdedex.app.ui.modle.user.UserInfoBean;

public class WzhLyjyListBean {
	private UserInfoBean User;
	private String Intime;
	private String Content;

	public UserInfoBean getUser() {
		return User;
	}
	public String getIntime() {
		return Intime;
	}
	public String getContent() {
		return Content;
	}
}
