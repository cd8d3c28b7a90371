/*
 * Collects account data: two flags, nickname, token with its expiry, id, mobile and face, plus two
 * nested objects for examinee and points data. Every accessor just reads or writes one field, so
 * the nested objects are shared by reference and stay null until set.
 */
package com.galdedex.app.ui.modle.user;

public class UserInfoBean {
	private boolean Authentication;
	private UserInfoKshBean Examinee;
	private boolean Sign;
	private String Nick;
	private UserIntegralAccount Integral;
	private String Token;
	/**
	 * Expires is kept as a raw string; nothing here parses it or compares it with the current
	 * time, so any expiry check on Token happens outside this class.
	 */
	private String Expires;
	private int ID;
	private String Mobile;
	private String Face;
	
	public boolean isAuthentication() {
		return Authentication;
	}
	public void setAuthentication(boolean authentication) {
		Authentication = authentication;
	}
	public UserInfoKshBean getExaminee() {
		return Examinee;
	}
	public void setExaminee(UserInfoKshBean examinee) {
		Examinee = examinee;
	}
	public boolean isSign() {
		return Sign;
	}
	public void setSign(boolean sign) {
		Sign = sign;
	}
	public String getNick() {
		return Nick;
	}
	public void setNick(String nick) {
		Nick = nick;
	}
	public UserIntegralAccount getIntegral() {
		return Integral;
	}
	public void setIntegral(UserIntegralAccount integral) {
		Integral = integral;
	}
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
	public String getExpires() {
		return Expires;
	}
	public void setExpires(String expires) {
		Expires = expires;
	}	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getFace() {
		return Face;
	}
	public void setFace(String face) {
		Face = face;
	}
	
}
