/*
 * Shows the comments for one target named by the "id" and "type" extras and lets a logged-in user
 * post a new one. The list loads page by page from a GET whose address embeds type and id. The
 * count badge starts from the "pl_num" extra and keeps its running count as an Integer in the
 * badge's tag. When plSuccess reports a posted comment, the comment is added to the adapter
 * locally, without a reload, and the badge grows by one.
 */
package com.galdedex.app.ui.activity.zx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.adapter.zx.WzhPlAdapter;
import com.galdedex.app.ui.modle.user.UserCommentBean;
import com.galdedex.app.ui.modle.user.UserCommentListBean;
import com.galdedex.app.ui.modle.user.UserCommentUserInfobean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.util.List;

/**
 * 评论主页面（用于全部评论显示，用于显示当前对象评论）
 */
public class WzhPlMainActivity extends MyRefreshActivity<UserCommentListBean>{
	private EditText mPlEditText;
	private TextView mPlNum;
	/**
	 * Both default to 0 when the extras are missing; they go into the request address and into
	 * each posted comment.
	 */
	private int mId,mType;

	@Override
	protected void init() {
		mId = this.getIntent().getIntExtra("id", 0);
		mType = this.getIntent().getIntExtra("type", 0);
		mAdapter = new WzhPlAdapter(this);
		this.initContentView(R.layout.wzh_pl_main_layout);
        mPlEditText = (EditText)this.findViewById(R.id.pl_edittext_id);
        mPlNum = (TextView)this.findViewById(R.id.pl_main_top_num_id);
        // The tag must hold an Integer before notifyPlNum, which reads it and adds its delta.
        mPlNum.setTag(0);
        notifyPlNum(getIntent().getIntExtra("pl_num", 0));
        super.init();
        this.getData();
	}
	
	@Override
	protected void getData(){
		if(mHttpRequestTool == null){
			mHttpRequestTool = new HttpRequestTool<List<UserCommentListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			this.mTypeToken = new TypeToken<List<UserCommentListBean>>() {};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/Comment/" + mType + "/" + mId + this.getCurrentPage(0), this.mTypeToken, this.getClass().getSimpleName(), "PL_LIST");
		super.getData();
	}
	
	/**
	 * Adds delta to the stored count. The value shown is capped at 99 and the badge is hidden at
	 * zero or below. The capped value is what gets stored: a count of 98 plus 3 becomes 101, is
	 * shown and stored as 99, and a further +1 again gives 99.
	 */
	private void notifyPlNum(int delta){
		int i = (Integer)mPlNum.getTag() + delta;
		if(i > 0){
			if(i > 99) i = 99;
			mPlNum.setText(i + "");
			mPlNum.setVisibility(View.VISIBLE);
		} else {
			mPlNum.setVisibility(View.GONE);
		}
		mPlNum.setTag(i);
	}
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.pl_send_clik_id:{
			// A user who is not logged in is sent to the login screen, and the return skips
			// super.click.
			if(!SharedPreferencesUtil.getInstance().getIsLogin()){
				this.startMyActivity(WzhUserLoginActivity.class);
				return;
			}
			String temp = mPlEditText.getText().toString();
			if(StringUtil.isEmptyString(temp)){
				DebugUntil.createInstance().toastStr("评论内容不能为空！");
				return;
			}
			UserCommentBean bean = new UserCommentBean();
			bean.setContent(temp);
			bean.setKey(mId);
			bean.setType(mType);
			// plSuccess below builds the local list entry from this same bean once the post
			// succeeds.
			this.userComment(bean);
		}break;

		default:
			break;
		}
		super.click(v);
	}
	
	@Override
	protected void plSuccess(UserCommentBean bean) {
		UserCommentListBean temp = new UserCommentListBean();
		temp.setContent(bean.getContent());
		// Only the separator changes: each space in the current time text becomes 'T'.
		temp.setIntime(AppConfig.getNowTime().replace(' ', 'T'));
		UserCommentUserInfobean user = new UserCommentUserInfobean();
		// The local entry uses the stored face and nick of the current user, since no server copy
		// of the comment is fetched.
		user.setFace(SharedPreferencesUtil.getInstance().getUserFace());
		user.setNick(SharedPreferencesUtil.getInstance().getUserNick());
		temp.setUser(user);
		// The input is cleared only after a successful post, so failed text stays for a retry.
		mPlEditText.setText("");
		((WzhPlAdapter)mAdapter).addItemData(temp);
		this.notifyPlNum(1);
		super.plSuccess(bean);
	}
	
}
