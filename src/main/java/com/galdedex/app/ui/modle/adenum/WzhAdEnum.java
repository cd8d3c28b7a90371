package com.galdedex.app.ui.modle.adenum;

/**
 * Constants carry only their ordinal, with no numeric code, so reordering or inserting changes
 * ordinal() and name-based mapping must match AdvertEnum names.
 */
public enum WzhAdEnum {
	
	//填写枚举值
	None,
	Web,
	News,
	School,
	/**
	 * 	高中
	 */
	HighSchool,
	/**
	 * 	中等
	 */
	Secondary,
	/**
	 * 	小升初
	 */
	JuniorSchool,
	/**
	 * Has no counterpart comment; name matches AdvertEnum.Junior.
	 */
	Junior,
	/**
	 * 	中考进度
	 */
	JuniorProgress,
	/**
	 * 	学区分布图
	 */
	SchoolDistrict,
	/**
	 * 	报名条件
	 */
	JuniorEnroll,
	/**
	 * 	 入学考试
	 */
	Entrance,
	Senior,
	/**
	 * 	 模拟评估
	 */
	Assessment,
	/**
	 * 	全省报名学生占比
	 */
	Enroll,
	/**
	 * 	本校往年高考成绩
	 */
	Results,
	/**
	 * 	各省高考控制线
	 */
	ControlLine,
	/**
	 * 	各批次录取计划
	 */
	Plan,
	/**
	 * 	志愿建议
	 */
	Volunteer,
	/**
	 * 	空缺搜索
	 */
	Vacancy,
	/**
	 * 	录取数据对比
	 */
	Admission,
	/**
	 * 	录取进度
	 */
	Progress,
	/**
	 * 	模拟预填志愿
	 */
	Personal,
	/**
	 * 	消息中心
	 */
	Message,
	/**
	 * 	我的收藏
	 */
	Collection,
	Config,
	/**
	 * 	示范家长学校图文介绍
	 */
	Demonstration,
	/**
	 * The trailing semicolon allows members to be added after the constants.
	 */
	;
}
