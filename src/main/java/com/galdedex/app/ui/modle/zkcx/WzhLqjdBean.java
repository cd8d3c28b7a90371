/*
 * Extends BaseModle with an Explain string and a list of WzhLqjdListBean progress entries, both
 * set and read directly with no checks.
 */
package com.galdedex.app.ui.modle.zkcx;

import com.galdedex.app.ui.modle.BaseModle;

import java.util.List;

public class WzhLqjdBean extends BaseModle{
	private String Explain;
	private List<WzhLqjdListBean> Progress;
	public List<WzhLqjdListBean> getProgress() {
		return Progress;
	}
	public void setProgress(List<WzhLqjdListBean> progress) {
		Progress = progress;
	}
	public String getExplain() {
		return Explain;
	}
	public void setExplain(String explain) {
		Explain = explain;
	}
	
}
