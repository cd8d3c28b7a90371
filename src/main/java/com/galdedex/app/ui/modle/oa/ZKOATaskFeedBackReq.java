/*
 * Carries two int identifiers and a Content string through plain accessors.
 */
package com.galdedex.app.ui.modle.oa;

//任务反馈发布
public class ZKOATaskFeedBackReq {
	/**
	 * Int fields read 0 until set, so an unset ID cannot be told apart from an explicit 0.
	 */
	private int TaskID;
	private int TaskProgressID;
	private String Content;
	public int getTaskID() {
		return TaskID;
	}
	public void setTaskID(int taskID) {
		TaskID = taskID;
	}
	public int getTaskProgressID() {
		return TaskProgressID;
	}
	public void setTaskProgressID(int taskProgressID) {
		TaskProgressID = taskProgressID;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
}
