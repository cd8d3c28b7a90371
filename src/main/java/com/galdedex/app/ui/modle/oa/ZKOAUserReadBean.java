/*
 * Holds three int counts with plain accessors; the accessors come in a different order from the
 * fields, but each pair reads and writes only its own field.
 */
package com.galdedex.app.ui.modle.oa;

//用户相关统计数量
public class ZKOAUserReadBean {
	private int TrackCount;
	private int TaskCount;
	private int NoticeCount;
	public int getNoticeCount() {
		return NoticeCount;
	}
	public void setNoticeCount(int noticeCount) {
		NoticeCount = noticeCount;
	}
	public int getTaskCount() {
		return TaskCount;
	}
	public void setTaskCount(int taskCount) {
		TaskCount = taskCount;
	}
	public int getTrackCount() {
		return TrackCount;
	}
	public void setTrackCount(int trackCount) {
		TrackCount = trackCount;
	}
}
