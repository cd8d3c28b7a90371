/*
 * One flat holder serves several listings: the existing section comments mark fields that only the
 * favourites, enrolment plan, comment and my-favourites views fill, while the rest are shared.
 * Each field is read and written through its own accessor with no logic or checks, so which fields
 * mean anything depends on the caller that filled the bean. Unfilled int fields read 0, booleans
 * read false and references read null, which callers must allow for when a view leaves a field
 * out.
 */
package com.galdedex.app.ui.modle.school;

//院校列表
public class SchoolListBean {
	// ---------------收藏的-----独立字段---------//
	private String SchoolWeb;//": "收藏的时候会返回,可点击到浏览器打开",
	private boolean AllowSign;//": 是否可以进行联系人收集数据,功能型,优先判断这个字段
	
	/**
	 * SchoolID and ID are separate fields with separate accessors; setting one never changes the
	 * other.
	 */
	private int SchoolID;
	private String Banner;
	/**
	 * Nested size object for Banner; it stays null unless a caller sets it.
	 */
	private SchoolBannerSizeBean BannerSize;
	private String Link;
	private String Tel;
	/**
	 * The int is stored as given; values outside 1 to 3 are not rejected here.
	 */
	private int SchoolType;// : 院校的类别 1.普通高校 2.民办 3.专科
	private String Alias;
	private String Address;
	private String Content;
	private String Location;
	private String Intime;
	private int ID;
	private String Face;
	private String Name;
	private String Description;
	// ---------------院校招生计划的-----独立字段---------//
	private String Code;
	private int PlanCount;
	/**
	 * Plan and PlanCount are independent: a bean can hold Plan false with PlanCount 5, since no
	 * accessor ties the two together.
	 */
	private boolean Plan;
	// ---------------院校评论列表的-----独立字段---------//
	private int CommentCount;
	// ---------------院校我收藏的-----独立字段---------//
	private boolean IsFav;
	public boolean isAllowSign() {
		return AllowSign;
	}

	public void setAllowSign(boolean allowSign) {
		AllowSign = allowSign;
	}
	public String getSchoolWeb() {
		return SchoolWeb;
	}

	public void setSchoolWeb(String schoolWeb) {
		SchoolWeb = schoolWeb;
	}

	public boolean isPlan() {
		return Plan;
	}

	public void setPlan(boolean plan) {
		Plan = plan;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public int getPlanCount() {
		return PlanCount;
	}

	public void setPlanCount(int planCount) {
		PlanCount = planCount;
	}

	/**
	 * Returns false until setIsFav is called with true.
	 */
	public boolean isIsFav() {
		return IsFav;
	}

	public void setIsFav(boolean isFav) {
		IsFav = isFav;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public int getSchoolID() {
		return SchoolID;
	}

	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}

	public String getBanner() {
		return Banner;
	}

	public void setBanner(String banner) {
		Banner = banner;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public SchoolBannerSizeBean getBannerSize() {
		return BannerSize;
	}

	/**
	 * Stores the caller's object without copying, so later changes to it show through
	 * getBannerSize.
	 */
	public void setBannerSize(SchoolBannerSizeBean bannerSize) {
		BannerSize = bannerSize;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public int getSchoolType() {
		return SchoolType;
	}

	public void setSchoolType(int schoolType) {
		SchoolType = schoolType;
	}

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getIntime() {
		return Intime;
	}

	public void setIntime(String intime) {
		Intime = intime;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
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

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}	
}
