/*
 * Serializable author summary with avatar, nickname and id, all Strings; ID is a String here
 * although the beans that embed this class use int IDs.
 */
package com.galdedex.app.ui.modle.bbs;

import java.io.Serializable;

public class UserShowModel implements Serializable{

	private String Face;
	private String Nick;
	private String ID;
	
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
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}

}
