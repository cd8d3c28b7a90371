/*
 * Shows the score-line batch list through MyRefreshActivity with pull-to-refresh turned off, and
 * opens WzhFsxSearchResultActivity from its search button. init assigns the adapter before
 * super.init(), then bolds the header cells, requests the ad and fetches the list once.
 */
package com.galdedex.app.ui.activity.zkcx;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.zkcx.WzhFsxPcResultAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhFsxPcBean;

import java.util.List;

/**
 * 分数线搜索页面
 */
public class WzhFsxSearchActivity extends MyRefreshActivity<WzhFsxPcBean>{

	private int[] topText = { R.id.zsjh_item_txt_1_id, R.id.zsjh_item_txt_2_id};
	
	protected void init() {
		initContentView(R.layout.wzh_fsx_search_main_layout);
		setTitleText(R.string.wzh_fsx_title_txt);
		// Assigned before super.init() runs.
		mAdapter = new WzhFsxPcResultAdapter(this);
		super.init();
		mLikeListView.setCanRefresh(false);
		initTopTextView();
		getAdData("http://data.school.example/Ad/pop_ControlLine", "ad_ControlLine");
		getData();
	}
	
	@Override
	protected void getData() {
		// The tool and type token are created on the first call and reused afterwards. The token
		// tells the tool to parse the response as a list of WzhFsxPcBean.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<WzhFsxPcBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<WzhFsxPcBean>>() {};
		}
		// Fixed URL with no page or keyword part. The request is tagged with this class's simple
		// name and "FSX".
		mHttpRequestTool.cloneRequest(Request.Method.GET,
				"http://data.school.example/ControlLine//Batch", mTypeToken, getClass()
						.getSimpleName(), "FSX");
		super.getData();
	}
	
	private void initTopTextView() {
		// Bolds only the two header cells listed in topText.
		for (int i = 0; i < topText.length; i++) {
			TextView txt = (TextView) findViewById(topText[i]);
			txt.getPaint().setFakeBoldText(true);
		}
	}
	
	@Override
	public void click(View v) {
		if (v.getId()==R.id.wzh_zsjh_search_click_id) {
			startMyActivity(WzhFsxSearchResultActivity.class);
		}
		super.click(v);
	}
}
