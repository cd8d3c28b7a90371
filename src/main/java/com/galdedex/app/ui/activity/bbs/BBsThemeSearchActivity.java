/*
 * Searches the forum for subjects or boards by keyword and lists the results in a pull-to-refresh
 * list. The type chosen in a popup is held in mType and copied into mForumCount only when the
 * search button is pressed. That copy picks the adapter, the request URL and where a tapped row
 * leads. Each search rebuilds the adapter through initAdapter, clears old rows and fetches the
 * first page, and the request tool is created once and reused.
 */
package com.galdedex.app.ui.activity.bbs;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.bbs.BBsAttentionListAdapter;
import com.galdedex.app.ui.adapter.bbs.BBsThemeListAdapter;
import com.galdedex.app.ui.modle.bbs.BBsThemeListBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Searches subjects or forums. mForumCount below 1 means subject mode; anything else means forum
 * mode. It is set from the intent extra, and from the type popup's choice (mType) at each search.
 */
public class BBsThemeSearchActivity extends MyRefreshActivity<BBsThemeListBean> {
	private TextView       tv_type;
	private PopupWindow    mPopupWindow;
	private RelativeLayout relativeLayout;
	private EditText       edit_word;
	private int            mForumCount, mType;

	@Override
	protected void init() {
		initContentView(R.layout.bbs_theme_search_layout);
		relativeLayout = (RelativeLayout) findViewById(R.id.type_linear);
		tv_type = (TextView) findViewById(R.id.bbs_search_key);
		edit_word = (EditText) findViewById(R.id.bbs_search_word);
		TextView tv_main_top = (TextView) findViewById(R.id.pl_main_top_id);
		tv_main_top.setText("搜  索");
		// A missing extra gives 0, so the screen opens in subject mode with the matching label;
		// popup choice and current mode start equal.
		mType = mForumCount = getIntent().getIntExtra("mForumCount", 0);
		if (mForumCount < 1) {
			tv_type.setText("主题");
		} else {
			tv_type.setText("版块");
		}

	}

	/**
	 * Called on every search: the adapter class follows the current mode and is assigned before
	 * the base init runs, and only subject results get the 15-pixel divider.
	 */
	private void initAdapter() {
		if (mForumCount < 1) {
			mAdapter = new BBsThemeListAdapter(this);
		} else {
			mAdapter = new BBsAttentionListAdapter(this);
		}
		super.init();
		if (mForumCount < 1) {
			mLikeListView.setDividerHeight(15);
		}
		mLikeListView.setBackgroundResource(getResources().getColor(android.R.color.transparent));
	}
	@Override
	protected void getData() {
		// One tool and one List<BBsThemeListBean> type token serve both modes, so board results
		// are parsed into the same bean.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<BBsThemeListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<BBsThemeListBean>>() {
			};
		}
		// The text is URL-encoded as UTF-8 before going into the query, e.g. "a b&c" becomes
		// "a+b%26c".
		String keyword = encodeQueryValue(edit_word.getText().toString());
		// Uses the mode of the last search, not a popup choice made since.
		if (mForumCount < 1) {
			mHttpRequestTool.cloneRequest(Request.Method.GET, "http://bbs-server.example/BBS/Subject?keyword=" + keyword + getCurrentPage(1),
					mTypeToken, this.getClass().getSimpleName(), "SubjectSearch");
		} else {
			mHttpRequestTool.cloneRequest(Request.Method.GET, "http://bbs-server.example/BBS/Forum?keyword=" + keyword + getCurrentPage(1),
					mTypeToken, this.getClass().getSimpleName(), "ForumSearch");
		}
		super.getData();
	}

	/**
	 * Every Java platform must support UTF-8, so the checked exception is rethrown unchecked and
	 * is not expected to occur.
	 */
	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.type_linear:
			initPopupWindow(relativeLayout);
			break;
		case R.id.bbs_search_btn:
			String str = edit_word.getText().toString();
			// An empty keyword shows a toast and returns, so super.click is skipped too.
			if (StringUtil.isEmptyString(str)) {
				DebugUntil.createInstance().toastStr("请输入搜索的内容哦！");
				return;
			}
			// The popup choice is copied first because initAdapter and getData both read
			// mForumCount.
			mForumCount = mType;
			initAdapter();
			mAdapter.clearAll();
			getData();
			break;

		default:
			break;
		}
		// Reached for every other view id and after a search, but not after an empty keyword.
		super.click(v);
	}

	/**
	 * Builds the popup once, as wide as the anchor view, and shows it below the anchor each time;
	 * its two choices only set mType and the label.
	 */
	private void initPopupWindow(View v) {
		if (mPopupWindow == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.bbs_theme_search_type_layout, null);
			contentView.findViewById(R.id.forumn).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_type.setText("版块");
					// Picking a type takes effect at the next search; results already shown stay.
					mType = 1;
					mPopupWindow.dismiss();
				}
			});
			contentView.findViewById(R.id.subject).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tv_type.setText("主题");
					mType = 0;
					mPopupWindow.dismiss();
				}
			});
			mPopupWindow = new PopupWindow(contentView, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setContentView(contentView);
			mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
			// With a background drawable set and outside touch on, a touch outside the popup
			// dismisses it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
		}
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAsDropDown(v);
	}

	@Override
	protected void itemClick(BBsThemeListBean data, int pos) {
		Intent intent = new Intent();
		// Subject rows open the detail screen with an int id and the title; board rows open the
		// board screen with the id as a String and a search flag.
		if (mForumCount < 1) {
			intent.putExtra("id", data.getID());
			intent.putExtra("title", data.getTitle());
			startMyActivity(intent, BBsThemeDetailActivity.class);
		} else {
			intent.putExtra("id", data.getID() + "");
			intent.putExtra("search", true);
			startMyActivity(intent, BBsThemeActivity.class);
		}
		super.itemClick(data, pos);
	}

}
