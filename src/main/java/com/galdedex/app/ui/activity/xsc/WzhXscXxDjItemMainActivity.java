/*
 * Hub of the sign-up screens: each item opens one sub-screen, and the boolean type extra chooses
 * the heading text and which household screen the second item opens.
 */
package com.galdedex.app.ui.activity.xsc;

import android.view.View;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;

public class WzhXscXxDjItemMainActivity extends MyBaseActivity<String> {

    @Override
    protected void init() {
        initContentView(R.layout.wzh_xsc_bmxx_main_layout);
        setTitleText("小升初报名登记系统");
        TextView title = (TextView) findViewById(R.id.bmxx_title_id);
        // The flag defaults to false, which keeps the layout's own heading.
        if (getIntent().getBooleanExtra("type", false)) {
            title.setText(getResources().getString(R.string.wzh_xsc_fbd_txt));
        }
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.bmxx_item1_click_id:
                // Passes this activity's own intent on, so the type extra reaches the next screen
                // too.
                startMyActivity(getIntent(), WzhXscDjItemJbxxActivity.class);
                break;
            case R.id.bmxx_item2_click_id:
                // A false or missing flag opens WzhXscHjInfoBdActivity; true opens
                // WzhXscHjInfoFbdActivity.
                if (!getIntent().getBooleanExtra("type", false)) {
                    startMyActivity(WzhXscHjInfoBdActivity.class);
                } else {
                    startMyActivity(WzhXscHjInfoFbdActivity.class);
                }
                break;
            case R.id.bmxx_item3_click_id:
                startMyActivity(WzhXscParentActivity.class);
                break;
            case R.id.bmxx_item4_click_id:
                startMyActivity(WzhXscStatuActivity.class);
                break;
            case R.id.bmxx_item5_click_id:
                startMyActivity(WzhXscLqztMainActivity.class);
                break;

            default:
                break;
        }
        super.click(v);
    }
}
