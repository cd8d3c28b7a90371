/*
 * Binds an examinee to the account. click checks that both fields are filled, packs them into a
 * UserBindingBean, and getData POSTs it. success then stores the same two values as the default
 * examinee and closes the screen.
 */
package com.galdedex.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.user.UserBindingBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

/**
 * 个人中心绑定考生
 *
 */
public class WzhUserBindingActivity extends MyBaseActivity<String> {

    private EditText mBmh, mZkzh;

    @Override
    protected void init() {
        initContentView(R.layout.wzh_binding_layout);
        setTitleText("绑定考生");

        mBmh = (EditText) findViewById(R.id.user_binding_bmh_id);
        mZkzh = (EditText) findViewById(R.id.user_binding_zkzh_id);

    }

    /**
     * Creates the request tool once, with this activity as callback, so later taps reuse it and
     * results arrive in success. Each call replaces the body before the request is cloned, then
     * hands off to the base getData.
     */
    protected void getData(UserBindingBean data) {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<String>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<String>() {
            };
        }
        mHttpRequestTool.setBodyData(data);
        mHttpRequestTool.cloneRequest(Method.POST,
                "https://api.exam-portal.example/User/Bind", mTypeToken, getClass()
                        .getSimpleName(), "BINDING");
        super.getData();
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.wzh_binding_id) {
            String bmh = mBmh.getText().toString();
            String zkzh = mZkzh.getText().toString();

            if (StringUtil.isEmptyString(bmh)
                    || StringUtil.isEmptyString(zkzh)) {
                DebugUntil.createInstance().toastStr("内容都必填！");
                return;
            }

            UserBindingBean bean = new UserBindingBean();
            // The second field goes out as the allow code and the first as the examinee code, the
            // same pairing the user centre stores from its profile response.
            bean.setAllowCode(zkzh);
            bean.setExamineeCode(bmh);
            getData(bean);
        }
        super.click(v);
    }

    @Override
    public void success(String data) {

        // Reads the fields again at success time instead of the response, whose String body is not
        // used here. The first field becomes the stored examinee code, which the user centre
        // checks to show the bound state.
        SharedPreferencesUtil.getInstance().setDefualtUserKsh(
                mBmh.getText().toString());
        SharedPreferencesUtil.getInstance().setDefualtUserZkzh(
                mZkzh.getText().toString());

        finish();
        super.success(data);
    }
}
