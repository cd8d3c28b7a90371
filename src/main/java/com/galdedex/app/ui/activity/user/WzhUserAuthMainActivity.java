/*
 * Collects two credentials for one of four query flows, chosen by the integer "type" extra, and
 * forwards them to the matching screen. init reads the type once into mTypePosition. Every later
 * step branches on that value: labels, hints, input limits, the popup ad and the target screen in
 * click. The first field is always numeric, and setEditType sets the lengths and the accepted keys
 * of the second field. The type must be 0 to 3, because the label and hint tables have four rows.
 */
package com.galdedex.app.ui.activity.user;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.gf.WzhUserGfSelectMainActivity;
import com.galdedex.app.ui.activity.xkcx.WzhXkcxMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhLqqkActivity;
import com.galdedex.app.ui.activity.zkcx.WzhSourceDetailActivity;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

/**
 * 考生信息验证入口
 *
 */
public class WzhUserAuthMainActivity extends MyBaseActivity<String> {

    private EditText mEditText1, mEditText2;
    private TextView mTitle1, mTitle2;

    /**
     * Row index into mTitles and mTitlesHit, and the branch value for ads, input limits and
     * navigation. It defaults to 0 when the extra is absent, and a value outside 0–3 would overrun
     * the four-row tables.
     */
    private int mTypePosition;

    /**
     * Field labels per type: row 0 pairs an exam-register number with an ID card, and rows 1 to 3
     * pair a registration number with a password.
     */
    private String[][] mTitles = {{"考籍号:\t", "身份证: "}, {"报名号：", "密码："}, {"报名号：", "密码："},
            {"报名号：", "密码："}};

    /**
     * Hints for the same rows. Their digit counts match the length filters in setEditType, for
     * example 17 and 18 for type 0, and 14 for the first field of the other types.
     */
    private String[][] mTitlesHit = {{"17位考籍号", "身份证号18位"}, {"14位报名号", "志愿填报卡上刮开得到的密码"},
            {"14位报名号", "志愿填报卡上刮开得到的密码"}, {"14位报名号", "志愿填报卡上刮开得到的密码"}};

    @Override
    protected void init() {
        mTypePosition = getIntent().getIntExtra("type", 0);
        initContentView(R.layout.wzh_auth_main_layout);
        setTitleText(getIntent().getStringExtra("title"));

        mTitle1 = (TextView) findViewById(R.id.auth_title_1);
        mTitle2 = (TextView) findViewById(R.id.auth_title_2);

        mEditText1 = (EditText) findViewById(R.id.auth_edit_1);
        mEditText2 = (EditText) findViewById(R.id.auth_edit_2);

        mTitle1.setText(mTitles[mTypePosition][0]);
        mTitle2.setText(mTitles[mTypePosition][1]);

        mEditText1.setHint(mTitlesHit[mTypePosition][0]);
        mEditText2.setHint(mTitlesHit[mTypePosition][1]);

        // Set before setEditType so that both of its branches keep a numeric keyboard on the first
        // field; setEditType only adds a length filter to it.
        mEditText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        setEditType();

        // 按类型加载对应的弹出广告，估分时修改按钮文字
        if (mTypePosition == 3) {
            TextView txt = (TextView) findViewById(R.id.auth_click_id);
            txt.setText("我要估分");
            getAdData("http://api.exam-portal.example/Ad/pop_assessment", "ad_assessment");
        } else if (mTypePosition == 2) {
            getAdData("http://api.exam-portal.example/Ad/pop_Admission", "ad_Admission");
        } else if (mTypePosition == 1) {
            getAdData("http://api.exam-portal.example/Ad/pop_Results", "ad_Results");
        } else if (mTypePosition == 0) {
            getAdData("http://api.exam-portal.example/Ad/pop_academic", "ad_academic");
        }
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.auth_click_id) {
            String para1 = mEditText1.getText().toString();
            String para2 = mEditText2.getText().toString();

            // Returning here skips super.click, so the base handler runs only for a filled
            // submission or for other views.
            if (StringUtil.isEmptyString(para1) || StringUtil.isEmptyString(para2)) {
                DebugUntil.createInstance().toastStr("内容必填哦！");
                return;
            }

            // The same extra keys are used for every type, so a receiver can tell the two values
            // apart only by key, not by meaning.
            Intent in = new Intent();
            in.putExtra("para1", para1);
            in.putExtra("para2", para2);

            // Any type other than 0, 1 or 2 falls through to the estimation screen.
            if (mTypePosition == 0) {
                // 学考查询
                startMyActivity(in, WzhXkcxMainActivity.class);
            } else if (mTypePosition == 1) {
                // 成绩查询
                startMyActivity(in, WzhSourceDetailActivity.class);
            } else if (mTypePosition == 2) {
                // 录取情况查询
                startMyActivity(in, WzhLqqkActivity.class);
            } else {
                // 我要估分
                startMyActivity(in, WzhUserGfSelectMainActivity.class);
            }

        }

        super.click(v);
    }

    /**
     * 设置不同的手机输入键盘
     */
    private void setEditType() {
        // Type 0 caps the first field at 17 characters and the second at 18. The second field is
        // limited to digits plus x or X, so an ID number ending in X can be typed.
        if (mTypePosition == 0) {
            InputFilter[] filters1 = {new InputFilter.LengthFilter(17)};
            mEditText1.setFilters(filters1);

            InputFilter[] filters2 = {new InputFilter.LengthFilter(18)};
            mEditText2.setFilters(filters2);

            // 身份证号只允许输入数字和X
            mEditText2.setKeyListener(new DigitsKeyListener() {
                @Override
                public int getInputType() {
                    // Reports a phone-class input type so the soft keyboard offers a dial pad,
                    // while getAcceptedChars still decides which characters are kept.
                    return InputType.TYPE_CLASS_PHONE;
                }

                @Override
                protected char[] getAcceptedChars() {
                    char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'x', 'X'};
                    return numberChars;
                }
            });

        } else {

            // For the other types, the second field becomes a password entry of at most 6
            // characters and the first field is capped at 14. The key listener is installed after
            // this, so its digits-only set decides what can be typed.
            mEditText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            InputFilter[] filters2 = {new InputFilter.LengthFilter(6)};
            mEditText2.setFilters(filters2);

            InputFilter[] filters1 = {new InputFilter.LengthFilter(14)};
            mEditText1.setFilters(filters1);

            mEditText2.setKeyListener(new DigitsKeyListener() {
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }

                @Override
                protected char[] getAcceptedChars() {
                    char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                    return numberChars;
                }
            });


        }
    }
}
