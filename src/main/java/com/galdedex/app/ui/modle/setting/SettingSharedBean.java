/*
 * Read-only Title, Content, Link and Description strings; the names differ from ShareModel's
 * fields, so copying between the two needs an explicit mapping.
 */
package com.galdedex.app.ui.modle.setting;

public class SettingSharedBean {
	private String Title;
	private String Content;
	private String Link;
	private String Description;

	public String getTitle() {
		return Title;
	}
	public String getContent() {
		return Content;
	}
	public String getLink() {
		return Link;
	}
	public String getDescription() {
		return Description;
	}
}
