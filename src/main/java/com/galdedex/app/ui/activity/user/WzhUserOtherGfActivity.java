/*
 * Lets the user view and submit an estimated score. On start, a separate GET loads the saved total
 * for the examinee code and password passed as intent extras para1 and para2. The submit button
 * sends a PUT with the typed total. A text watcher keeps the input a plain decimal with at most
 * one digit after the point. The two requests use different tools, so the activity's own success
 * callback only handles the submission.
 */
package com.galdedex.app.ui.activity.user;

import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.gf.WzhOtherGfRequest;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

/**
 * 我的估分
 */
public class WzhUserOtherGfActivity extends MyBaseActivity<WzhOtherGfRequest> {
	private EditText mNum;

	@Override
	protected void init() {
		initContentView(R.layout.wzh_gf_other_main_layout);

		setTitleText("我的估分");
		mNum = (EditText) findViewById(R.id.other_gf_edittext_id);
		mNum.setRawInputType(InputType.TYPE_CLASS_PHONE);
		mNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 判断小数点后只能输入一位
				if (s.toString().contains(".")) {
					// More than one digit after the point is cut back to one, e.g. 12.34 becomes
					// 12.3.
					if (s.length() - 1 - s.toString().indexOf(".") > 1) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2);
						mNum.setText(s);
						mNum.setSelection(s.length());
					}
				}
				// 如果第一个数为"."则自动补零
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mNum.setText(s);
					mNum.setSelection(2);
				}

				// 如果起始位置为0且后面不是小数点，则只保留0
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mNum.setText(s.subSequence(0, 1));
						mNum.setSelection(1);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		getGfNumberData();
	}

	private void getData(WzhOtherGfRequest num) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<WzhOtherGfRequest>();
			mHttpRequestTool.setHttpCallBackUi(this);

			mTypeToken = new TypeToken<WzhOtherGfRequest>() {
			};
		}

		mHttpRequestTool.setBodyData(num);

		mHttpRequestTool.cloneRequest(Method.PUT,
				"http://api.example/Assessment", mTypeToken, getClass().getSimpleName(),
				"ADD_GF");

		super.getData();
	}

	@Override
	public void success(WzhOtherGfRequest data) {
		DebugUntil.createInstance().toastStr("提交分数成功！");
		super.success(data);
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.gf_click_id:
			String num = mNum.getText().toString();
			if (!StringUtil.isEmptyString(num)) {
				// Scores of 1000 or more are rejected before any request is made.
				if (Float.valueOf(num) >= 1000) {
					DebugUntil.createInstance().toastStr("分数不正确！");
					return;
				}

				WzhOtherGfRequest bean = new WzhOtherGfRequest();
				bean.setExamineeCode(getIntent().getStringExtra("para1"));
				bean.setPassword(getIntent().getStringExtra("para2"));
				bean.setTotal(Float.valueOf(num));
				getData(bean);
			} else
				DebugUntil.createInstance().toastStr("请填写分数！");

			// Returning here keeps the submit click from reaching super.click.
			return;
		default:
			break;
		}
		super.click(v);
	}

	/**
	 * 得到个人详细数据
	 */
	private void getGfNumberData() {
		HttpRequestTool<WzhOtherGfRequest> requestTool = new HttpRequestTool<WzhOtherGfRequest>();
		requestTool
				.setHttpCallBackUi(new HttpCallBackUi<WzhOtherGfRequest>() {

					@Override
					public void success(WzhOtherGfRequest data) {
						// This request has its own callback rather than the activity, so it closes
						// the progress dialog itself and routes failures to error.
						dissmisCustomProgressDialog();

						if (data != null) {
							mNum.setText(AppConfig
									.formatStringZero(data.getTotal() + ""));
						}
					}

					@Override
					public void requestType(String type) {

					}

					@Override
					public void failed(VolleyError error) {
						error(error);
					}
				});

		TypeToken<WzhOtherGfRequest> typeToken = new TypeToken<WzhOtherGfRequest>() {
		};

		// Code and password are URI-encoded for the query; the same extras fill the body when a
		// score is submitted.
		requestTool.cloneRequest(
				Method.GET,
				"https://api.example/Assessment" + "?code="
						+ Uri.encode(getIntent().getStringExtra("para1")) + "&password="
						+ Uri.encode(getIntent().getStringExtra("para2")), typeToken,
				getClass().getSimpleName(), "DETAIL_GF");

		super.getData();
	}
}
