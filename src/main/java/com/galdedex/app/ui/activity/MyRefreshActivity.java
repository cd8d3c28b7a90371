/*
 * Generic base for screens that page server data into a pull-to-refresh list. init hooks the list
 * view to this activity for refresh and load-more, with load-more off until a full page arrives.
 * onRefresh goes back to page 1 and onLoadMore moves one page ahead; each then calls getData,
 * whose subclass request adds getCurrentPage to its URL. success clears or appends the adapter,
 * and failed steps the page back. Subclasses must set mAdapter before calling super.init.
 */
package com.galdedex.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.custorm.likenetease.LikeNeteasePull2RefreshListView;
import com.galdedex.app.utils.DebugUntil;

import java.util.List;

public abstract class MyRefreshActivity<T> extends MyBaseActivity<List<T>> {

    protected LikeNeteasePull2RefreshListView mLikeListView;
    protected MyBaseAdapter<T> mAdapter;
    protected boolean isToast = true;

    @Override
    protected void init() {
        mLikeListView = (LikeNeteasePull2RefreshListView) findViewById(R.id.zx_main_listview);
        mLikeListView.setOnRefreshListener(this);
        mLikeListView.setOnLoadListener(this);
        mLikeListView.setAutoLoadMore(false);
        mLikeListView.setCanLoadMore(false);
        mLikeListView.setCanRefresh(true);
        mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before it indexes the adapter, so list
                // row 1 maps to adapter item 0.
                itemClick(mAdapter.getItem(position - 1), position - 1);
            }
        });
        // mAdapter is whatever the subclass assigned before calling super.init; it is attached
        // here.
        mLikeListView.setAdapter(mAdapter);
    }

    /**
     * Hook for subclasses; by default a tap does nothing.
     */
    protected void itemClick(T data, int pos) {

    }

    @Override
    public void success(List<T> data) {
        mLikeListView.stopCommplete();
        // A load-more reply has set isRefresh to false, so it appends; any other reply, even an
        // empty or missing one, replaces the list. A reply with a list then resets the flag so the
        // next reply replaces the list unless another load-more runs first.
        if (isRefresh)
            mAdapter.clearAll();
        if (data != null) {
            List<T> ls = data;
            isRefresh = true;
            if (ls.size() > 0) {
                // A short page marks the end of the data. With pageSize 10, a reply of 7 items
                // turns load-more off, while a reply of 10 turns it on so the next page can be
                // fetched.
                if (ls.size() < pageSize) {
                    mLikeListView.setAutoLoadMore(false);
                    mLikeListView.setCanLoadMore(false);
                } else {
                    mLikeListView.setAutoLoadMore(true);
                    mLikeListView.setCanLoadMore(true);
                }
                mAdapter.addData(ls);
            } else {
                if (isToast)
                    noThisData();
            }

        } else {
            if (isToast)
                noThisData();
        }
        super.success(data);
    }

    protected void noThisData() {
        DebugUntil.createInstance().toastStr("无可用数据");
    }

    @Override
    public void failed(VolleyError error) {
        // Undoes the increment made by onLoadMore, so the next attempt asks for the same page. A
        // failure on page 3 sets it back to 2, and page 1 stays at 1.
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

    @Override
    protected String getCurrentPage(int type) {
        // Type 0 starts a new query string with "?", and any other type appends with "&". With
        // pageSize 10 and pageIndex 2, type 0 gives "?pageSize=10&pageIndex=2".
        return type == 0 ? "?pageSize=" + pageSize + "&pageIndex=" + pageIndex : "&pageSize=" + pageSize + "&pageIndex="
                + pageIndex;
    }
}
