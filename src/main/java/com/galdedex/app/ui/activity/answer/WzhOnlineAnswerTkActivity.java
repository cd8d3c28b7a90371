/*
 * Steps through an assessment's questions one at a time and adds up the scores the user types in.
 * getData fetches the assessment named by the "id" extra. success flattens each group's questions
 * into mAllTkData, copying the group title onto each, and shows the first one. The previous and
 * next buttons save the typed score under the current index in mAllSource, restore the neighbour's
 * score and move mCurrentPostion. On the last question the next button sums the saved scores and
 * opens the result screen.
 */
package com.galdedex.app.ui.activity.answer;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.util.Iterator;
import java.util.List;

/**
 * @describe 做题目
 */
public class WzhOnlineAnswerTkActivity extends MyBaseActivity<List<WzhGfTkListBean>> {

    private MyAppWebView mTmWebView;
    private MyAppWebView mDaWebView;
    private LinearLayout mWebViewRoot1;
    private LinearLayout mWebViewRoot2;
    /**
     * Flat list of questions from all groups in server order; it stays null until a reply with
     * data arrives.
     */
    private List<WzhGfQuestion> mAllTkData;
    /**
     * Index into mAllTkData of the question on screen; each success resets it to 0.
     */
    private int mCurrentPostion;
    /**
     * True while the answer panel is shown; viableAnswer flips it after each change.
     */
    private boolean isVisable;
    private TextView mTextVisable;
    private String mId;
	/**
	 * Maps a question index to the score typed for it. Only indexes where a non-empty value was
	 * entered have a key.
	 */
	private HashMap<Integer,Integer> mAllSource = new HashMap<Integer, Integer>();

