/*
 * Write-only int and text pair; with setters but no getters, its values are read only through
 * reflection.
 */
package com.galdedex.app.ui.modle.bbs;

public class BBsThemeZXRequest {
	private int ToID;
	private String Content;

	public void setToID(int toID) {
		ToID = toID;
	}
	public void setContent(String content) {
		Content = content;
	}
}
