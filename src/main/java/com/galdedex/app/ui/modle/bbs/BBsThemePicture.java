/*
 * Read-only pair of strings, Thumbnail and Picute, with no setters.
 */
package com.galdedex.app.ui.modle.bbs;

public class BBsThemePicture {
	private String Thumbnail;
	private String Picute;

	public String getThumbnail() {
		return Thumbnail;
	}
	public String getPicute() {
		return Picute;
	}
}
