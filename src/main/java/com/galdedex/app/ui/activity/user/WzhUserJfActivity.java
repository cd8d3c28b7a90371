/*
 * Shows the user's points: a GET fetches one page of point records plus the balance, which fills
 * the header, while the records go into a pull-to-refresh list. Pull-down calls onRefresh, which
 * resets to page 1 and clears the list on success. Load-more calls onLoadMore, which advances the
 * page and appends. Both routes run through getData, and success and failed adjust paging state
 * inherited from the base activity.
 */
package com.galdedex.app.ui.activity.user;

import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.adapter.user.UserJfAdapter;
import com.galdedex.app.ui.custorm.likenetease.LikeNeteasePull2RefreshListView;
import com.galdedex.app.ui.modle.user.UserJFItemBean;
import com.galdedex.app.ui.modle.user.UserJfBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;

import java.util.List;

/**
 * 个人积分
 */
public class WzhUserJfActivity extends MyBaseActivity<UserJfBean> {
	protected LikeNeteasePull2RefreshListView mLikeListView;

	private UserJfAdapter mAdapter;
	private TextView mTextViewNum;

	@Override
	protected void init() {
		initContentView(R.layout.wzh_my_jf_main_layout);
		setTitleText(R.string.wzh_jf_title_txt);

		mLikeListView = (LikeNeteasePull2RefreshListView) findViewById(R.id.zx_main_listview);
		this.mLikeListView.setOnRefreshListener(this);
		this.mLikeListView.setOnLoadListener(this);
		// Load-more stays off until a full page arrives, since success turns it on only for a page
		// of at least pageSize items.
		this.mLikeListView.setAutoLoadMore(false);
		this.mLikeListView.setCanLoadMore(false);
		this.mLikeListView.setCanRefresh(true);

		mTextViewNum = (TextView) findViewById(R.id.user_jf_total_id);

		this.mAdapter = new UserJfAdapter(this);
		this.mLikeListView.setAdapter(this.mAdapter);

		getData();
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<UserJfBean>();
			mHttpRequestTool.setHttpCallBackUi(this);

			mTypeToken = new TypeToken<UserJfBean>() {
			};
		}

		mHttpRequestTool.cloneRequest(Method.GET,
				"http://api.example/User/Accounting" + getCurrentPage(0), mTypeToken,
				getClass().getSimpleName(), "JF_LIST");

		super.getData();
	}

	@Override
	public void success(UserJfBean data) {
		mLikeListView.stopCommplete();

		if (null != data) {
			// 显示积分数量
			String temp = data.getBalance() + "";
			// The label before the number is five characters long, so the range 5 to 5 + length
			// covers just the digits; a balance of 120 colors positions 5 to 8.
			mTextViewNum.setText(AppConfig.textViewColor(this, "我的积分："
					+ temp, R.color.app_yellow_color, 5, 5 + temp.length()));

			List<UserJFItemBean> ls = data.getItems();
			if (ls.size() > 0) {
				if (isRefresh) {
					mAdapter.clearAll();
				}
				// Reset to true so that any request not started by onLoadMore clears the list
				// first.
				isRefresh = true;

				// A short page is taken as the last one; with pageSize 10, receiving 7 items
				// disables further loading.
				if (ls.size() < pageSize) {
					this.mLikeListView.setAutoLoadMore(false);
					this.mLikeListView.setCanLoadMore(false);
				} else {
					this.mLikeListView.setAutoLoadMore(true);
					this.mLikeListView.setCanLoadMore(true);
				}
				mAdapter.addData(ls);
			} else {
				// 没数据
				noThisData();
			}
		} else {
			// 没数据
			noThisData();
		}
		super.success(data);
	}

	protected void noThisData() {
		DebugUntil.createInstance().toastStr("无可用数据");
	}

	@Override
	public void failed(VolleyError error) {
		// Undo the increment from onLoadMore so the next load-more retries the failed page; e.g. 3
		// becomes 2, while 1 stays 1.
		pageIndex = pageIndex == 1 ? 1 : pageIndex - 1;
		mLikeListView.stopCommplete();
		super.failed(error);
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		pageIndex++;
		getData();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		pageIndex = 1;
		getData();
	}

	@Override
	protected String getCurrentPage(int type) {
		if (type == 0) {
			// Type 0 starts the query, as getData appends it to a URL without one; e.g. pageSize
			// 10 and pageIndex 2 give ?pageSize=10&pageIndex=2, while other types continue an
			// existing query with &.
			return "?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
		} else {
			return "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
		}
	}
}
