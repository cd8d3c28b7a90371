/*
 * Read-only Version, Link, Remark and Content strings; Version is text, so string order puts
 * "1.10" before "1.9".
 */
package com.galdedex.app.ui.modle.setting;

public class SettingVersionBean {
	private String Version;
	private String Link;
	private String Remark;
	private String Content;

	public String getVersion() {
		return Version;
	}
	public String getLink() {
		return Link;
	}
	public String getRemark() {
		return Remark;
	}
	public String getContent() {
		return Content;
	}
}
