/*
 * Collects search criteria for enrollment plans and opens the result screen. On start it requests
 * two dictionaries, batch and plan nature, through one shared request tool, along with a popup ad.
 * Each dictionary list is stored as the tag of its row, so tapping the row opens a picker with
 * that list. The picker writes the chosen name into the row's TextView and keeps the code in mPcId
 * or mJhId. Search requires both codes and passes names, codes and the optional school text on to
 * the result screen.
 */
package com.galdedex.app.ui.activity.zkcx;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.WzhSelectDictionaryDialog;
import com.galdedex.app.ui.modle.zkcx.WzhZsjhDictionaryBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.util.List;

public class WzhZsjhSearchActivity extends MyBaseActivity<List<WzhZsjhDictionaryBean>> {
    private TextView mPc, mJh;
    private EditText mYx;
    /**
     * Codes selected in the dictionary picker; they stay null until a choice is made, and search
     * checks them.
     */
    private String mPcId, mJhId;

    @Override
    protected void init() {
        initContentView(R.layout.wzh_zsjh_search_main_layout);
        setTitleText(R.string.zsjh_title_txt);
        mPc = (TextView) findViewById(R.id.zsjh_pc_txt_id);
        mJh = (TextView) findViewById(R.id.zsjh_jh_txt_id);
        mYx = (EditText) findViewById(R.id.zsjh_yx_id);
        getBatchDictionary();
        getPlannatureDictionary();
        getAdData("http://service.example/Ad/pop_Plan", "ad_Plan");
    }

    /**
     * Both dictionary methods create the shared tool only when it is still null. Whichever runs
     * first sets it up and the other reuses it, and the last argument tells the responses apart in
     * success.
     */
    private void getBatchDictionary() {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<WzhZsjhDictionaryBean>>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<WzhZsjhDictionaryBean>>() {
            };
        }
        mHttpRequestTool.cloneRequest(Request.Method.GET,
                "http://service.example/Dictionary/Batch", mTypeToken, getClass().getSimpleName(),
                "BATCH_DICTIONARY");
    }

    private void getPlannatureDictionary() {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<WzhZsjhDictionaryBean>>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<WzhZsjhDictionaryBean>>() {
            };
        }
        mHttpRequestTool.cloneRequest(Request.Method.GET,
                "http://service.example/Dictionary/Plannature", mTypeToken,
                getClass().getSimpleName(), "PLANN_DICTIONARY");

    }

    /**
     * A null list leaves the row tags untouched, so tapping that row passes a null list to the
     * picker.
     */
    @Override
    public void success(List<WzhZsjhDictionaryBean> data) {
        super.success(data);
        if (data != null) {
            if (mRequestType.equals("BATCH_DICTIONARY")) {
                findViewById(R.id.zsjh_pc_click_root_id).setTag(data);
            } else if (mRequestType.equals("PLANN_DICTIONARY")) {
                findViewById(R.id.zsjh_jh_click_root_id).setTag(data);
            }
        }
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.wzh_zsjh_search_click_id:
                // Both batch and plan must be chosen. The school name mc may be empty and is still
                // passed on.
                if (StringUtil.isEmptyString(mJhId) || StringUtil.isEmptyString(mPcId)) {
                    DebugUntil.createInstance().toastStr("批次/计划必选");
                    // Returning here skips the super.click call below for this tap.
                    return;
                }
                String mc = mYx.getText().toString();
                Intent in = new Intent();
                in.putExtra("pc", mPcId);
                in.putExtra("jh", mJhId);
                in.putExtra("pcname", mPc.getText().toString());
                in.putExtra("jhname", mJh.getText().toString());
                in.putExtra("mc", mc);
                startMyActivity(in, WzhZsjhSearchResultActivity.class);
                break;
            case R.id.zsjh_pc_click_root_id:
                // Type 0 means the picker fills the batch fields and type 1 the plan fields, as
                // handled in showDictionaryDialog.
                showDictionaryDialog((List<WzhZsjhDictionaryBean>) v.getTag(), 0);
                break;
            case R.id.zsjh_jh_click_root_id:
                showDictionaryDialog((List<WzhZsjhDictionaryBean>) v.getTag(), 1);
                break;
        }
        super.click(v);
    }

    /**
     * Shows a picker over the given list. The callback stores the chosen name and code for the
     * field selected by type, then dismisses the picker.
     */
    private void showDictionaryDialog(List<WzhZsjhDictionaryBean> data, final int type) {
        WzhSelectDictionaryDialog dialog = WzhSelectDictionaryDialog.createDialog(this);
        dialog.setCallBack(new WzhSelectDictionaryDialog.callBack() {

            @Override
            public void callInvoke(String code, String name, Dialog dictDialog, int postion) {
                if (type == 0) {
                    mPc.setText(name);
                    mPcId = code;
                } else {
                    mJh.setText(name);
                    mJhId = code;
                }
                dictDialog.dismiss();
            }

        });
        dialog.setListDataAndShow(data);
    }

}
