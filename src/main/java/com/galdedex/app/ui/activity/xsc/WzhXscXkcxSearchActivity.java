/*
 * Searches school district records page by page, filtered by an area and a keyword, and shows
 * either the result list or a no-result view. init reads the type extra and starts an ad request,
 * a one-off area request and the first list request. The area reply fills mSchoolArea, which the
 * area dialog needs before it can open. Picking an area or submitting a keyword stores it in
 * mAreaId or mKeyword and calls onRefresh, and getData builds the URL from those fields for every
 * page.
 */
package com.galdedex.app.ui.activity.xsc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.xsc.WzhXscSerachAdapter;
import com.galdedex.app.ui.custorm.WzhSelectDictionaryDialog;
import com.galdedex.app.ui.modle.school.SchoolDistrict;
import com.galdedex.app.ui.modle.school.SchoolDistrictListBaen;
import com.galdedex.app.ui.modle.zkcx.WzhZsjhDictionaryBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WzhXscXkcxSearchActivity extends MyRefreshActivity<SchoolDistrictListBaen> {

    /** 1：初中 */
    private int mType;
    /** 区域id，－1：全部 */
    private String mAreaId = "-1";
    /**
     * Empty until a non-empty keyword is submitted. It is URL-encoded into every list request, so
     * an empty value sends "keyword=" with nothing after it.
     */
    private String mKeyword = "";
    /**
     * Stays null until the area request succeeds, and also stays null if that request fails, since
     * its failures are ignored; showDictionaryDialog checks it.
     */
    private List<WzhZsjhDictionaryBean> mSchoolArea;

    @Override
    protected void init() {
        initContentView(R.layout.wzh_xsc_xqdd_search_main_layout);
        setTitleText(getIntent().getStringExtra("title"));
        TextView wz = (TextView) findViewById(R.id.xqdd_search_click_txt_id);
        // Underlines the link text that opens WzhXscLxlcActivity with type 1.
        wz.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        wz.getPaint().setAntiAlias(true);
        mAdapter = new WzhXscSerachAdapter(this);
        super.init();
        mLikeListView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        getAdData("http://api.example/Ad/pop_SchoolDistrict", "ad_SchoolDistrict");
        // Defaults to 0 when the extra is absent; only 1 switches getData to the Middle path.
        mType = getIntent().getIntExtra("type", 0);
        getAreaData();
        getData();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.search_select_area_click_id:
                showDictionaryDialog();
                break;
            case R.id.xqdd_search_click_id:
                EditText search = (EditText) findViewById(R.id.search_xqd_edit_id);
                mKeyword = search.getText().toString();
                // An empty keyword shows a toast and returns before super.click; otherwise the
                // adapter is given the keyword too and the list reloads.
                if (StringUtil.isEmptyString(mKeyword)) {
                    DebugUntil.createInstance().toastStr("关键字不能为空！");
                    return;
                }
                ((WzhXscSerachAdapter) mAdapter).setKeyWord(mKeyword);
                onRefresh();
                break;
            case R.id.xqdd_search_click_txt_id:
                Intent in = new Intent();
                in.putExtra("type", 1);
                startMyActivity(in, WzhXscLxlcActivity.class);
                break;

            default:
                break;
        }
        super.click(v);
    }

    /**
     * 
     * 功能: 显示数据字典对话框<br>
     */
    private void showDictionaryDialog() {
        // The area list arrives asynchronously, so a tap before it lands, or after the request
        // failed, only shows a toast.
        if (mSchoolArea == null) {
            DebugUntil.createInstance().toastStr("没有区域选择");
        } else {
            WzhSelectDictionaryDialog dialog = WzhSelectDictionaryDialog.createDialog(this);
            dialog.setCallBack(new WzhSelectDictionaryDialog.callBack() {

                @Override
                public void callInvoke(String code, String name, Dialog d, int postion) {
                    // The chosen code becomes the districtID filter; choosing the first entry puts
                    // back "-1", the added all-areas value.
                    mAreaId = code;
                    TextView area = (TextView) findViewById(R.id.search_select_area_id);
                    area.setText(name);
                    onRefresh();
                    d.dismiss();
                }
            });
            dialog.setListDataAndShow(mSchoolArea);
        }

    }

    @Override
    protected void getData() {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<SchoolDistrictListBaen>>();
            mTypeToken = new TypeToken<List<SchoolDistrictListBaen>>() {
            };
            mHttpRequestTool.setHttpCallBackUi(this);
        }
        String url = "http://api.example/SchoolDistrict";
        // Example: type 1, area "-1" and keyword "a b" give the base path plus "/Middle", then the
        // page part from getCurrentPage(0), then "&districtID=-1&keyword=a%20b".
        if (mType == 1) {
            url += "/Middle";
        }
        url += getCurrentPage(0) + "&districtID=" + mAreaId + "&keyword=" + Uri.encode(mKeyword);
        mHttpRequestTool.cloneRequest(Method.GET, url, mTypeToken, getClass().getSimpleName(), "DIS_LIST");
        super.getData();
    }

    @Override
    public void success(List<SchoolDistrictListBaen> data) {
        if (data != null && data.size() > 0) {
            findViewById(R.id.search_result_root_id).setVisibility(View.VISIBLE);
            findViewById(R.id.search_not_result_root_id).setVisibility(View.GONE);
        } else if (pageIndex == 1) {
            findViewById(R.id.search_result_root_id).setVisibility(View.GONE);
            findViewById(R.id.search_not_result_root_id).setVisibility(View.VISIBLE);
        }
        super.success(data);
    }

    private void getAreaData() {
        HttpRequestTool<List<SchoolDistrict>> http = new HttpRequestTool<List<SchoolDistrict>>();
        http.setHttpCallBackUi(new HttpCallBackUi<List<SchoolDistrict>>() {

            @Override
            public void success(List<SchoolDistrict> data) {
                if (data != null) {
                    // A synthetic first entry with ID "-1" matches the initial mAreaId, so the
                    // dialog offers the unfiltered choice at index 0 ahead of the server's areas.
                    SchoolDistrict all = new SchoolDistrict();
                    all.setID("-1");
                    all.setName("全部");
                    data.add(0, all);
                    mSchoolArea = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        WzhZsjhDictionaryBean temp = new WzhZsjhDictionaryBean();
                        temp.setName(data.get(i).getName());
                        temp.setValue(data.get(i).getID());
                        mSchoolArea.add(temp);
                    }
                }

            }

            @Override
            public void requestType(String Type) {

            }

            @Override
            public void failed(VolleyError error) {

            }
        });
        TypeToken<List<SchoolDistrict>> toke = new TypeToken<List<SchoolDistrict>>() {
        };
        http.cloneRequest(Method.GET, "http://api.example/SchoolDistrict/District", toke, getClass().getSimpleName(),
                "SCHOOL_AREA");

    }
}
