/*
 * Shows one centred text page per PAGES entry in a ViewPager, with a counter reading page number
 * over total. Tapping the last page calls finish, and the finish override saves the first-start
 * flag and opens MainActivity before closing.
 */
package com.galdedex.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.custorm.AppViewPagerAdapter;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 首次启动引导页：滑动翻页，点最后一页进入首页；无论怎样离开，都记下已启动过并打开首页
 */
public class WzhGuideMainActivity extends MyBaseActivity<String> {
	private static final String[] PAGES = { "中考查询 · 招生计划 · 录取进度\n一手掌握",
			"初中、高中、中职学校\n升学资讯随时看", "论坛交流 · 在线测评\n\n点击进入" };

	@Override
	protected void init() {
		initContentView(R.layout.wzh_guide_main_layout);
		setTitleText("欢迎使用");
		final TextView num = (TextView) findViewById(R.id.guide_main_num_id);
		num.setVisibility(View.VISIBLE);
		ArrayList<View> views = new ArrayList<View>();
		for (String text : PAGES) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setTextSize(20);
			page.setText(text);
			views.add(page);
		}
		// Only the last page is clickable; the earlier pages are left by swiping.
		views.get(PAGES.length - 1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.id_vp);
		pager.setAdapter(new AppViewPagerAdapter(views));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions are 0-based, so the first page reads 1/3.
				num.setText((position + 1) + "/" + PAGES.length);
			}
		});
		// Set directly because the listener is not called for the page shown at start.
		num.setText("1/" + PAGES.length);
	}

	@Override
	public void finish() {
		// The flag is saved before MainActivity starts; a back press also ends in finish, so it
		// takes this path too.
		SharedPreferencesUtil.getInstance().setFirstStartApp(true);
		startMyActivity(MainActivity.class);
		super.finish();
	}
}
