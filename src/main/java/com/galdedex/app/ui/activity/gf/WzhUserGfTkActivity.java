/*
 * Takes the user through one subject's questions one at a time, records a self-given score for
 * each, and sends the sum to WzhUserGfSuccessActivity. getData fetches the question groups for the
 * subject id. success flattens them into mAllTkData, copies each group's title onto its questions,
 * and shows the first one. changeCurrentQuestionView rebuilds two web views and shows right/wrong
 * radio buttons for type 0 or a score field for other types, restoring earlier answers from
 * mAllSource. click saves the current score through setData before it moves. The tags on the two
 * web view roots carry the question's total and type into setData.
 */
package com.galdedex.app.ui.activity.gf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.webview.MyAppWebView;
import com.galdedex.app.ui.modle.gf.WzhGfQuestion;
import com.galdedex.app.ui.modle.gf.WzhGfTkListBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc    : 中考估分
 */
public class WzhUserGfTkActivity extends MyBaseActivity<List<WzhGfTkListBean>> implements RadioGroup.OnCheckedChangeListener {

	private String mId;
	private String mTitle;
	private TextView mTextViewJfKgt;
	private TextView mTextViewZgtgt;
	private TextView mTextViewTitle;
	/**
	 * Every question from every group in one flat list, indexed by mCurrentPostion.
	 */
	private List<WzhGfQuestion> mAllTkData;

	private LinearLayout mWebViewRoot1;
	private LinearLayout mWebViewRoot2;

	private LinearLayout mKgtDaRoot;
	private LinearLayout mZgtDaRoot;

	private MyAppWebView mTmWebView;
	private MyAppWebView mDaWebView;

	private RadioGroup mRadioGroup;
	private RadioButton mBt1;
	private RadioButton mBt2;

	private int mCurrentPostion;

	/**
	 * Whether the current objective question is marked right; set by both onCheckedChanged and
	 * changeCurrentQuestionView.
	 */
	private boolean isSuccess = false;
	/**
	 * Scores keyed by question index; a missing key means that question has not been scored yet.
	 */
	private HashMap<Integer, Float> mAllSource = new HashMap<Integer, Float>();

	@Override
	protected void init() {

		initContentView(R.layout.wzh_gf_questions_layout);
		mId = getIntent().getStringExtra("id");
		mTitle = getIntent().getStringExtra("name");

		setTitleText(mTitle);

		mKgtDaRoot = (LinearLayout) findViewById(R.id.gf_lx_1);
		mZgtDaRoot = (LinearLayout) findViewById(R.id.gf_lx_2);

		mTextViewJfKgt = (TextView) findViewById(R.id.question_fs_id);
		mTextViewZgtgt = (TextView) findViewById(R.id.question_fs2_id);

		mTextViewTitle = (TextView) findViewById(R.id.gf_title_id);
		mWebViewRoot1 = (LinearLayout) findViewById(R.id.webview_root_1);
		mWebViewRoot2 = (LinearLayout) findViewById(R.id.webview_root_2);

		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mRadioGroup.setOnCheckedChangeListener(this);

		mBt1 = (RadioButton) findViewById(R.id.txt1);
		mBt2 = (RadioButton) findViewById(R.id.txt2);

		// The fetch is started from init, so the questions are loaded once each time the activity
		// is created.
		getData();
	}

	@Override
	protected void getData() {

		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<WzhGfTkListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<WzhGfTkListBean>>() {
			};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.school.example/Assessment/" + mId, mTypeToken, getClass().getSimpleName(), "GF_TK");

		super.getData();
	}

	@Override
	public void success(List<WzhGfTkListBean> data) {

		mCurrentPostion = 0;
		if (data != null && data.size() > 0) {
			mAllTkData = new ArrayList<WzhGfQuestion>();

			for (int i = 0; i < data.size(); i++) {

				List<WzhGfQuestion> temp = data.get(i).getQuestion();
				// temp.size() is called directly, so every group must return a non-null question
				// list.
				for (int j = 0; j < temp.size(); j++) {

					temp.get(j).setTitle(data.get(i).getTitle());
					mAllTkData.add(temp.get(j));

				}
			}

			if (mAllTkData.size() > 0) {
				// The next/submit button appears only when at least one question was loaded.
				findViewById(R.id.zxcp_tk_2_id).setVisibility(View.VISIBLE);
			}

			changeCurrentQuestionView();
		}

		super.success(data);
	}

	// 获取当前题目
	private WzhGfQuestion changCurrentQuestion() {

		// Returns null when nothing is loaded, and changeCurrentQuestionView then does nothing.
		return (mAllTkData != null && mAllTkData.size() > 0) ? mAllTkData.get(mCurrentPostion) : null;

	}

