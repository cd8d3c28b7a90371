/*
 * Pair of a flag and an image string, filled through its setters; the flag defaults to false and
 * the string to null.
 */
package com.galdedex.app.ui.modle.bbs;

public class BBsThemeAddPic {
	private boolean AddButton;
	private String Source_image;

	public boolean isAddButton() {
		return AddButton;
	}
	public void setAddButton(boolean addButton) {
		AddButton = addButton;
	}
	public String getSource_image() {
		return Source_image;
	}
	public void setSource_image(String source_image) {
		Source_image = source_image;
	}
}
