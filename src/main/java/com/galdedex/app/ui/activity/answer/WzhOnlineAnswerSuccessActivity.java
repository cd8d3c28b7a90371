/*
 * Result screen shown after a quiz, displaying the assessment name and the "total" score extra,
 * which is 0 when absent. The left button reopens the question screen with the same id and name
 * for another attempt and closes this one. The right button only closes it.
 */
package com.galdedex.app.ui.activity.answer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;

/**
 * @describe 考试成功
 */
public class WzhOnlineAnswerSuccessActivity extends MyBaseActivity<String> {

    private TextView mTitleTxt;
    private TextView mTotalText;
    private String mTitle;
    private String mID;

    @Override
    protected void init() {
        initContentView(R.layout.wzh_online_answer_success_layout);
        setTitleText("答题结果");
        mTotalText = (TextView) findViewById(R.id.total_source_id);
        mTitleTxt = (TextView) findViewById(R.id.answer_success_title_id);
        // The int is turned into a String first, because setText(int) would read it as a resource
        // id.
        mTotalText.setText(getIntent().getIntExtra("total", 0)+"");
        mTitleTxt.setText(getIntent().getStringExtra("name"));
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
        case R.id.gf_success_left_click_id:
        	//跳转做考试
        	Intent in = new Intent();
			// Forwards the extras this screen received, so the retake loads the same assessment.
			in.putExtra("id", getIntent().getStringExtra("id"));
			in.putExtra("name", getIntent().getStringExtra("name"));
			startMyActivity(in,WzhOnlineAnswerTkActivity.class);
			finish();
            break;
        case R.id.gf_success_right_click_id:
        	finish();
            break;
        }
        super.click(v);
    }

}
