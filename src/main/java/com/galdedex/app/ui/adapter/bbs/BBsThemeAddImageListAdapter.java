/*
 * Keeps the items of the subject-picture grid in mList and answers count, item and id from that
 * list, leaving row views to subclasses.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖图片列表的基类：数据放在 mList，getView 由子类实现
 */
public abstract class BBsThemeAddImageListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mList = new ArrayList<T>();

	public BBsThemeAddImageListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when an earlier item is removed.
		return position;
	}
}
