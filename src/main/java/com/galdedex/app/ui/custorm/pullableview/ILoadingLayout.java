/*
 * Lets callers set the label shown in each pull-to-refresh state, the last-updated label, the
 * loading icon and the text typeface of a loading indicator.
 */
package com.galdedex.app.ui.custorm.pullableview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout
{
	/**
	 * 下拉刷新时提示语
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 刷新时提示语
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 触发刷新时提示语
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置刷新时间显示语
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * 刷新图标
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * 设置文本字体
	 */
	public void setTextTypeface(Typeface tf);
}
