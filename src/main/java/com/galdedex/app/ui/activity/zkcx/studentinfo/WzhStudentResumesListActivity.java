/*
 * Lists resume entries page by page and opens the edit screen. A tapped entry is passed in the
 * "_data" extra for editing, while the top-right view, made visible in init, opens the same screen
 * with no extra to add an entry. onResume calls getData every time the screen comes back, so
 * entries saved on the edit screen appear in the list on return.
 */
package com.galdedex.app.ui.activity.zkcx.studentinfo;

import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.zkcx.WzhGzStudentResumesAdapter;
import com.galdedex.app.ui.modle.zkcx.student.WzhGzStudentBean;

import java.util.List;

public class WzhStudentResumesListActivity extends MyRefreshActivity<WzhGzStudentBean>{

	@Override
	protected void init() {
		this.initContentView(R.layout.wzh_xsc_statu_main_layout);
		this.setTitleText("个人简历");
		this.findViewById(R.id.pl_main_top_right_root_id).setVisibility(View.VISIBLE);
		mAdapter = new WzhGzStudentResumesAdapter(this);
		super.init();
	}
	
	@Override
	protected void getData(){
		if(mHttpRequestTool == null){
			mHttpRequestTool = new HttpRequestTool<List<WzhGzStudentBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			this.mTypeToken = new TypeToken<List<WzhGzStudentBean>>() {};
		}
		// The page suffix from getCurrentPage is appended straight onto the address.
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/Experience" + this.getCurrentPage(0), this.mTypeToken, this.getClass().getSimpleName(), "LIST");
		super.getData();
	}

	@Override
	protected void itemClick(WzhGzStudentBean data, int pos) {
		Intent in = new Intent();
		// The edit screen reads this extra back as a WzhGzStudentBean and uses its ID to choose an
		// update over an add.
		in.putExtra("_data", data);
		this.startMyActivity(in, WzhStudentResumesEditActivity.class);
		super.itemClick(data, pos);
	}
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.pl_main_top_right_root_id:{
			this.startMyActivity(WzhStudentResumesEditActivity.class);
		}break;

		default:
			break;
		}
		super.click(v);
	}
	
	/**
	 * Runs on first display and on each return, so the list reloads after editing.
	 */
	@Override
	protected void onResume() {
		this.getData();
		super.onResume();
	}
}
