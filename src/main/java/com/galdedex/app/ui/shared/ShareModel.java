/*
 * Mutable bean with a getter and setter per field, all null until set; ShareUtil copies all four
 * into a ShareSDK ShareParams, passing each value on unchanged.
 */
package com.galdedex.app.ui.shared;

/**
 * What one share carries: title, text, link and image.
 */
public class ShareModel {
	private String Title;
	private String Text;
	private String Url;
	private String ImageUrl;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}
