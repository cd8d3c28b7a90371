package com.galdedex.app.ui.modle.zkcx;

//左侧列表数据
public class WzhZsjhListBean {
	/**
	 * Each name field is paired with a separate code field; filter on the codes.
	 */
	public String Batch ;//": "高考批次",
	public String BatchCode;//": "高考批次编号",
	public String SchoolName ;//": "高校名称",
	public String SchoolCode;//": "高校编号",
	public String PlanNature;//": "计划性质",
	public String PlanNatureCode ;//": "计划性质编号",
	public int PlanCount;
}
