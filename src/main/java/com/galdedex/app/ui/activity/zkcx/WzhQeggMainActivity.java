/*
 * Shows the vacancy notice as a paged list with four bold header columns and a keyword filter.
 * getData builds the URL from the page part and adds the keyword only when it is not empty. The
 * search button stores the typed text and calls onRefresh to reload.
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
import com.galdedex.app.ui.adapter.zkcx.WzhQeggAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhQeggBean;
import com.galdedex.app.utils.StringUtil;

import java.util.List;

/**
 * 缺额公告
 */
public class WzhQeggMainActivity extends MyRefreshActivity<WzhQeggBean>{

	private int[] topText = { R.id.zsjh_item_txt_1_id, R.id.zsjh_item_txt_2_id, 
			R.id.zsjh_item_txt_3_id, R.id.zsjh_item_txt_4_id};
	/**
	 * Stays empty until a search runs, so the first load has no keyword filter.
	 */
	private String mKyword = "";
	
	@Override
	protected void init() {
		initContentView(R.layout.wzh_qegg_main_layout);
		setTitleText("缺额公告");
		mAdapter = new WzhQeggAdapter(this);
		super.init();
		initTopTextView();
		getAdData("http://data.school.example/Ad/pop_Vacancy", "ad_Vacancy");
		getData();
	}
	
	private void initTopTextView() {
		for (int i = 0; i < topText.length; i++) {
			TextView txt = (TextView) findViewById(topText[i]);
			txt.getPaint().setFakeBoldText(true);
		}
	}
	
	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			// The response is parsed as a list of WzhQeggBean.
			mHttpRequestTool = new HttpRequestTool<List<WzhQeggBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<WzhQeggBean>>() {
			};
		}
		
		// The page part comes from getCurrentPage(0); note that the fare screen passes 1 here.
		String url = "http://data.school.example/Vacancies" + getCurrentPage(0);
		
		// An empty keyword adds no parameter at all. Otherwise the keyword is joined with "&", for
		// example "&keyword=a%20b" for "a b".
		if (!StringUtil.isEmptyString(mKyword)) {
			url = url + "&keyword=" + Uri.encode(mKyword);
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, url,
				mTypeToken, getClass().getSimpleName(), "Vacancies");
		
		super.getData();
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.qegg_search_click_id) {
			EditText search = (EditText) findViewById(R.id.qegg_search_edit_id);
			// Stores the text before onRefresh, because getData reads mKyword when it builds the
			// URL.
			mKyword = search.getText().toString();
			onRefresh();
		}
		super.click(v);
	}
}
