/*
 * Shows one notice: init binds the views and calls getData, which sends a GET for the notice whose
 * id came in the launching intent, with this activity as the callback. success fills in the title,
 * publisher and formatted time, and renders the content as HTML in the web view. It greys out the
 * button if the notice is already read, and builds one underlined, clickable row per attachment.
 * Tapping the button calls getReader, which sends a PUT through its own request tool and anonymous
 * callback, so its reply never reaches success.
 */
package com.galdedex.app.ui.activity.oa.nitification;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.webview.MyAppWebView;
import com.galdedex.app.ui.modle.oa.ZKOANotifiBean;
import com.galdedex.app.utils.AppConfig;

public class ZKOANotificationDetailActivity extends
		MyBaseActivity<ZKOANotifiBean> {
	private MyAppWebView mWebView;
	private TextView mTitle;
	private TextView mForm;
	private Button mClick;

	@Override
	protected void init() {
		initContentView(R.layout.zk_oa_notification_detail_layout);
		setTitleText("公告详细");
		mWebView = (MyAppWebView) findViewById(R.id.detail_webview_1);
		mTitle = (TextView) findViewById(R.id.oa_notification_detail_title_id);
		mForm = (TextView) findViewById(R.id.oa_notification_detail_form_id);
		mClick = (Button) findViewById(R.id.oa_notification_detail_click_id);
		getData();
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.oa_notification_detail_click_id) {
			getReader();
		}
		super.click(v);
	}

	@Override
	protected void getData() {
		// The request tool and type token are built once and reused on later calls; the token's
		// anonymous subclass keeps the generic type for parsing the reply.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<ZKOANotifiBean>();
			mTypeToken = new TypeToken<ZKOANotifiBean>() {
			};

			mHttpRequestTool.setHttpCallBackUi(this);
		}
		// An intent without an "id" extra gives 0, so the URL then ends in /Notice/0.
		mHttpRequestTool.cloneOARequest(
				Request.Method.GET,
				"http://api.oa.example/Notice/"
						+ getIntent().getIntExtra("id", 0), mTypeToken,
				getClass().getSimpleName(), "OA_LOGIN");
		super.getData();
	}

	/**
	 * Marks the notice as read and greys out the button on success.
	 */
	private void getReader() {
		// A separate tool and a String token keep the read reply apart from the notice callback,
		// so success here only touches the button.
		HttpRequestTool<String> http = new HttpRequestTool<String>();
		TypeToken<String> token = new TypeToken<String>() {
		};
		http.setHttpCallBackUi(new HttpCallBackUi<String>() {

			@Override
			public void success(String data) {
				dissmisCustomProgressDialog();
				mClick.setEnabled(false);
				mClick.setBackgroundColor(getResources().getColor(
						R.color.gray_my));
			}

			@Override
			public void requestType(String Type) {

			}

			@Override
			public void failed(VolleyError error) {
				// Failures go to the activity's shared error handling.
				error(error);
			}
		});
		http.cloneOARequest(Request.Method.PUT, "http://api.oa.example/Notice/Read/"
				+ getIntent().getIntExtra("id", 0), token,
				getClass().getSimpleName(), "READER");
		super.getData();
	}

	@Override
	public void success(ZKOANotifiBean data) {
		if (data != null) {
			mTitle.setText(data.getTitle());
			// The time label is appended right after the nick with no space between them; without
			// a user only the time is shown.
			String time = "发布时间："
					+ AppConfig.getFormatTime(data.getIntime(),
							"yyyy-MM-dd HH:mm");
			if (data.getUser() != null)
				mForm.setText("发布人：" + data.getUser().getNick() + time);
			else
				mForm.setText(time);

			// An already-read notice gets the same disabled grey button that a successful read
			// request sets.
			if (data.isIsRead()) {
				mClick.setEnabled(false);
				mClick.setBackgroundColor(getResources().getColor(
						R.color.gray_my));
			}

			mWebView.loadTextToHtml(AppConfig
					.webViewImgAuto(AppConfig.getStringToImg(data.getContent())));

			// The attachment section is shown only for a non-empty list, and its rows are appended
			// to the container without clearing it first.
			if (data.getAttachment() != null && data.getAttachment().size() > 0) {
				findViewById(R.id.oa_backlog_detail_linear).setVisibility(
						View.VISIBLE);
				LinearLayout linearLayout = (LinearLayout) findViewById(R.id.oa_backlog_detail_attachment);

				int size = data.getAttachment().size();

				for (int i = 0; i < size; i++) {
					LinearLayout linLayout = (LinearLayout) LayoutInflater
							.from(this).inflate(
									R.layout.zk_oa_task_text_layout, null);
					final TextView tvTextView = (TextView) linLayout
							.findViewById(R.id.text);
					String str = data.getAttachment().get(i).getTitle();

					SpannableString msp = new SpannableString(str);
					// The underline covers the whole title, from index 0 to its length.
					msp.setSpan(new UnderlineSpan(), 0, str.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvTextView.setText(msp);
					// The file URL is stored in the view's tag and read back in the click handler.
					tvTextView.setTag(data.getAttachment().get(i).getFile());
					tvTextView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri uri = Uri.parse((String) tvTextView
									.getTag());
							intent.setData(uri);
							// The stock browser is tried first; if no activity resolves for it,
							// clearing the component lets the system pick any app that handles the
							// VIEW intent.
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
							if (intent.resolveActivityInfo(getPackageManager(), 0) == null) {
								intent.setComponent(null);
							}
							startActivity(intent);
						}
					});

					linearLayout.addView(linLayout);
				}
			}
		}
		super.success(data);
	}
}
