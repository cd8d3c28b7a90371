/*
 * Holds one Face string, null until setFace is called.
 */
package com.galdedex.app.ui.modle.user;

//修改用户头像
public class UserChangeFace {
	private String Face;

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}
	
}
