/*
 * Wraps one Content string behind a getter and setter.
 */
package com.galdedex.app.ui.modle.setting;

public class SettingFackbackBean {
	private String Content;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
	
}
