/*
 * Shows two fixed tabs, each backed by a WzhZxItemFragment given its own group id, and forwards
 * tab switches to the fragment at the same position. init registers this activity as the tab
 * listener and builds the tabs once. getData separately requests a news list for the group id
 * passed in the intent, paging through getCurrentPage(1), with this activity as the callback.
 */
package com.galdedex.app.ui.activity.question;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.Request.Method;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.fragment.zx.WzhZxItemFragment;
import com.galdedex.app.ui.modle.zx.TabEntity;
import com.galdedex.app.ui.modle.zx.WzhZxListBean;
import com.galdedex.app.ui.modle.zx.WzhZxNewGroupBean;

import java.util.ArrayList;
import java.util.List;

public class WzQuestionMainActivity extends MyRefreshActivity<WzhZxListBean>
		implements OnTabSelectListener {

	private CommonTabLayout mTabLayout;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();

	@Override
	protected void init() {
		this.readerAll();
		initContentView(R.layout.wzh_zx_main_layout);
		mTabLayout = (CommonTabLayout) findViewById(R.id.flyco_tab_layout_id);
		mTabLayout.setOnTabSelectListener(this);
		initTabLayout(null);
	}

	private void initTabLayout(List<WzhZxNewGroupBean> data) {
		// arrs and arrsId are paired by index: tab 0 labels 小升初 with id 4, and tab 1 labels 初升高
		// with id 5.
		String[] arrs = { "小升初", "初升高" };
		String[] arrsId = { "4", "5" };
		mTabLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.fl_change).setVisibility(View.VISIBLE);
		// tabs and fragments are appended to, not replaced, so a second call would add duplicate
		// tabs; each fragment's position matches the tab index that onTabSelect receives.
		for (int i = 0; i < arrs.length; i++) {
			tabs.add(new TabEntity(arrs[i], 0, 0));
			WzhZxItemFragment temp = new WzhZxItemFragment();
			temp.setID(arrsId[i]);
			fragments.add(temp);
		}
		// The first fragment is loaded right after setTabData; the other fragment refreshes only
		// when its tab is selected.
		mTabLayout.setTabData(tabs, getSupportFragmentManager(),
				R.id.fl_change, fragments);

		((WzhZxItemFragment) fragments.get(0)).getData();
	}

	/**
	 * position indexes fragments directly, which holds because both lists are filled in the same
	 * loop.
	 */
	@Override
	public void onTabSelect(int position) {
		(((WzhZxItemFragment) fragments.get(position))).notifyData();
	}

	@Override
	public void onTabReselect(int position) {
	}

	@Override
	protected void itemClick(WzhZxListBean data, int pos) {
		Intent in = new Intent();
		in.putExtra("id", data.getID());
		super.itemClick(data, pos);
	}

	@Override
	public void getData() {
		// The tool and type token are created on the first call and reused for later pages.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<WzhZxListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<WzhZxListBean>>() {
			};
		}
		// groupID comes from the "id" intent extra, and the result of getCurrentPage(1) is
		// appended straight after it with no separator added here.
		mHttpRequestTool.cloneRequest(Method.GET, "http://school.example/News?"
				+ "groupID=" + getIntent().getStringExtra("id")
				+ getCurrentPage(1), mTypeToken, this.getClass()
				.getSimpleName(), "NEWS");
		super.getData();
	}

}
