/*
 * Shows a title, an ad and a vertical list of menu rows built from a GET of advert records, and
 * opens a different screen when a row is tapped. init sets the title and starts both requests, and
 * success passes the returned list to initModelView. initModelView inflates one row per record and
 * stores the record as that row's tag, which onClick reads back to choose the destination. The
 * request tool and type token are inherited fields that getData creates on its first call.
 */
package com.galdedex.app.ui.activity.xsc;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.zx.WzhZxMainActivity;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.StringUtil;

import java.util.List;

public class WzhXscMainActivity extends MyBaseActivity<List<AdvertBean>> implements View.OnClickListener {

    /**
     * Container that receives one inflated row per advert record; rows are only added, never
     * removed, so each successful response appends its rows after any earlier ones.
     */
    private LinearLayout mModleRoot;

    @Override
    protected void init() {
        initContentView(R.layout.wzh_xsc_main_layout);
        // An incoming title extra wins; a null or empty one falls back to the string resource.
        if (!StringUtil.isEmptyString(getIntent().getStringExtra("title"))) {
            setTitleText(getIntent().getStringExtra("title"));
        } else {
            setTitleText(R.string.wzh_xsc_title_txt);
        }
        mModleRoot = (LinearLayout) findViewById(R.id.xsc_modle_root_id);
        getAdData("http://api.example/Ad/pop_Junior", "ad_Junior");
        getData();
    }

    private void initModelView(List<AdvertBean> data) {
        if (data != null && data.size() > 0) {
            for (AdvertBean advertBean : data) {
                // Each record gets its own view, and the record set as the clickable root's tag is
                // what onClick later casts back to AdvertBean.
                View view = LayoutInflater.from(this).inflate(R.layout.wzh_modle_item_layout, null);
                View root = view.findViewById(R.id.modle_menu_click_root_id);
                root.setOnClickListener(this);
                root.setTag(advertBean);
                TextView title = (TextView) view.findViewById(R.id.modle_menu_txt_id);
                TextView sm = (TextView) view.findViewById(R.id.modle_menu_remark_id);
                TextView stute = (TextView) view.findViewById(R.id.modle_item_stute_id);
                stute.setText(advertBean.getTextState());
                ImageView icon = (ImageView) view.findViewById(R.id.modle_menu_img_id);
                title.setText(advertBean.getTitle());
                sm.setText(advertBean.getExplain());
                WzhZkApplication.display("http://api.example" + advertBean.getBanner(), icon);
                mModleRoot.addView(view);
            }
        }
    }

    @Override
    protected void getData() {
        // Created once and then reused, so later calls only clone a new request and do not
        // register the callback again.
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<AdvertBean>>();
            mTypeToken = new TypeToken<List<AdvertBean>>() {
            };
            mHttpRequestTool.setHttpCallBackUi(this);
        }
        mHttpRequestTool.cloneRequest(Method.GET, "http://api.example/Ad/Small", mTypeToken, getClass().getSimpleName(),
                "XSC_TEXT_ADVERT");
        super.getData();
    }

    @Override
    public void success(List<AdvertBean> data) {
        initModelView(data);
        super.success(data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modle_menu_click_root_id && v.getTag() != null) {
            AdvertBean temp = (AdvertBean) v.getTag();
            // Rows whose title contains 资讯 go to WzhZxMainActivity with a fixed id of "8"; every
            // other row gets its intent from AppConfig, using the record's type and param.
            if (temp.getTitle().contains("资讯")) {
                Intent in = new Intent();
                in.putExtra("title", temp.getTitle());
                in.putExtra("id", "8");
                startMyActivity(in, WzhZxMainActivity.class);
            } else {
                Intent in = AppConfig.startTypeActivity(false, temp.getType(), temp.getParam(), this);
                in.putExtra("title", temp.getTitle());
                startMyActivity(in);
            }

        }
    }

}
