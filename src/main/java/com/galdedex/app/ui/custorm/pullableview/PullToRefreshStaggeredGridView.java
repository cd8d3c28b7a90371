/*
 * Pull-to-refresh around a StaggeredGridView. Adapter and load-more listener pass straight to the
 * grid, so the grid handles paging at the bottom and the base class handles the pull at the top.
 */
package com.galdedex.app.ui.custorm.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.galdedex.app.ui.custorm.pullableview.StaggeredGridView.StaggeredGridView;

public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		return new StaggeredGridView(context);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnLoadmoreListener(StaggeredGridView.OnLoadmoreListener listener) {
		getRefreshableView().setOnLoadmoreListener(listener);
	}
}
