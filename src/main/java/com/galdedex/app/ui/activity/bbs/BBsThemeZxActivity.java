/*
 * Shows a message thread with one user, whose id comes from the intent, and sends new messages to
 * them. getData loads a page of the thread through the inherited paging. Pull-to-refresh raises
 * pageIndex and sets isRefresh, so success puts that page at the top, while other loads append at
 * the bottom. A sent message goes through its own request tool and callback, and only the first
 * message it returns is appended. Each resume while logged in starts the thread over from page 1.
 */
package com.galdedex.app.ui.activity.bbs;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.bbs.BBsThemeZxAdapter;
import com.galdedex.app.ui.modle.bbs.BBsThemeZXRequest;
import com.galdedex.app.ui.modle.bbs.BBsThemeZxBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.util.List;

public class BBsThemeZxActivity extends MyRefreshActivity<BBsThemeZxBean> {
	private EditText                            editText;
	/**
	 * Kept apart from the list's tool so post results go to their own callback, not to this
	 * activity's success.
	 */
	private HttpRequestTool<List<BBsThemeZxBean>> httpUtil;
	private TypeToken<List<BBsThemeZxBean>>       typeUtil;

	@Override
	protected void init() {
		initContentView(R.layout.bbs_theme_zx_layout);
		TextView      title = (TextView) findViewById(R.id.pl_main_top_id);
		title.setText(getIntent().getStringExtra("title"));
		editText = (EditText) findViewById(R.id.zx_text);
		mAdapter = new BBsThemeZxAdapter(this);
		super.init();
		// Load-more stays off, so further pages come only from pulling down.
		mLikeListView.setCanLoadMore(false);
	}

	@Override
	public void onResume() {
		if (SharedPreferencesUtil.getInstance().getIsLogin()) {
			userChange();
		}
		super.onResume();
	}

	/**
	 * Resets the list to page 1 in append mode and reloads it.
	 */
	public void userChange() {
		mAdapter.clearAll();
		mAdapter.clearAll();
		isRefresh = false;
		pageIndex = 1;
		mLikeListView.setCanLoadMore(false);
		getData();
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.zx_sumbit:
			String content = editText.getText().toString();
			// An empty message shows a toast and breaks out; a sent one has no break and falls
			// into super.click.
			if (StringUtil.isEmptyString(content)) {
				DebugUntil.createInstance().toastStr("请输入咨询内容哦！");
				break;
			}
			BBsThemeZXRequest bean = new BBsThemeZXRequest();
			bean.setToID(getIntent().getIntExtra("id", 0));
			bean.setContent(content);
			postZXData(bean);
		default:
			super.click(v);
			break;
		}
	}

	private void postZXData(BBsThemeZXRequest bean) {
		// isRefresh is cleared here as well, so the next list result is appended rather than put
		// at the top.
		isRefresh = false;
		if (httpUtil == null) {
			httpUtil = new HttpRequestTool<List<BBsThemeZxBean>>();
			typeUtil = new TypeToken<List<BBsThemeZxBean>>() {
			};
			httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<BBsThemeZxBean>>() {

				@Override
				public void success(List<BBsThemeZxBean> data) {
					dissmisCustomProgressDialog();
					if (data != null && data.size() > 0) {
						// The returned message goes straight into the adapter's list and the list
						// scrolls to it; the selection is set once more 250 ms later.
						mAdapter.getAllData().add(data.get(0));
						mAdapter.notifyDataSetChanged();
						mLikeListView.setSelection(mAdapter.getCount() - 1);
						editText.setText("");
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								mLikeListView.setSelection(mAdapter.getCount() - 1);
							}
						}, 250);
						DebugUntil.createInstance().toastStr("发送成功！");
					} 
				}

				@Override
				public void requestType(String Type) {

				}

				@Override
				public void failed(VolleyError error) {
					error(error);
				}
			});
		}
		httpUtil.setBodyData(bean);
		// lastID is the id of the last message shown, or 0 for an empty list; a last id of 57
		// gives "MSG?lastID=57".
		int id = 0;
		if (mAdapter.getAllData().size() > 0) {
			id = mAdapter.getAllData().get(mAdapter.getAllData().size() - 1).getID();
		}
		httpUtil.cloneRequest(Request.Method.POST, "http://bbs-server.example/MSG?lastID=" + id, typeUtil, this.getClass().getSimpleName(), "SCHOOL_HEADER");
		// The base getData is called directly, so no list request is sent from here.
		super.getData();
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<BBsThemeZxBean>>();
			mTypeToken = new TypeToken<List<BBsThemeZxBean>>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://bbs-server.example/MSG?ToID=" + getIntent().getIntExtra("id", 0) + getCurrentPage(1), mTypeToken,
				this.getClass().getSimpleName(), "ThemeZXList");
		super.getData();
	}

	@Override
	public void onRefresh() {
		// After the first page has loaded, the first pull loads page 2 and success puts it above
		// the rows already shown.
		isRefresh = true;
		pageIndex++;
		getData();
	}

	@Override
	public void success(List<BBsThemeZxBean> data) {
		dissmisCustomProgressDialog();
		if (mLikeListView != null) {
			mLikeListView.stopCommplete();
		}
		if (data != null && data.size() > 0) {
			List<BBsThemeZxBean> ls = data;
			TextView      title = (TextView) findViewById(R.id.pl_main_top_id);
			// The title is the other side's nick, taken from the first message.
			BBsThemeZxBean first = data.get(0);
			// If the first message was sent by the logged-in user, the recipient's nick is shown;
			// otherwise the sender's.
			title.setText((first.getFrom().getID().equals(SharedPreferencesUtil.getInstance().getUserId())
					? first.getTo() : first.getFrom()).getNick());
			if (isRefresh) {
				isRefresh = false;
				((BBsThemeZxAdapter) mAdapter).addTopData(ls);
			} else {
				mAdapter.addData(ls);
				// On the first page the list is positioned three rows from the end, e.g. row 17 of
				// 20.
				if (pageIndex == 1) {
					mLikeListView.setSelection(mAdapter.getCount() - 3);
				}
			}
		} else {
			// A null or empty result leaves isRefresh as it was.
			DebugUntil.createInstance().toastStr("无可用数据");
		}
	}

}
