/*
 * Holds the base addresses and endpoint URLs for the two backends as compile-time constant strings
 * built by concatenation. Constants ending in "/", "?" or "=" are prefixes to which callers append
 * an ID or a query value; the rest are complete endpoints. Every value contains "http", so
 * HttpRequestTool accepts them and sends them through Volley. Several advertising constants share
 * a path: ad_pop_secondary, ad_HomeBottom and ad_Enroll all equal PATH_ROOT + "/Ad/Home_bottom",
 * and ad_JuniorProgress equals ad_Progress.
 */
package com.galdedex.app.http;

/**
 * Java copies these compile-time constant strings into every class that uses them, so changing a
 * root address means recompiling those callers as well.
 */
public class HttpUrls {
	//学生下载及升级分享链接
	public static final String SHARE_PATH = "http://share.enroll.example";
	// OA请求基础地址
	public static final String OA_PATH_ROOT = "https://api.office.example";
	/**
	 * Every constant outside the OA section and SHARE_PATH is built from this root, so changing it
	 * moves all of them at once.
	 */
	public static final String PATH_ROOT = "https://api.enroll.example";

	///////////////////// OA //////////////////////////

	//OA登陆
	public static final String OA_login = OA_PATH_ROOT + "/User";

	//任务列表
	public static final String OATask_List = OA_PATH_ROOT + "/PlanTask";

	//任务搜索
	public static final String OATask_Search = OA_PATH_ROOT + "/PlanTask?keyword=";

	//任务已读
	public static final String OATask_Read = OA_PATH_ROOT + "/PlanTask/Read/";

	//任务详情
	public static final String OATask_Detail = OA_PATH_ROOT + "/PlanTask/";


	/////////////////////////////////////////////////

	//文件上传
	public static final String App_File = PATH_ROOT+"/File";

	//上传文件目录
	public static final String Cpys = PATH_ROOT + "/upload/cpys/";
	
	/**
	 * Uses the same "/User" path as OA_login; only the root decides which backend answers.
	 */
	public static final String USER = PATH_ROOT + "/User";
	
	/**
	 * The trailing slash makes this a prefix. For example, ControlLine + "5" yields PATH_ROOT +
	 * "/ControlLine/5".
	 */
	public static final String ControlLine=PATH_ROOT+"/ControlLine/";

	/**
	 * This and the following plain endpoints have no trailing slash, so a caller that needs an ID
	 * must add its own "/" or a query string.
	 */
	public static final String Admission=PATH_ROOT+"/Admission";
	
	public static final String Experience=PATH_ROOT+"/Experience";
	
	/**
	 * A query string can be appended directly, as in Student + "?id=3".
	 */
	public static final String Student=PATH_ROOT+"/Student";
	
	public static final String GuestBook=PATH_ROOT+"/GuestBook";

	/**
	 * Used as is for the list endpoint; the rule for appending IDs is the same as for Admission
	 * above.
	 */
	public static final String Results=PATH_ROOT+"/Results";
	
	public static final String Plan=PATH_ROOT+"/Plan";
	
	public static final String Progress=PATH_ROOT+"/Progress";
	
	public static final String Vacancies=PATH_ROOT+"/Vacancies";
	
	/**
	 * Shares its last path segment with ad_Volunteer, which adds the "/Ad/pop_" prefix to it.
	 */
	public static final String Volunteer=PATH_ROOT+"/Volunteer";

	/**
	 * Its advertising counterpart, ad_SchoolDistrict, is defined further down with the "pop_"
	 * prefix.
	 */
	public static final String SchoolDistrict=PATH_ROOT+"/SchoolDistrict";
	
	/**
	 * Unlike its neighbours it ends with "/", so an ID is appended directly, as in Collection +
	 * "12".
	 */
	public static final String Collection=PATH_ROOT+"/Collection/";
	
	// 志愿收藏;
	public static final String Specialty=PATH_ROOT+"/Specialty";
	
	//初高中等信息
	public static final String SCHOOL = PATH_ROOT + "/School/";
	
	//新闻资讯
	public static final String NEWS = PATH_ROOT + "/News";
	
	//校长信箱
	public static final String Feedback = PATH_ROOT + "/Feedback";
	
	//草莓学堂
	public static final String Help = PATH_ROOT + "/Help";
	
	//评论信息
	public static final String Comment = PATH_ROOT + "/Comment/";

	//消息中心
	public static final String Message = PATH_ROOT + "/Message";

	//广告位
	public static final String Ad = PATH_ROOT + "/Ad";

	//测试
	public static final String Assessment = PATH_ROOT + "/Assessment";
	
	//移动版本
	public static final String Version = PATH_ROOT + "/Version";

	//资讯分类
	public static final String NewsGroup = PATH_ROOT+"/NewsGroup";

	//升学、考级条目查询
	public static final String Dictionary = PATH_ROOT + "/Dictionary";

