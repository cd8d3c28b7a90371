/*
 * Lists score-line results for a school keyword typed in by the user. The first load runs with an
 * empty keyword. The search button then reads the EditText into mKyword and calls onRefresh, which
 * rebuilds the request URL through getData.
 */
package com.galdedex.app.ui.activity.zkcx;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.zkcx.WzhFsxResultAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhFsxPcBean;

import java.util.List;

/**
 * 分数线搜索结果页面
 */
public class WzhFsxSearchResultActivity extends MyRefreshActivity<WzhFsxPcBean> {

	private int[] topText = { R.id.zsjh_item_txt_1_id, R.id.zsjh_item_txt_2_id };
	/**
	 * Starts empty, so the first request sends "keyword=" with no value.
	 */
	private String mKyword = "";

	@Override
	protected void init() {
		initContentView(R.layout.wzh_fsxsearch_result_layout);
		mAdapter = new WzhFsxResultAdapter(this);
		super.init();
		setTitleText("查询结果");
		initTopTextView();
		// First load, made before any keyword has been entered.
		getData();
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<WzhFsxPcBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<WzhFsxPcBean>>() {
			};
		}
		// The keyword is percent-encoded, so "a b" is sent as "a%20b". The result of
		// getCurrentPage(1) is appended after it.
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://data.school.example/ControlLine/School?" + "keyword="
				+ Uri.encode(mKyword) + getCurrentPage(1), mTypeToken, getClass()
				.getSimpleName(), "FSX");
		super.getData();
	}

	private void initTopTextView() {
		for (int i = 0; i < topText.length; i++) {
			TextView txt = (TextView) findViewById(topText[i]);
			// Unlike the batch screen, these header cells are also made white.
			txt.setTextColor(getResources().getColor(android.R.color.white));
			txt.getPaint().setFakeBoldText(true);
		}
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.qegg_search_click_id) {
			EditText search = (EditText) findViewById(R.id.qegg_search_edit_id);
			// Takes the field text exactly as typed, including an empty string, and onRefresh then
			// reloads with that keyword.
			mKyword = search.getText().toString();
			onRefresh();
		}
		super.click(v);
	}
}