	// 根据当前题目情况装载数据
	private void changeCurrentQuestionView() {

		WzhGfQuestion qustion = changCurrentQuestion();

		if (qustion != null) {

			// 初始化答题板
			mWebViewRoot1.removeAllViews();
			mWebViewRoot2.removeAllViews();

			// New web views replace the removed ones, so the last question's content is not kept.
			mTmWebView = new MyAppWebView(this);
			mDaWebView = new MyAppWebView(this);

			mWebViewRoot1.setTag(0);
			mWebViewRoot2.setTag(0);

			String da = "正确答案：";
			if (qustion.getTestQuestionType() == 0) {
				mKgtDaRoot.setVisibility(View.VISIBLE);
				mZgtDaRoot.setVisibility(View.GONE);

				da += qustion.getAnswer().getObjective();
				mTextViewJfKgt.setText(qustion.getTotal() + "");
				// For a question already scored, a stored 0 selects the "wrong" button and
				// anything else selects "right". An unscored question defaults to right.
				if (mAllSource.get(mCurrentPostion) != null) {
					Float source = mAllSource.get(mCurrentPostion);
					if (source.floatValue() == 0) {
						mBt2.setChecked(true);
						isSuccess = false;
					} else {
						mBt1.setChecked(true);
						isSuccess = true;
					}
				} else {
					mBt1.setChecked(true);
					isSuccess = true;
				}

			} else {
				mKgtDaRoot.setVisibility(View.GONE);
				mZgtDaRoot.setVisibility(View.VISIBLE);

				da += qustion.getAnswer().getSubjective();
				mTextViewZgtgt.setText(qustion.getTotal() + "");

				if (mAllSource.get(mCurrentPostion) != null) {

					EditText txt = (EditText) findViewById(R.id.gf_wddf_id);

					// A stored 0 shows an empty field instead of "0.0". setData reads an empty
					// field back as 0, so the value survives the round trip.
					if (mAllSource.get(mCurrentPostion) == 0) {
						txt.setText("");
					} else {
						txt.setText("" + mAllSource.get(mCurrentPostion));
					}

				} else {
					((EditText) findViewById(R.id.gf_wddf_id)).setText("");
					isSuccess = true;
				}

			}

			// setData casts these tags to Float and Integer, so the total must box as a Float and
			// the type as an Integer.
			mWebViewRoot1.setTag(qustion.getTotal());
			mWebViewRoot2.setTag(qustion.getTestQuestionType());

			mTextViewTitle.setText(qustion.getTitle());
			mWebViewRoot1.addView(mTmWebView);
			mWebViewRoot2.addView(mDaWebView);
			mTmWebView.loadTextToHtml(AppConfig.getStringToImg(qustion.getContent()));
			mDaWebView.loadTextToHtml(AppConfig.getStringToImg(da));
		}

	}

	@Override
	public void click(View v) {

		switch (v.getId()) {
		case R.id.zxcp_tk_1_id:// 上一题
			// The score is saved before moving back. The return value is not checked on this path,
			// so the move happens even when setData returns -1.
			setData();
			if (mCurrentPostion > 0) {
				mCurrentPostion--;
			}
			// On the first question the "previous" button is hidden.
			if (mCurrentPostion == 0) {
				findViewById(R.id.zxcp_tk_1_id).setVisibility(View.GONE);
				((TextView) findViewById(R.id.zxcp_tk_2_id)).setText("下一题");
			} else {
				findViewById(R.id.zxcp_tk_2_id).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.zxcp_tk_2_id)).setText("下一题");
			}
			changeCurrentQuestionView();
			break;
		case R.id.zxcp_tk_2_id:// 下一题
			// Any question except the last: save its score, advance, and change the button label
			// to submit when the new position is the last one.
			if (mCurrentPostion < mAllTkData.size() - 1) {
				findViewById(R.id.zxcp_tk_1_id).setVisibility(View.VISIBLE);
				setData();
				mCurrentPostion++;
				changeCurrentQuestionView();
				if (mCurrentPostion == mAllTkData.size() - 1) {
					((TextView) findViewById(R.id.zxcp_tk_2_id)).setText("提交总分数");
				} else {
					((TextView) findViewById(R.id.zxcp_tk_2_id)).setText("下一题");
				}
			} else {
				// 最后一页，提交总分

				if (setData() != -1) {

					// 算出总分数；调到得分界面
					float total = 0;
					// Every question was passed through setData on the way to the last one, so
					// each holds a score; for example 3, 0 and 5.5 sum to 8.5.
					for (int i = 0; i < mAllTkData.size(); i++) {
						total += mAllTkData.get(i).getSource();
					}

					Intent in = new Intent();
					in.putExtra("id", mId);
					in.putExtra("name", mTitle);
					in.putExtra("total", total);
					startMyActivity(in, WzhUserGfSuccessActivity.class);

					finish();
				} else {
					// Returning here skips super.click while the entered score is rejected.
					return;
				}
			}
			break;
		}
		super.click(v);
	}

	private int setData() {

		float total = (Float) mWebViewRoot1.getTag();
		float fs = 0;
		// Non-objective types read the typed score. An empty field counts as 0.
		if ((Integer) mWebViewRoot2.getTag() != 0) {

			EditText txt = (EditText) findViewById(R.id.gf_wddf_id);
			// An empty field counts as 0, and text such as "7.5" is parsed to 7.5.
			fs = !StringUtil.isEmptyString(txt.getText().toString()) ? Float.valueOf(txt.getText().toString()) : 0;

			// A score equal to the total is accepted. With a total of 10, an entry of 10.5 clears
			// the field and returns -1 without storing anything.
			if (fs > total) {
				DebugUntil.createInstance().toastStr("我的得分必须小于总分，请重新输入！");
				txt.setText("");
				return -1;
			}
		} else {
			// Objective questions get full marks when marked right and 0 otherwise.
			if (isSuccess) {
				fs = total;
			} else {
				fs = 0;
			}
		}
		// The score is kept on the question, where the submit sums it, and in mAllSource, which
		// restores the view when the user comes back to that question.
		mAllTkData.get(mCurrentPostion).setSource(fs);
		mAllSource.put(mCurrentPostion, fs);
		return 0;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only txt1 means right; any other id, including -1 when the group is cleared, counts as
		// wrong.
		if (checkedId == R.id.txt1) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}
	}
}
