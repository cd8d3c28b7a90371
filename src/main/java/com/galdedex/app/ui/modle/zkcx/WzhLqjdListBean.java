/*
 * Read-only Start and End strings plus Title and Content; nothing here checks that Start comes
 * before End.
 */
package com.galdedex.app.ui.modle.zkcx;

public class WzhLqjdListBean {
	private String Start;
	private String End;
	private String Title;
	private String Content;

	public String getStart() {
		return Start;
	}
	public String getEnd() {
		return End;
	}
	public String getTitle() {
		return Title;
	}
	public String getContent() {
		return Content;
	}
}
