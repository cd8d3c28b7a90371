/*
 * Collects free-text feedback limited to MAX_SIZE characters. A remaining-count label updates on
 * every edit. On submit, the text is wrapped in a SettingFackbackBean and POSTed through the
 * shared HttpRequestTool. Any success response shows a toast and closes the screen.
 */
package com.galdedex.app.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.setting.SettingFackbackBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

public class WzhUserFackBackActivity extends MyBaseActivity<String> {
	private EditText mEditTextContent;
	private TextView mTextViewSx;
	/**
	 * One limit drives both the remaining-count label and the overflow check in afterTextChanged.
	 */
	private int MAX_SIZE = 140;

	@Override
	protected void init() {
		initContentView(R.layout.wzh_setting_fackback_layout);
		setTitleText("意见反馈");
		mEditTextContent = (EditText) findViewById(R.id.cee_setting_faceback_content_id);
		mTextViewSx = (TextView) findViewById(R.id.sx_txt_id);
		edittextListener();
	}

	private void edittextListener() {
		mEditTextContent.addTextChangedListener(new TextWatcher() {
			// Holds the text reference captured in beforeTextChanged, which afterTextChanged
			// compares with the limit.
			private CharSequence temp; // 监听前的文本
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = mEditTextContent.getSelectionStart();
				selectionEnd = mEditTextContent.getSelectionEnd();

				// Example: with 100 characters typed, the label reads 140 - 100 = 40 remaining.
				mTextViewSx.setText("还可输入" + (MAX_SIZE - s.length()) + "字");
				// On overflow, the code deletes from one position before the cursor up to the
				// selection end. With the cursor at 141 and no selection, delete(140, 141) removes
				// the character just typed.
				if (temp.length() > MAX_SIZE) {
					DebugUntil.createInstance().toastStr("输入字符超过" + MAX_SIZE + "个");
					s.delete(selectionStart - 1, selectionEnd);
					// The cursor is read after the deletion but before setText, because setText
					// moves the caret; it is then put back at the same spot.
					int tempSelection = mEditTextContent.getSelectionStart();
					mEditTextContent.setText(s);
					mEditTextContent.setSelection(tempSelection);
				}

			}
		});
	}

	/**
	 * Builds the request tool lazily as the other screens do, but types the response as a plain
	 * String.
	 */
	protected void getData(SettingFackbackBean bean) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<String>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<String>() {
			};
		}
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Method.POST, "http://api.app.example/Feedback",
				mTypeToken, getClass().getSimpleName(),
				"FACKBACK");
		super.getData();
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.cee_setting_faceback_bt_id) {
			String content = mEditTextContent.getText().toString();
			// Empty feedback is rejected with a toast, and super.click is skipped.
			if (StringUtil.isEmptyString(content)) {
				DebugUntil.createInstance().toastStr("反馈内容不能为空！");
				return;
			}
			SettingFackbackBean bean = new SettingFackbackBean();
			bean.setContent(content);
			getData(bean);
		}
		super.click(v);
	}

	@Override
	public void success(String data) {
		// The response content is not inspected; any call to success counts as accepted and
		// finishes the activity.
		DebugUntil.createInstance().toastStr("反馈成功~");
		finish();
		super.success(data);
	}

}
