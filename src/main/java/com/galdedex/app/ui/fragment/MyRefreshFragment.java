/*
 * Pull-to-refresh list fragment whose pages of T are appended to mAdapter. init wires the list
 * view (R.id.zx_main_listview in mView) to this fragment's refresh and load-more listeners, so
 * subclasses must create mAdapter before calling super.init(). onRefresh and onLoadMore set
 * isRefresh and pageIndex, then call getData. success clears the adapter on a refresh, appends the
 * page and enables load-more only after a full page. failed rolls back pageIndex.
 */
package com.galdedex.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.custorm.likenetease.LikeNeteasePull2RefreshListView;
import com.galdedex.app.utils.DebugUntil;

import java.util.List;

/**
 * 自定义可下拉刷新的fragment
 *
 * @param <T>
 */
public abstract class MyRefreshFragment<T> extends MyBaseFragment<List<T>> {
    /**
     * 刷新和加载更多
     */
    protected LikeNeteasePull2RefreshListView mLikeListView;
    protected MyBaseAdapter<T> mAdapter;

    public MyRefreshFragment(int viewId) {
        super(viewId);
    }

    public MyRefreshFragment() {
    }

    @Override
    protected void init() {
        mLikeListView = (LikeNeteasePull2RefreshListView) mView
                .findViewById(R.id.zx_main_listview);
        mLikeListView.setOnRefreshListener(this);
        mLikeListView.setOnLoadListener(this);
        // Load-more stays off until a full page arrives in success.
        mLikeListView.setAutoLoadMore(false);
        mLikeListView.setCanLoadMore(false);
        mLikeListView.setCanRefresh(true);
        mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // Position 0 is the list's own header, so pos - 1 indexes the adapter.
                itemClick(mAdapter.getItem(pos - 1), pos - 1);
            }
        });
        mLikeListView.setAdapter(mAdapter);
    }

    /**
     * fragment子类实现adapter的ItemClick
     */
    protected void itemClick(T data, int pos) {
    }

    @Override
    public void success(List<T> data) {
        isNotify = true;
        mLikeListView.stopCommplete();
        if (data != null && data.size() > 0) {
            // Only a refresh replaces the list, while a load-more appends to it.
            if (isRefresh) {
                mAdapter.clearAll();
            }
            // Returning to true means the next request counts as a refresh unless onLoadMore sets
            // it false again.
            isRefresh = true;
            // With pageSize 20, a page of 20 keeps load-more on, while a page of 12 is taken as
            // the last page and turns it off.
            if (data.size() < pageSize) {
                mLikeListView.setAutoLoadMore(false);
                mLikeListView.setCanLoadMore(false);
            } else {
                mLikeListView.setAutoLoadMore(true);
                mLikeListView.setCanLoadMore(true);
            }
            mAdapter.addData(data);
        } else {
            // For a null or empty page the adapter and isRefresh are left as they were, and only a
            // toast is shown.
            noDataAlert();
        }
        super.success(data);
    }

    /**
     * 无数据时，显示
     */
    protected void noDataAlert() {
        DebugUntil.createInstance().toastStr("无可用数据");
    }

    @Override
    public void failed(VolleyError error) {
        // Undoes the increment from onLoadMore so a retry asks for the same page: 3 becomes 2, and
        // 1 stays 1.
        pageIndex = pageIndex == 1 ? 1 : pageIndex - 1;
        mLikeListView.stopCommplete();
        super.failed(error);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        pageIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        getData();
    }
}
