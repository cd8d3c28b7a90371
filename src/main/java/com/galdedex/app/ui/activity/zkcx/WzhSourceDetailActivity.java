/*
 * Shows a candidate's score report, fetched with the code and password from the intent extras. On
 * success it sets the name and admission-ticket fields, then inflates one row for each score item
 * into mSourceRoot. getData runs once from init, and success depends on the views that init has
 * looked up.
 */
package com.galdedex.app.ui.activity.zkcx;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.mxtj.SourceDetailBean;
import com.galdedex.app.ui.modle.mxtj.SourceDetailItemBean;

import java.util.List;

/**
 * 成绩排名详情显示
 */
public class WzhSourceDetailActivity extends MyBaseActivity<SourceDetailBean> {

	/**
	 * Read from "para1" and "para2", then encoded into the request query.
	 */
	private String mCode;
	private String mPassword;
	private LinearLayout mSourceRoot;
	private TextView mName;
	private TextView mZkzh;

	@Override
	protected void init() {
		mCode = getIntent().getStringExtra("para1");
		mPassword = getIntent().getStringExtra("para2");
		
		initContentView(R.layout.wzh_source_resule_layout);
		setTitleText(R.string.cjpm_title_txt);
		// Looked up once here, because success writes to these fields.
		mName = (TextView) findViewById(R.id.source_name_id);
		mZkzh = (TextView) findViewById(R.id.source_zkzh_id);
		
		mSourceRoot = (LinearLayout) findViewById(R.id.source_detail_root_id);
		getData();
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<SourceDetailBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<SourceDetailBean>() {
			};
		}
		// Same query shape as the admission lookup but at the Results endpoint, tagged "SOURCE".
		mHttpRequestTool.cloneRequest(Request.Method.GET, "https://data.school.example/Results?code="
				+ Uri.encode(mCode) + "&password=" + Uri.encode(mPassword), mTypeToken,
				getClass().getSimpleName(), "SOURCE");
		super.getData();
	}

	@Override
	public void success(SourceDetailBean data) {
		// On null data the name and ticket fields and the rows are left untouched.
		if (data != null) {
			mName.setText(data.getName());
			mZkzh.setText(data.getAllowCode());
			initDetailView(data.getItems());
		}
		super.success(data);
	}
	
	private void initDetailView(List<SourceDetailItemBean> items) {
		// A null list adds no rows. Each call appends rows after any children that mSourceRoot
		// already has.
		if (items!=null) {
			int count = items.size();
			LayoutInflater lay = LayoutInflater.from(this);
			for (int i = 0; i < count; i++) {
				// Inflated without a parent, and then attached by addView.
				View view = lay.inflate(R.layout.wzh_source_item_layout, null);
				TextView nameTxt = (TextView) view.findViewById(R.id.source_item_name_id);
				TextView valueTxt = (TextView) view.findViewById(R.id.source_zf_id);
				// Each row shows an item's name in the left cell and its value in the right cell.
				nameTxt.setText(items.get(i).getName());
				valueTxt.setText(items.get(i).getValue());
				mSourceRoot.addView(view);
			}
		}
	}
}