    @SuppressWarnings("deprecation")
    @Override
    protected void init() {
        initContentView(R.layout.wzh_online_answer_main_layout);
        mId = getIntent().getStringExtra("id");
        setTitleText(getIntent().getStringExtra("name"));
        mWebViewRoot1 = (LinearLayout) findViewById(R.id.online_answer_web_1_id);
        mWebViewRoot2 = (LinearLayout) findViewById(R.id.online_answer_web_2_id);
        mWebViewRoot2.setBackgroundColor(2);
        mTextVisable = (TextView) findViewById(R.id.answer_click_txt_id);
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
        mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/Assessment/" + mId, mTypeToken, this.getClass()
                .getSimpleName(), "GF_TK");
        super.getData();
    }

    @Override
    public void success(List<WzhGfTkListBean> data) {
        mCurrentPostion = 0;
        if (data != null && data.size() > 0) {
            mAllTkData = new ArrayList<WzhGfQuestion>();
            for (int i = 0; i < data.size(); i++) {
                List<WzhGfQuestion> temp = data.get(i).getQuestion();
                // Groups are concatenated in order. Two groups of 3 and 2 questions give five
                // entries, each carrying its own group's title.
                for (int j = 0; j < temp.size(); j++) {
                    temp.get(j).setTitle(data.get(i).getTitle());
                    mAllTkData.add(temp.get(j));
                }

            }
            int total = mAllTkData.size();
            changeCurrentQuestionView();
        } else {
            DebugUntil.createInstance().toastStr("没有可用的题目！");
            findViewById(R.id.answer_bottom_root_id).setVisibility(View.GONE);
        }
        super.success(data);
    }

    private WzhGfQuestion changCurrentQuestion() {
        // Returns null when there is no data, so changeCurrentQuestionView then leaves the views
        // as they are.
        return mAllTkData != null && mAllTkData.size() > 0 ? mAllTkData.get(mCurrentPostion) : null;

    }

    private void changeCurrentQuestionView() {
        WzhGfQuestion qustion = changCurrentQuestion();
        if (qustion != null) {
            // Both holders are emptied and get fresh web views for every question, so no content
            // is carried over.
            mWebViewRoot1.removeAllViews();
            mWebViewRoot2.removeAllViews();
            mTmWebView = new MyAppWebView(this);
            mDaWebView = new MyAppWebView(this);
            mTmWebView.setBackgroundColor(Color.TRANSPARENT);
            mDaWebView.setBackgroundColor(getResources().getColor(R.color.tk_bt_color1));
            mWebViewRoot1.setTag(0);
            mWebViewRoot2.setTag(0);
            String da = "正确答案：";
            // Type 0 shows the objective answer; any other type shows the subjective one.
            if (qustion.getTestQuestionType() == 0) {
                da += qustion.getAnswer().getObjective();
            } else {
                da += qustion.getAnswer().getSubjective();
            }
            mWebViewRoot1.setTag(qustion.getTotal());
            mWebViewRoot2.setTag(qustion.getTestQuestionType());
            mWebViewRoot1.addView(mTmWebView);
            mWebViewRoot2.addView(mDaWebView);
            mTmWebView.loadTextToHtml(AppConfig.getStringToImg(qustion.getContent()));
            mDaWebView.loadTextToHtml(AppConfig.getStringToImg(da));
        }
    }

    private void viableAnswer() {
        if (!isVisable) {
            findViewById(R.id.online_answer_web_root_id).setVisibility(View.VISIBLE);
            mTextVisable.setText("点击隐藏答案");
        } else {
            findViewById(R.id.online_answer_web_root_id).setVisibility(View.GONE);
            mTextVisable.setText("点击查看答案");
        }
        isVisable = isVisable ? false : true;
    }
    
    private int setData(int viewId) {
		hideSwoft();
		float total =  (Float)mWebViewRoot1.getTag();
        EditText txt = (EditText)findViewById(R.id.answer_num_id);
        if(!StringUtil.isEmptyString(txt.getText().toString())){
        	// Stores the typed score under the current index, overwriting an earlier entry. An
        	// empty field leaves any saved score in place.
        	int fs = Integer.valueOf(txt.getText().toString());
        	mAllSource.put(mCurrentPostion, fs);
        }
        // tempPos is the index the caller is about to move to: one less for the previous button,
        // one more otherwise.
        int tempPos = mCurrentPostion;
        if(viewId == R.id.answer_after_click_id){
        	tempPos--;
        }else{
        	tempPos++;
        }
        // Because viableAnswer flips the flag, setting it to false first makes a question with a
        // saved score open with its answer shown. Setting it to true first makes an unscored
        // question open with the answer hidden.
        if (mAllSource.containsKey(tempPos)) {
            txt.setText(""+String.valueOf(mAllSource.get(tempPos)));
            isVisable = false;
            viableAnswer();
        } else {
        	txt.setText("");
        	isVisable = true;
            viableAnswer();
		}
		return 0;
	}

    @Override
    public void click(View v) {
        switch (v.getId()) {
        case R.id.answer_click_id:// 显示或者隐藏
            viableAnswer();
            break;
        case R.id.answer_after_click_id:// 上一题
        	setData(v.getId());
            // Clamps at 0, so pressing previous on the first question stays there.
            if (mCurrentPostion > 0)
                mCurrentPostion = mCurrentPostion - 1;
            // On the first question the previous button is hidden. The other button's label is
            // reset to "下一题", replacing the submit text left over from the last question.
            if (mCurrentPostion == 0) {
                findViewById(R.id.answer_after_click_id).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.answer_before_click_id)).setText("下一题");
            } else {
                findViewById(R.id.answer_before_click_id).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.answer_before_click_id)).setText("下一题");
            }
            changeCurrentQuestionView();
            break;
        case R.id.answer_before_click_id:// 下一题
            // Not yet on the last question: save, advance and relabel. With 5 questions, moving
            // from index 3 to 4 turns the label into the submit text.
            if (mCurrentPostion < mAllTkData.size() - 1) {
                findViewById(R.id.answer_after_click_id).setVisibility(View.VISIBLE);
                setData(v.getId());
                mCurrentPostion = mCurrentPostion + 1;
                changeCurrentQuestionView();
                if (mCurrentPostion == mAllTkData.size() - 1) {
                    ((TextView) findViewById(R.id.answer_before_click_id)).setText("提交总分数");
                } else {
                    ((TextView) findViewById(R.id.answer_before_click_id)).setText("下一题");
                }
            } else {
            	 if(setData(v.getId())==-1){
                 	return;
                 }
                if (mCurrentPostion == mAllTkData.size() - 1) {
                	// Adds every saved score; questions left blank add nothing. If scores 3 and 5
                	// were entered on two of four questions, total is 8.
                	int total = 0;
                	Iterator<Integer>  it =  mAllSource.keySet().iterator();
                	while (it.hasNext()) {
						int key = it.next();
						total+=mAllSource.get(key);
						 System.out.println("value:"+String.valueOf(mAllSource.get(key)));
					}
                	//跳转考试成功页面
                	Intent in = new Intent();
        			// The id and name go along so the result screen can restart this same
        			// assessment.
        			in.putExtra("id", mId);
        			in.putExtra("name", getIntent().getStringExtra("name"));
        			in.putExtra("total",total);
        			startMyActivity(in,WzhOnlineAnswerSuccessActivity.class);
        			finish();
                }
            }
            break;
        }
        super.click(v);
    }

}
