/*
 * Wraps one int count, 0 until setCount is called.
 */
package com.galdedex.app.ui.modle.demon;

/**
 * 示范家长学校-分页用
 */
public class ImageCount {
	private int Count;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}
}
