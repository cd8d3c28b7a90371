/*
 * Entry screen for sign-up. It has two buttons that run the same checks and differ only in the
 * type flag they pass on: false for the first, true for the second. A user who is not logged in is
 * sent to the login screen, and a logged-in user without a default binding goes to the binding
 * screen. Only when both checks pass is WzhXscXxDjItemMainActivity opened.
 */
package com.galdedex.app.ui.activity.xsc;

import android.content.Intent;
import android.view.View;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.user.WzhUserBindingActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

public class WzhXxDjMainActivity extends MyBaseActivity<String> {

    @Override
    protected void init() {
        initContentView(R.layout.wzh_xxdj_main_layout);
        setTitleText("小升初报名登记系统");
        getAdData("http://api.example/Ad/pop_JuniorEnroll", "ad_JuniorEnroll");
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.xxdj_bd_click_id:
                // Both early exits return before super.click, so only a click that reaches the
                // item screen, or a click on any other view, goes to the base handler.
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(WzhUserLoginActivity.class);
                    return;
                } else {
                    if (!SharedPreferencesUtil.getInstance().getDefaultBindingUser()) {
                        startMyActivity(WzhUserBindingActivity.class);
                        return;
                    } else {
                        Intent bd = new Intent();
                        bd.putExtra("type", false);
                        startMyActivity(bd, WzhXscXxDjItemMainActivity.class);
                    }
                }
                break;
            case R.id.xxdj_fbd_click_id:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(WzhUserLoginActivity.class);
                    return;
                } else {
                    if (!SharedPreferencesUtil.getInstance().getDefaultBindingUser()) {
                        startMyActivity(WzhUserBindingActivity.class);
                        return;
                    } else {
                        Intent fbd = new Intent();
                        // This true is the flag WzhXscXxDjItemMainActivity checks to switch to its
                        // other heading and its other household screen.
                        fbd.putExtra("type", true);
                        startMyActivity(fbd, WzhXscXxDjItemMainActivity.class);
                    }
                }
                break;

            default:
                break;
        }
        super.click(v);
    }
}
