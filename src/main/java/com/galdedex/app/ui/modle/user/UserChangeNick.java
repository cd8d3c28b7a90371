/*
 * Holds one Nick string, null until setNick is called.
 */
package com.galdedex.app.ui.modle.user;

public class UserChangeNick {
	private String Nick;
	public String getNick() {
		return Nick;
	}
	public void setNick(String nick) {
		Nick = nick;
	}	
}
