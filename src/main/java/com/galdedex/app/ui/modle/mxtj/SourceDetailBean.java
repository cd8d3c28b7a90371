/*
 * Groups two code strings and a name with a list of SourceDetailItemBean entries, all set and read
 * through plain accessors with no checks.
 */
package com.galdedex.app.ui.modle.mxtj;

import java.util.List;

public class SourceDetailBean {
	private String ExamineeCode;
	private String AllowCode;
	private String Name;
	private List<SourceDetailItemBean> Items;
	public String getExamineeCode() {
		return ExamineeCode;
	}
	public void setExamineeCode(String examineeCode) {
		ExamineeCode = examineeCode;
	}
	public String getAllowCode() {
		return AllowCode;
	}
	public void setAllowCode(String allowCode) {
		AllowCode = allowCode;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public List<SourceDetailItemBean> getItems() {
		return Items;
	}
	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through getItems.
	 */
	public void setItems(List<SourceDetailItemBean> items) {
		Items = items;
	}
}
