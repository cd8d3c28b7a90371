/*
 * Lists enrollment plans that match criteria passed in the intent, using the shared refresh-list
 * base. init reads the batch code, plan code and school name, sets up the adapter, bolds the
 * header labels and issues the first request. It then shows a summary line of the criteria. Each
 * request builds its query from those stored values plus the page part from getCurrentPage.
 */
package com.galdedex.app.ui.activity.zkcx;

import android.net.Uri;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.zkcx.WzhZsjhResultAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhZsjhListBean;

import java.util.List;

public class WzhZsjhSearchResultActivity extends MyRefreshActivity<WzhZsjhListBean> {

    private String mPcId, mJhId, mYx;
    /**
     * View ids of the five column header labels, all drawn in bold.
     */
    private int[] topText = {R.id.zsjh_item_txt_1_id, R.id.zsjh_item_txt_2_id,
            R.id.zsjh_item_txt_3_id, R.id.zsjh_item_txt_4_id, R.id.zsjh_item_txt_5_id};

    @Override
    protected void init() {
        mPcId = getIntent().getStringExtra("pc");
        mJhId = getIntent().getStringExtra("jh");
        mYx = getIntent().getStringExtra("mc");
        initContentView(R.layout.wzh_zsjhsearch_result_layout);
        setTitleText(R.string.wzh_search_reuslt_title_txt);
        // The adapter is assigned before super.init(), so any base setup in that call already sees
        // it.
        mAdapter = new WzhZsjhResultAdapter(this);
        super.init();
        initTopTextView();
        getData();
        initSearchTitle();
    }

    private void initSearchTitle() {
        String pcname = getIntent().getStringExtra("pcname");
        String jhname = getIntent().getStringExtra("jhname");
        TextView txt = (TextView) findViewById(R.id.zsjh_search_title_id);
        // The names come from the picker text and mYx may be empty, so the line can end with just
        // a space.
        txt.setText("查询条件：批次 " + pcname + " 计划 " + jhname + " " + mYx);
    }

    @Override
    protected void getData() {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<WzhZsjhListBean>>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<WzhZsjhListBean>>() {
            };
        }
        mHttpRequestTool
                .cloneRequest(
                        Request.Method.GET,
                        "http://service.example/Plan?batch=" + mPcId + "&plannature=" + mJhId
                                + "&school=" + Uri.encode(mYx) + getCurrentPage(1),
                        mTypeToken, getClass().getSimpleName(),
                        "PLANN_DICTIONARY");
        super.getData();
    }

    /**
     * Uses fake bold through the Paint, which makes each header text bold without changing its
     * typeface.
     */
    private void initTopTextView() {
        for (int i = 0; i < topText.length; i++) {
            TextView txt = (TextView) findViewById(topText[i]);
            txt.getPaint().setFakeBoldText(true);
        }
    }
}
