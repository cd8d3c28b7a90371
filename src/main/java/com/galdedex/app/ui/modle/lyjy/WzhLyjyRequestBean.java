/*
 * Holds a single Content string, read and written through its accessors with no checks.
 */
package com.galdedex.app.ui.modle.lyjy;

public class WzhLyjyRequestBean {
	private String Content;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
	
}
