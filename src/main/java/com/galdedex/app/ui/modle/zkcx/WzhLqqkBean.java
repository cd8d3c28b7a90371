package com.galdedex.app.ui.modle.zkcx;

public class WzhLqqkBean {
	/**
	 * The fields are public with no accessors, so mappers must use field access; scores and codes
	 * stay strings, exactly as received.
	 */
	public String ExamineeCode;  //准考证号,
	public String AllowCode ; //录取码,
	public String Name;  //姓名,
	public String Results;  //语数英总分,
	public String Mode;  //学生选科模式.-物理类和历史类,
	public String Senior;  //高中类型,
	public String Junior; //初中类型,
	public String JuniorCode; //初中户口对应代码,
}
