package com.galdedex.app.ui.modle.advert;

/**
 * Each constant carries a numeric code used by getEnum for lookup.
 */
public enum AdvertEnum {
	None(0),	

	Web(1),		//网页
	News(2),		//内容管理
	School(3),	//学校 
	HighSchool(30),	//高中
	Secondary(31),	//中等
	JuniorSchool(32),	//小升初
	Junior(4),
	JuniorProgress(40),	//中考进度
	SchoolDistrict(41),	//学区分布图
	/**
	 * Code 43 is declared after 42's neighbour but codes need not follow declaration order.
	 */
	MSchoolDistrict(43),	//初中学区学校
	JuniorEnroll(42),	//报名条件
	Entrance(44),	//入学考试
	
	Senior(5),			//高中：	高考
	Assessment(50),		//模拟评估
	Enroll(51),		//我要报名
	Results(52),		//本校往年高考成绩
	ControlLine(53),		//各省高考控制线
	Plan(54),		//各批次录取计划
	Volunteer(55),		//志愿建议
	Vacancy(56),		//空缺搜索
	Admission(57),		//录取数据对比
	Progress(58),		//高考进度
	Academic(59),  //我要报名岗位专业
	
	Personal(6),		//个人中心：	模拟预填志愿
	Message(60),		//消息中心
	Collection(61),		//我的收藏
	Config(7),	//配置管理
	Demonstration(70),		//示范家长学校
	/**
	 * 	常遇问题
	 */
	CommonProblems(71),
	/**
	 * 	 大学生涯/小升初常遇问题
	 */
	XiaoCommonProblems(72),
	/**
	 * 	 大学生涯/中考常遇问题
	 */
	ChuCommonProblems(73),
	GuestBook(8),	//基本信息
	/**
	 * Code 501 sits outside the two-digit ranges used by the other children.
	 */
	Test(501),  //问卷
	/**
	 * Shares code 73 with ChuCommonProblems, so getEnum(73) always returns ChuCommonProblems
	 * because it is declared first.
	 */
	Share(73),		//向学习分享
	BBS(9),
	OA(100),

	BBS_Forum(91),		//写版块
	BBS_Subject(92),	//写主题
	Consultation(93),	//新咨询
	


	;
																									 
	private final int value;
	public int getValue() {
		return value;
	}

	private AdvertEnum(int value) {
        this.value = value;
    }
	/**
	 * Linear scan over all constants; returns null for an unknown code, so callers must
	 * null-check.
	 */
	public static AdvertEnum getEnum(int val)
	{
		for(AdvertEnum ad : AdvertEnum.values())
		{
			if(val == ad.getValue())
			{
				return ad;
			}
		}
    	return null;
	}
}
