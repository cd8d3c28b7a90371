/*
 * Loads, shows and submits the details of up to two parents across ten text views, five per
 * parent, in the order appellation, name, ID number, company, phone. The no-argument getData runs
 * a GET through its own one-off request tool, whose inline callback fills the views. The confirm
 * button reads the same ten views back into a WzhParentInfoListBean and passes it to
 * getData(bean), which POSTs it through the inherited request tool with this activity as callback.
 * Because only the POST reply reaches this class's success, that method shows the submitted toast
 * and closes the screen.
 */
package com.galdedex.app.ui.activity.xsc;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.fragment.xsc.WzhParentInfoBean;
import com.galdedex.app.ui.fragment.xsc.WzhParentInfoListBean;
import com.galdedex.app.utils.DebugUntil;

import java.util.ArrayList;
import java.util.List;

public class WzhXscParentActivity extends MyBaseActivity<String> {

    @Override
    protected void init() {
        initContentView(R.layout.wzh_xsc_xxjd_parent_layout);
        setTitleText("学生家长信息");
        getData();
    }

    @Override
    public void click(View v) {
        // Only the confirm button builds and sends a body; every click, confirm or not, then goes
        // on to super.click.
        if (v.getId() == R.id.confirm_click_id) {
            TextView txt1 = (TextView) findViewById(R.id.xxjd_parent_txt_1);
            TextView txt2 = (TextView) findViewById(R.id.xxjd_parent_txt_2);
            TextView txt3 = (TextView) findViewById(R.id.xxjd_parent_txt_3);
            TextView txt4 = (TextView) findViewById(R.id.xxjd_parent_txt_4);
            TextView txt5 = (TextView) findViewById(R.id.xxjd_parent_txt_5);
            TextView txt6 = (TextView) findViewById(R.id.xxjd_parent_txt_6);
            TextView txt7 = (TextView) findViewById(R.id.xxjd_parent_txt_7);
            TextView txt8 = (TextView) findViewById(R.id.xxjd_parent_txt_8);
            TextView txt9 = (TextView) findViewById(R.id.xxjd_parent_txt_9);
            TextView txt10 = (TextView) findViewById(R.id.xxjd_parent_txt_10);

            // Both entries are always sent; if the second parent's views are blank, its fields go
            // out as empty strings.
            WzhParentInfoListBean list = new WzhParentInfoListBean();
            List<WzhParentInfoBean> data = new ArrayList<>();
            WzhParentInfoBean item1 = new WzhParentInfoBean();
            item1.setAppellation(txt1.getText().toString());
            item1.setName(txt2.getText().toString());
            item1.setIDNumber(txt3.getText().toString());
            item1.setCompany(txt4.getText().toString());
            item1.setPhone(txt5.getText().toString());
            data.add(item1);
            WzhParentInfoBean item2 = new WzhParentInfoBean();
            item2.setAppellation(txt6.getText().toString());
            item2.setName(txt7.getText().toString());
            item2.setIDNumber(txt8.getText().toString());
            item2.setCompany(txt9.getText().toString());
            item2.setPhone(txt10.getText().toString());
            data.add(item2);
            list.setParents(data);
            getData(list);
        }
        super.click(v);
    }

    private void getData(WzhParentInfoListBean bean) {
        // Set up once, with this activity as callback and a String type token, so the POST reply
        // arrives at success(String) below.
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<String>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<String>() {
            };
        }
        // The bean becomes the body, and a POST tagged "CHANGE" goes to the same path the load GET
        // reads from.
        mHttpRequestTool.setBodyData(bean);
        mHttpRequestTool.cloneRequest(Method.POST, "http://api.example/Student/Parent", mTypeToken,
                getClass().getSimpleName(), "CHANGE");
        super.getData();
    }

    @Override
    public void success(String data) {
        // Reached only for the POST, since the load GET has its own callback; the screen closes
        // right after the toast.
        DebugUntil.createInstance().toastStr("提交成功！");
        finish();
        super.success(data);
    }

    @Override
    public void failed(VolleyError error) {
        super.failed(error);
    }

    @Override
    protected void getData() {
        HttpRequestTool<WzhParentInfoListBean> http = new HttpRequestTool<WzhParentInfoListBean>();
        // A separate callback keeps the load result away from the submit path's finish(); it
        // closes the progress dialog itself and routes failures to error().
        http.setHttpCallBackUi(new HttpCallBackUi<WzhParentInfoListBean>() {

            @Override
            public void success(WzhParentInfoListBean data) {
                dissmisCustomProgressDialog();
                if (data != null) {
                    TextView txt1 = (TextView) findViewById(R.id.xxjd_parent_txt_1);
                    TextView txt2 = (TextView) findViewById(R.id.xxjd_parent_txt_2);
                    TextView txt3 = (TextView) findViewById(R.id.xxjd_parent_txt_3);
                    TextView txt4 = (TextView) findViewById(R.id.xxjd_parent_txt_4);
                    TextView txt5 = (TextView) findViewById(R.id.xxjd_parent_txt_5);
                    TextView txt6 = (TextView) findViewById(R.id.xxjd_parent_txt_6);
                    TextView txt7 = (TextView) findViewById(R.id.xxjd_parent_txt_7);
                    TextView txt8 = (TextView) findViewById(R.id.xxjd_parent_txt_8);
                    TextView txt9 = (TextView) findViewById(R.id.xxjd_parent_txt_9);
                    TextView txt10 = (TextView) findViewById(R.id.xxjd_parent_txt_10);
                    List<WzhParentInfoBean> list = data.getParents();
                    // A missing or empty list leaves every view as it was. One entry fills only
                    // the first five views, two or more fill all ten, and any entries past the
                    // second are ignored.
                    if (list != null && list.size() > 0) {
                        txt1.setText(list.get(0).getAppellation());
                        txt2.setText(list.get(0).getName());
                        txt3.setText(list.get(0).getIDNumber());
                        txt4.setText(list.get(0).getCompany());
                        txt5.setText(list.get(0).getPhone());
                        if (list.size() > 1) {
                            txt6.setText(list.get(1).getAppellation());
                            txt7.setText(list.get(1).getName());
                            txt8.setText(list.get(1).getIDNumber());
                            txt9.setText(list.get(1).getCompany());
                            txt10.setText(list.get(1).getPhone());
                        }
                    }
                }
            }

            @Override
            public void requestType(String Type) {

            }

            @Override
            public void failed(VolleyError error) {
                error(error);
            }
        });
        TypeToken<WzhParentInfoListBean> type = new TypeToken<WzhParentInfoListBean>() {
        };
        // GET to the same path the submit posts to, tagged "DATA".
        http.cloneRequest(Method.GET, "http://api.example/Student/Parent", type, getClass().getSimpleName(), "DATA");
        super.getData();
    }
}
