/*
 * Lists the user's messages in a refreshable list and opens the screen each message links to. init
 * sets the adapter and layout before calling super.init, then loads the first page. getData
 * requests the list with a page suffix from getCurrentPage(0).
 */
package com.galdedex.app.ui.activity.user;

import android.content.Intent;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeDetailActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeZxActivity;
import com.galdedex.app.ui.adapter.user.UserMyNotificationAdapter;
import com.galdedex.app.ui.modle.user.UserNoticationBean;

import java.util.List;

/**
 * Description：我的消息
 */
public class WzhMyNotifactionActivity extends
		MyRefreshActivity<UserNoticationBean> {

	@Override
	protected void init() {
		mAdapter = new UserMyNotificationAdapter(this,
				"http://school.example/Message");
		initContentView(R.layout.wzh_my_notification_layout);
		setTitleText("我的消息");
		super.init();
		mLikeListView.setSelector(R.drawable.all_select);
		getData();
	}

	@Override
	protected void itemClick(UserNoticationBean data, int pos) {
		// The link type picks the target: 1 opens a BBS theme detail, 2 a BBS zx theme, and 0 the
		// message detail. Any other type returns early without calling super.itemClick.
		int type = data.getLink().getType();
		Intent in = new Intent();
		// The param is parsed with Integer.valueOf, which throws NumberFormatException if it is
		// not a plain integer. It is sent under the "id" key that WzhMyNotifacationDetailActivity
		// reads.
		in.putExtra("id", Integer.valueOf(data.getLink().getParam()));
		Class<?> cls;
		if (type == 1) {
			cls = BBsThemeDetailActivity.class;
		} else if (type == 2) {
			cls = BBsThemeZxActivity.class;
		} else if (type == 0) {
			cls = WzhMyNotifacationDetailActivity.class;
		} else {
			return;
		}
		startMyActivity(in, cls);
		super.itemClick(data, pos);
	}

	@Override
	protected void getData() {
		// A fresh tool is built on each page request.
		mHttpRequestTool = new HttpRequestTool<List<UserNoticationBean>>();
		mHttpRequestTool.setHttpCallBackUi(this);
		mTypeToken = new TypeToken<List<UserNoticationBean>>() {
		};
		mHttpRequestTool.cloneRequest(Method.GET, "http://school.example/Message"
				+ getCurrentPage(0), mTypeToken, this.getClass()
				.getSimpleName(), "MESSAGE_LIST");
		super.getData();
	}

}
