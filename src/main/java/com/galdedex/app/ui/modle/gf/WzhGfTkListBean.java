/*
 * Read-only title plus a WzhGfQuestion list; the list is null until set.
 */
package com.galdedex.app.ui.modle.gf;

import java.util.List;

public class WzhGfTkListBean {
	private String Title;
	private List<WzhGfQuestion> Question;

	public String getTitle() {
		return Title;
	}
	public List<WzhGfQuestion> getQuestion() {
		return Question;
	}
}
