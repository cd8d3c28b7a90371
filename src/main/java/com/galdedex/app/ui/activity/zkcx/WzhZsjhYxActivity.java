/*
 * Lists the enrollment plans of one school, identified by the "id" extra, as a paged list on the
 * refresh-list base. It reuses the shared two-column header, relabels the columns as plan nature
 * and plan count, and bolds them.
 */
package com.galdedex.app.ui.activity.zkcx;

import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.zkcx.WzhZsjhYxAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhYxZsjhBean;

import java.util.List;

public class WzhZsjhYxActivity extends MyRefreshActivity<WzhYxZsjhBean> {
    private String mId;
    /**
     * The first two header label ids, also used by the five-column result layout.
     */
    private int[] topText = {
            R.id.zsjh_item_txt_1_id, R.id.zsjh_item_txt_2_id
    };

    @Override
    protected void init() {
        // Read before the first request, because getData builds the URL from it.
        mId = getIntent().getStringExtra("id");
        initContentView(R.layout.wzh_zsjh_yx_layout);
        setTitleText("招生计划");
        // The adapter is assigned before super.init(), so the base setup already has it.
        mAdapter = new WzhZsjhYxAdapter(this);
        super.init();
        TextView natureTitle = (TextView) findViewById(R.id.zsjh_item_txt_1_id);
        TextView countTitle = (TextView) findViewById(R.id.zsjh_item_txt_2_id);
        natureTitle.setText("计划性质");
        countTitle.setText("计划数");
        initTopTextView();
        getData();
    }

    @Override
    protected void getData() {
        // The tool and its list type token are made once and reused by later refreshes.
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<WzhYxZsjhBean>>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<WzhYxZsjhBean>>() {
            };
        }
        mHttpRequestTool.cloneRequest(Request.Method.GET,
                "http://service.example/Plan?schoolCode=" + mId, mTypeToken, getClass()
                        .getSimpleName(),
                "SCHOOL_DETAIL");
        super.getData();
    }

    private void initTopTextView() {
        for (int i = 0; i < topText.length; i++) {
            TextView txt = (TextView) findViewById(topText[i]);
            txt.getPaint().setFakeBoldText(true);
        }
    }

}
