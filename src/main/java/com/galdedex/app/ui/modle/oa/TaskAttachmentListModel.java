/*
 * Read-only pair of a Title and a File string.
 */
package com.galdedex.app.ui.modle.oa;

public class TaskAttachmentListModel {
	private String Title;
	private String File;

	public String getTitle() {
		return Title;
	}
	public String getFile() {
		return File;
	}
}
