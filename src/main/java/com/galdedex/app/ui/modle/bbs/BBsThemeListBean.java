/*
 * One serializable shape carries both post fields (title, content, pictures, view count, tag) and
 * forum fields (forum name, attention state and counts, posting permission). Nothing here requires
 * either group to be filled; unset fields keep Java defaults of null, 0 or false. Author data
 * comes two ways, the nested UserShowModel and the flat Face, Name and UserID fields, stored
 * separately.
 */
package com.galdedex.app.ui.modle.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子列表数据源 以及首页帖子列表数据源
 */
public class BBsThemeListBean implements Serializable {
	public BBsThemeListBean() {
	}
	
	
	/**
	 * ID is an int, while UserShowModel.ID is a String, so ids from the two cannot be compared
	 * without conversion.
	 */
	private int ID;
	private UserShowModel User;
	private String Title;
	private String Content;
	private int ReplyCount;
	/**
	 * Pictures is null until set; getPictures returns that same list, not a copy.
	 */
	private List<String> Pictures;
	private String Intime;
	private int View;  // 点击量
	private String Tag;   // 标签
	/**
	 * 论坛名称
	 */
	private String  ForumName;
	
	
	private String  Remark;
	/**
	 * 是否关注
	 */
	private boolean  IsAttention;
	private String Face;
	private String Name;
	/**
	 * 帖子总量
	 */
	private int  ForumCount;
	private int  SubjectCount;
	/**
	 * 关注人数
	 */
	private int  AttentionCount;
	/**
	 * 是否允许发帖
	 */
	private boolean  AllowSubject;	
	
	/**
	 * Flat user id, kept apart from User; setting one leaves the other as it was.
	 */
	private int		 UserID;
	
	
	
	
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public String getForumName() {
		return ForumName;
	}
	public void setForumName(String forumName) {
		ForumName = forumName;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public boolean isIsAttention() {
		return IsAttention;
	}
	public void setIsAttention(boolean isAttention) {
		IsAttention = isAttention;
	}
	public String getFace() {
		return Face;
	}
	public void setFace(String face) {
		Face = face;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	/**
	 * ForumCount and SubjectCount are plain ints with no link to ReplyCount or to the size of
	 * Pictures.
	 */
	public int getForumCount() {
		return ForumCount;
	}
	public void setForumCount(int forumCount) {
		ForumCount = forumCount;
	}
	public int getSubjectCount() {
		return SubjectCount;
	}
	public void setSubjectCount(int subjectCount) {
		SubjectCount = subjectCount;
	}
	public int getAttentionCount() {
		return AttentionCount;
	}
	public void setAttentionCount(int attentionCount) {
		AttentionCount = attentionCount;
	}
	/**
	 * Reads false until setAllowSubject(true), so a bean built without forum data reports posting
	 * as not allowed.
	 */
	public boolean isAllowSubject() {
		return AllowSubject;
	}
	public void setAllowSubject(boolean allowSubject) {
		AllowSubject = allowSubject;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public UserShowModel getUser() {
		return User;
	}
	public void setUser(UserShowModel user) {
		User = user;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public int getReplyCount() {
		return ReplyCount;
	}
	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}
	public List<String> getPictures() {
		return Pictures;
	}
	public void setPictures(List<String> pictures) {
		Pictures = pictures;
	}
	public String getIntime() {
		return Intime;
	}
	public void setIntime(String intime) {
		Intime = intime;
	}
	public int getView() {
		return View;
	}
	public void setView(int view) {
		View = view;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
}
