/*
 * Shows the volunteer query list on the refresh-list base, which is the screen the authentication
 * flow opens for types other than "type1". It requests a popup ad and the first page of the list
 * when created.
 */
package com.galdedex.app.ui.activity.zkcx;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.zkcx.WzhZycxAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhZyCxBean;

import java.util.List;

public class WzhZyckActivity extends MyRefreshActivity<WzhZyCxBean> {

    @Override
    protected void init() {
        initContentView(R.layout.wzh_zycx_main_layout);
        setTitleText("志愿查询");
        // The adapter is assigned before super.init(), so the base setup already has it.
        mAdapter = new WzhZycxAdapter(this);
        super.init();
        getAdData("http://service.example/Ad/pop_Volunteer", "ad_Volunteer");
        getData();
    }

    @Override
    protected void getData() {
        // The request tool is made on first use and reused by every later reload, with this
        // activity as its callback.
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<WzhZyCxBean>>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<WzhZyCxBean>>() {
            };
        }
        mHttpRequestTool.cloneRequest(Request.Method.GET,
                "http://service.example/Volunteer",
                mTypeToken, getClass().getSimpleName(), "ZYCX");
        super.getData();
    }

}
