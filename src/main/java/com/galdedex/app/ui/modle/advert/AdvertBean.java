/*
 * Plain serializable holder for one advert entry: banner image, title, target and type codes, a
 * parameter string, school, default flags and text. Every field is set and read through a matching
 * accessor, and only getTextState alters what it returns.
 */
package com.galdedex.app.ui.modle.advert;

import com.galdedex.app.utils.StringUtil;

import java.io.Serializable;

public class AdvertBean implements Serializable {

	private String Banner;
	/**
	 * 显示时间(秒)
	 */
	private int PlayTime; 
	private String Title;
	/**
	 * Target, Type and ID are plain ints with no range check; each reads 0 until set.
	 */
	private int Target;
	private String Param;
	private int Type;
	private int ID;
	private String School;
	private int DefaultStrs;
	private int DefaultImgs;
	/**
	 * 文字说明
	 */
	private String TextState;
	private String Explain;
	
	
	
	/**
	 * Returns an empty string whenever StringUtil.isEmptyString reports TextState as empty, so
	 * display code gets "" rather than the raw value in that case.
	 */
	public String getTextState() {
		return StringUtil.isEmptyString(TextState)?"":TextState;
	}
	public void setTextState(String textState) {
		TextState = textState;
	}
	/**
	 * Returns Explain untouched with no fallback; it stays null until setExplain is called.
	 */
	public String getExplain() {
		return Explain;
	}
	public void setExplain(String explain) {
		Explain = explain;
	}
	public int getDefaultImgs() {
		return DefaultImgs;
	}
	public void setDefaultImgs(int defaultImgs) {
		DefaultImgs = defaultImgs;
	}
	public int getDefaultStrs() {
		return DefaultStrs;
	}
	public void setDefaultStrs(int defaultStrs) {
		DefaultStrs = defaultStrs;
	}
	public AdvertBean() {
	}
	
	public String getSchool() {
		return School;
	}
	public void setSchool(String school) {
		School = school;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public int getTarget() {
		return Target;
	}
	public void setTarget(int target) {
		Target = target;
	}
	public int getPlayTime() {
		return PlayTime;
	}
	public void setPlayTime(int playTime) {
		PlayTime = playTime;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getParam() {
		return Param;
	}
	public void setParam(String param) {
		Param = param;
	}
	public String getBanner() {
		return Banner;
	}
	public void setBanner(String banner) {
		Banner = banner;
	}

}
