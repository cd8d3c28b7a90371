/*
 * Read-only Height int, 0 until set; no width is carried.
 */
package com.galdedex.app.ui.modle.school;

public class SchoolBannerSizeBean {
	private int Height;

	public int getHeight() {
		return Height;
	}
}
