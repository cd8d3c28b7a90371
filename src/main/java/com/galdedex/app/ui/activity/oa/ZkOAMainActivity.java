package com.galdedex.app.ui.activity.oa;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.oa.nitification.ZKOANotificationMainActivity;
import com.galdedex.app.ui.activity.oa.projecttrack.ZKOAProjectTrackMainActivity;
import com.galdedex.app.ui.activity.oa.task.ZKOATaskMainActivity;
import com.galdedex.app.ui.modle.oa.ZKOAUserReadBean;

/**
 * 政府OA项目
 */
public class ZkOAMainActivity extends MyBaseActivity<ZKOAUserReadBean> {

    @Override
    protected void init() {
        initContentView(R.layout.zk_oa_main_layout);
        setTitleText("政务办公");
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.oa_main_item_root_1:
                startMyActivity(ZKOANotificationMainActivity.class);
                break;
            case R.id.oa_main_item_root_2:
                startMyActivity(ZKOATaskMainActivity.class);
                break;
            case R.id.oa_main_item_root_3:
                startMyActivity(ZKOAProjectTrackMainActivity.class);
                break;
            default:
                break;
        }
        super.click(v);
    }

    @Override
    protected void getData() {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<>();
            mTypeToken = new TypeToken<ZKOAUserReadBean>() {
            };
            mHttpRequestTool.setHttpCallBackUi(this);
        }
        mHttpRequestTool.cloneOARequest(Request.Method.GET, "http://api.moffice.example/User/NoticeCount", mTypeToken, this.getClass().getSimpleName(), "UNREAD");
    }

    @Override
    public void success(ZKOAUserReadBean data) {
        if (data != null) {
            // 消息
            TextView txt1 = (TextView) findViewById(R.id.oa_main_item_num_1);
            // 待办
            TextView txt2 = (TextView) findViewById(R.id.oa_main_item_num_2);
            // 项目
            TextView txt3 = (TextView) findViewById(R.id.oa_main_item_num_3);
            if (data.getNoticeCount() > 0) {
                findViewById(R.id.oa_main_item_img_1).setBackgroundResource(R.drawable.oa_has_not_notification);
                txt1.setVisibility(View.VISIBLE);
                txt1.setText(data.getNoticeCount() + "");
            } else {
                findViewById(R.id.oa_main_item_img_1).setBackgroundResource(R.drawable.oa_has_notification);
                txt1.setVisibility(View.GONE);
            }
            if (data.getTaskCount() > 0) {
                findViewById(R.id.oa_main_item_img_2).setBackgroundResource(R.drawable.oa_has_not_db);
                txt2.setVisibility(View.VISIBLE);
                txt2.setText(data.getTaskCount() + "");
            } else {
                findViewById(R.id.oa_main_item_img_2).setBackgroundResource(R.drawable.oa_has_db);
                txt2.setVisibility(View.GONE);
            }
            if (data.getTrackCount() > 0) {
                findViewById(R.id.oa_main_item_img_3).setBackgroundResource(R.drawable.oa_has_not_xm);
                txt3.setVisibility(View.VISIBLE);
                txt3.setText(data.getTrackCount() + "");
            } else {
                findViewById(R.id.oa_main_item_img_3).setBackgroundResource(R.drawable.oa_has_xm_xm);
                txt3.setVisibility(View.GONE);
            }
        }
        super.success(data);
    }

    @Override
    protected void onResume() {
        getData();
        super.onResume();
    }
}
