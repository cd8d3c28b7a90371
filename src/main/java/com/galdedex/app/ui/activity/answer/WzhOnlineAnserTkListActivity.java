/*
 * Paged list of question banks, built on MyRefreshActivity. init creates the adapter before
 * super.init so the base attaches it, then loads the first page. getData requests the test list
 * with the current page parameters, and the reply flows through the base class's success. Tapping
 * a row opens the question screen for that bank, passing its id and name.
 */
package com.galdedex.app.ui.activity.answer;

import android.content.Intent;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.answer.WzhOnlineAnswerAdapter;
import com.galdedex.app.ui.modle.gf.WzhGfSubjectListBean;

import java.util.List;

/**
 * @describe 题库列表
 */
public class WzhOnlineAnserTkListActivity extends MyRefreshActivity<WzhGfSubjectListBean> {

    @Override
    protected void init() {
        initContentView(R.layout.wzh_oline_answer_tk_main_layout);
        // Must be assigned before super.init, which hands mAdapter to the list view.
        mAdapter = new WzhOnlineAnswerAdapter(this);
        setTitleText("试题");
        super.init();
        getData();
    }

    @Override
    protected void itemClick(WzhGfSubjectListBean data, int pos) {
        Intent in = new Intent();
        in.putExtra("id", data.getID());
        in.putExtra("name", data.getName());
        startMyActivity(in,WzhOnlineAnswerTkActivity.class);
        super.itemClick(data, pos);
    }

    @Override
    protected void getData() {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<WzhGfSubjectListBean>>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<WzhGfSubjectListBean>>() {
            };
        }
        // getCurrentPage(0) starts the query with "?" because this URL has none yet, for example
        // ".../Test?pageSize=10&pageIndex=1".
        mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/Assessment/Test" + getCurrentPage(0), mTypeToken,
                this.getClass().getSimpleName(), "GF_LIST");
        super.getData();
    }

}
