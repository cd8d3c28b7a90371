/*
 * Menu screen for exam registration details: it loads an ad banner and opens the basic-info,
 * resumes-list or family-members screen depending on which item was clicked.
 */
package com.galdedex.app.ui.activity.zkcx.studentinfo;

import android.view.View;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;

public class WzhStudentInfoMainActivity extends MyBaseActivity<String> {

	@Override
	protected void init() {

		initContentView(R.layout.wzh_gz_bmxx_main_layout);
		setTitleText("中考报名信息登记");
		
		getAdData("http://api.school.example/Ad/Home_bottom","ad_Enroll");

	}
	
	@Override
	public void click(View v) {
		
		switch (v.getId()) {
		case R.id.bmxx_item1_click_id:
			startMyActivity(WzhStudentJbInfoActivity.class);
			break;
		case R.id.bmxx_item2_click_id:
			startMyActivity(WzhStudentResumesListActivity.class);
			break;
		case R.id.bmxx_item3_click_id:
			startMyActivity(WzhGzParentActivity.class);
			break;

		default:
			break;
		}
		
		// Called after the switch for every view, so clicks with no matching id still reach the
		// base class.
		super.click(v);
	}
}
