/*
 * Holds one question with its Source score, title, subject total, embedded WzhGfAnswer, content
 * text and the TestQuestionType code.
 */
package com.galdedex.app.ui.modle.gf;

/**
 * 
 * 模拟高分-考题
 *
 */
public class WzhGfQuestion {
	
	private float Source;
	/**
	 * 题库名称
	 */
	private String Title;
	/**
	 * 科目总分
	 */
	private float Total;
	/**
	 * 试题答案
	 */
	private WzhGfAnswer Answer;
	
	private String Content;
	
	/**
	 *  1代表单选 2表示多选，固定4个选项 3表示主观题
	 */
	private int TestQuestionType;
	
	/**
	 * Returns Source as stored: the ternary changes only -0.0 to 0, and NaN passes through because
	 * NaN != 0 is true; getTotal behaves the same.
	 */
	public float getSource() {
		return Source!=0?Source:0;
	}
	public void setSource(float source) {
		Source = source;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public float getTotal() {
		return Total!=0?Total:0;
	}
	public void setTotal(float total) {
		Total = total;
	}
	public WzhGfAnswer getAnswer() {
		return Answer;
	}
	public void setAnswer(WzhGfAnswer answer) {
		Answer = answer;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public int getTestQuestionType() {
		return TestQuestionType;
	}
	public void setTestQuestionType(int testQuestionType) {
		TestQuestionType = testQuestionType;
	}
}