	//论坛
	public static final String BBS = PATH_ROOT + "/BBS";
	//论坛版面
	public static final String  Theme =  PATH_ROOT + "/BBS/Forum";
	//论坛版面查询
	public static final String  ForumSearch = PATH_ROOT + "/BBS/Forum?keyword=";
	//论坛主题
	public static final String  ThemeFb =  PATH_ROOT + "/BBS/Subject";
	//论坛版面下得主题列表，分页
	public static final String ThemeList = PATH_ROOT + "/BBS/Subject?forumID=";
	//论坛主题查询
	public static final String SubjectSearch = PATH_ROOT + "/BBS/Subject?keyword=";
	//论坛主题详情
	public static final String ThemeDetail = PATH_ROOT + "/BBS/Subject/";
	//我的关注和为你推荐
	public static final String MyAttention = PATH_ROOT + "/BBS/Attention?";
	//论坛关注主题动态
	public static final String MyAttentionTheme = PATH_ROOT + "/BBS/Dynamic?";
	//论坛回复主题
	public static final String ThemeReply = PATH_ROOT + "/BBS/Reply";
	//论坛主题详情回复分页
	public static final String ThemeReplyList = PATH_ROOT + "/BBS/Reply?subjectID=";
	//论坛消息
	public static final String  ThemeZX =  PATH_ROOT + "/MSG?lastID=";//0&size=5
	//论坛消息列表分组
	public static final String ThemeZXList = PATH_ROOT + "/MSG?ToID=";
    //论坛版面根据subject为父类别查询
	public static final String ThemeSchool = PATH_ROOT + "/BBS/Forum?parentID=";
    //增删关注
	public static final String ThemeSchoolGz = PATH_ROOT + "/BBS/Attention/";

    // 广告频道(名称必须和Ad?filename= 后面的是一样的)
	// 进入频道页面后点击蓝色背景的初中到高中的 列表，横向滑动拦加载下面的地址
	public static final String ad_pop_secondary = PATH_ROOT+"/Ad/Home_bottom";
	//进入频道页面后点击蓝色背景的初中到高中的 列表，横向滑动条加载上面地址所返回的对应 ID的资讯列表地址
	public static final String ad_secondary = PATH_ROOT+"/Ad/pop_secondary";//初中
    //升学指导
	public static final String ad_HomeBottom = PATH_ROOT+"/Ad/Home_bottom";
	//招生学校
	public static final String ad_Admission = PATH_ROOT+"/Ad/pop_Admission";
	//校长信箱
	public static final String ad_GuestBook = PATH_ROOT+"/Ad/pop_GuestBook";
	//录取结果
	public static final String ad_Results = PATH_ROOT+"/Ad/pop_Results";
	//招生简章
	public static final String ad_Plan = PATH_ROOT+"/Ad/pop_Plan";
	//录取进度
	public static final String ad_Progress = PATH_ROOT+"/Ad/pop_Progress";
    //招生计划
	public static final String ad_Vacancy = PATH_ROOT+"/Ad/pop_Vacancy";
	//我要报考
	public static final String ad_Volunteer = PATH_ROOT+"/Ad/pop_Volunteer";
	//招生区域
	public static final String ad_SchoolDistrict = PATH_ROOT+"/Ad/pop_SchoolDistrict";
	//频道页
	//小初高大专技校
	public static final String ad_Junior = PATH_ROOT+"/Ad/pop_Junior";
	/**
	 * Follows the "pop_" naming of ad_Junior for the senior channel page.
	 */
	public static final String ad_Senior = PATH_ROOT+"/Ad/pop_Senior";
	/**
	 * Follows the same "pop_" naming for the technical channel page.
	 */
	public static final String ad_technical = PATH_ROOT+"/Ad/pop_technical";
	/**
	 * Follows the same "pop_" naming for the academic channel page.
	 */
	public static final String ad_academic = PATH_ROOT+"/Ad/pop_academic";
	//测评
	public static final String ad_assessment = PATH_ROOT+"/Ad/pop_assessment";
	//招生学校(初中)
	public static final String ad_Junior_Public = PATH_ROOT+"/Ad/pop_Junior_Public";

	/**
	 * The private-school counterpart of ad_Junior_Public, differing only in the suffix.
	 */
	public static final String ad_Junior_Private = PATH_ROOT+"/Ad/pop_Junior_Private";
	//政策与分数线
	public static final String ad_ControlLine = PATH_ROOT+"/Ad/pop_ControlLine";
	//公示
	public static final String ad_JuniorProgress = PATH_ROOT+"/Ad/pop_Progress";
	//校长信箱
	public static final String ad_h_GuestBook = PATH_ROOT+"/Ad/GuestBook";
	//频道页广告位新闻资讯.不传filename，和上面的不同
	public static final String ad7 = PATH_ROOT+"/Ad/pop_news_7";
	/**
	 * Continues the "pop_news_N" series started by ad7, with N running from 7 to 11.
	 */
	public static final String ad8 = PATH_ROOT+"/Ad/pop_news_8";
	/**
	 * Same "pop_news_N" series, here with N equal to 9.
	 */
	public static final String ad9 = PATH_ROOT+"/Ad/pop_news_9";
	/**
	 * Same "pop_news_N" series, here with N equal to 10.
	 */
	public static final String ad10 = PATH_ROOT+"/Ad/pop_news_10";
	/**
	 * Last of the "pop_news_N" series, with N equal to 11.
	 */
	public static final String ad11 = PATH_ROOT+"/Ad/pop_news_11";
	//频道页广告位新闻资讯(二)
	//初中
	public static final String ad_JuniorEnroll = PATH_ROOT+"/Ad/pop_JuniorEnroll";
	//高中
	public static final String ad_Enroll = PATH_ROOT+"/Ad/Home_bottom";

}
