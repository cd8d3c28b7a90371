/*
 * List of the user's favorites for one category string, set through setUrls before init runs. init
 * builds UserMyFavAdapter for that category and then lets MyRefreshFragment wire the list. getData
 * creates the request tool and type token on first use, then sends a GET for the category with the
 * paging query. Item clicks open a detail screen chosen by the category, passing the item's id.
 */
package com.galdedex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.zx.WzhZxDetailActivity;
import com.galdedex.app.ui.activity.zyxx.WzhYxDetailActivity;
import com.galdedex.app.ui.adapter.user.UserMyFavAdapter;
import com.galdedex.app.ui.modle.zx.WzhZxListBean;

import java.util.List;

/**
 * 收藏列表fragment
 *
 */
public class WzhFavItemFragment extends MyRefreshFragment<WzhZxListBean> {
    private String mType;

    public void setUrls(String type) {
        mType = type;
    }

    @Override
    protected void init() {
        // mAdapter must exist before super.init(), which hands it to the list view.
        mAdapter = new UserMyFavAdapter(getActivity(), mType);
        super.init();
    }

    @Override
    protected void getData() {
        // Overrides without calling super.getData, so no progress dialog is shown for this
        // request.
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<WzhZxListBean>>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<WzhZxListBean>>() {
            };
        }
        // getCurrentPage(0) starts the query with "?", since the category path has none yet.
        mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/Collection/" + mType + getCurrentPage(0),
                mTypeToken, getClass().getSimpleName(), "FAV");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates a fixed layout every time instead of using mViewId and the base class's cached
        // view.
        mView = inflater.inflate(R.layout.wzh_include_listview_layout,
                container, false);

        return mView;
    }

    @Override
    protected void itemClick(WzhZxListBean data, int pos) {

        Intent in = new Intent();
        in.putExtra("id", data.getID());
        // mType is the receiver of equals, so it must be set through setUrls before an item is
        // clicked.
        if (mType.equals("News")) {
            startMyActivity(in, WzhZxDetailActivity.class);
        } else {

            // Each known category adds its own extras, and any other category opens
            // WzhYxDetailActivity with only the id.
            if (mType.equals("Occupation")) {
                in.putExtra("type", "zy_detail");
            } else if (mType.equals("Technology")) {
                in.putExtra("type", "zy_detail");
                in.putExtra("isjg", true);
            } else if (mType.equals("MiddleSchool")) {
                in.putExtra("type", "gz_detai");
            }

            startMyActivity(in, WzhYxDetailActivity.class);
            super.itemClick(data, 0);
        }
    }

}
