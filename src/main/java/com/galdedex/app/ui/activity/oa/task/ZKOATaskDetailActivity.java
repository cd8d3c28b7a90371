/*
 * Shows one task fetched by the "id" extra, in one of two modes set by the "type" extra. Mode 0
 * shows a plan task with its department, a read button and attachment links, and mode 1 shows a
 * feedback entry with that area hidden. getData picks the endpoint for the mode, success fills the
 * views and keeps the bean for the feedback button, and putRead marks the task read with a PUT.
 * When the list passed flag 1 and the task is now read, finish relaunches the calling list with
 * "pos" so that list can mark the row read through onNewIntent.
 */
package com.galdedex.app.ui.activity.oa.task;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.oa.ZKOATaskBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.io.Serializable;

public class ZKOATaskDetailActivity extends MyBaseActivity<ZKOATaskBean> {
	private TextView tv_read;
	private int mType;//待办事项0,反馈详情1
	/**
	 * Null until the first detail response arrives; the feedback button does nothing before then.
	 */
	private ZKOATaskBean bean;
	/**
	 * Taken from the server in mode 0 and set to true after a successful PUT; finish reads it to
	 * decide whether to notify the list.
	 */
	private boolean isRead;
	@Override
	protected void init() {
		mType=getIntent().getIntExtra("type", 0);
		initContentView(R.layout.zk_oa_task_detail_layout);
		setTitleText("事项正文");
		getData();
		// In feedback mode the read button and attachment block are hidden, and the title bar
		// background is cleared.
		if (mType==1) {
			findViewById(R.id.oa_tack_detail_root_id).setVisibility(View.GONE);
			findViewById(R.id.oa_backlog_detail_title_root_id).setBackgroundColor(getResources().getColor(android.R.color.transparent));
			setTitleText("反馈详细");
		}
	}
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.pl_main_top_right_root_id:
			startMyActivity(ZKOATaskSearchActivity.class);
			break;
		case R.id.oa_backlog_detail_read:
//			被点击就不可以被点击  还有一个跳转页刷新标志
			shouCustomProgressDialog();
			putRead();
			break;
		case R.id.oa_backlog_detail_feedback:
			// With no bean loaded the method returns early and skips super.click; the break inside
			// the if is what lets a normal tap reach super.click.
			if (bean!=null) {
				Intent intent = new Intent();
				intent.putExtra("id", bean.getID());
				intent.putExtra("title", getIntent().getStringExtra("title"));
				// The progress list is sent as a Serializable, and the feedback screen reads it
				// back with getSerializableExtra("list") to fill its picker.
				intent.putExtra("list", (Serializable)bean.getProgressList());
				startMyActivity(intent, ZKOATaskFeedBackActivity.class);
				break;
			}
			return;
		default:
			break;
		}
		super.click(v);
	}
	
	@Override
	public void finish() {
		// Runs only when the list opened an unread row (flag 1) and it has now been read. For
		// example, an unread row at pos 3 that gets marked read sends pos 3 back, so the list
		// flips that row without reloading.
		if (getIntent().getIntExtra("flag", 0)==1&&isRead) {
			Intent intent = new Intent();
			intent.putExtra("pos", getIntent().getIntExtra("pos", 0));
//			1 搜索跳转的   0 主页跳转 
			if (getIntent().getIntExtra("activity", 0)==1) {
				startMyActivity(intent, ZKOATaskSearchActivity.class);
			}else{
				startMyActivity(intent, ZKOATaskMainActivity.class);
			}
		}
		super.finish();
	}
	/**
	 * Sends a PUT to PlanTask/Read/{id}. On success it hides the read button, sets isRead and
	 * shows a toast, and on failure it closes the dialog and toasts the error.
	 */
	private void putRead() {
		HttpRequestTool<String> httpUtil = new HttpRequestTool<>();
		// The body of the response is parsed as a plain String and is not used apart from
		// signalling success.
		TypeToken<String> typeUtil = new TypeToken<String>() {
		};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<String>() {
			@Override
			public void success(String data) {
				dissmisCustomProgressDialog();
				// tv_read is only looked up in success, so this handler relies on a detail
				// response having been shown first.
				tv_read.setVisibility(View.GONE);
				isRead=true;
				DebugUntil.createInstance().toastStr("标记成功！");
			}

			@Override
			public void requestType(String Type) {

			}

			@Override
			public void failed(VolleyError error) {
				dissmisCustomProgressDialog();
				DebugUntil.createInstance().toastStr(error.toString());
			}
		});
		httpUtil.cloneOARequest(Request.Method.PUT,
				"http://api.oa-service.example/PlanTask/Read/"+getIntent().getIntExtra("id", 0),
				typeUtil, this.getClass().getSimpleName(), "OATask_Read");
		super.getData();
	}
	
	@Override
	protected void getData() {
		// The tool is created once and registers this activity as its callback, so each later call
		// reuses it and every response lands in success.
		if(mHttpRequestTool==null){
			mHttpRequestTool = new HttpRequestTool<>();
			mTypeToken = new TypeToken<ZKOATaskBean>(){};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		// Mode 1 loads TaskFeedback/{id} and mode 0 loads PlanTask/{id}, with the id falling back
		// to 0 when the extra is missing.
		if (mType==1) {
			mHttpRequestTool.cloneOARequest(Request.Method.GET,
					"http://api.oa-service.example/TaskFeedback/"+
			getIntent().getIntExtra("id", 0), mTypeToken,
							this.getClass().getSimpleName(), "OATask_Detail");
		}else{
			mHttpRequestTool.cloneOARequest(Request.Method.GET,
					"http://api.oa-service.example/PlanTask/"+
			getIntent().getIntExtra("id", 0), mTypeToken,
							this.getClass().getSimpleName(), "OATask_Detail");
		}
		super.getData();
	}
	
	@Override
	public void success(ZKOATaskBean data) {
		if (data!=null) {
			bean=data;
			TextView name=(TextView) findViewById(R.id.oa_backlog_detail_name);
			TextView department=(TextView) findViewById(R.id.oa_backlog_detail_department);
			TextView responsible=(TextView) findViewById(R.id.oa_backlog_detail_responsible);
			TextView content=(TextView) findViewById(R.id.oa_backlog_detail_text);
			tv_read=(TextView)findViewById(R.id.oa_backlog_detail_read);
			
			name.setText(data.getTitle());
			if (mType==1) {
				// Feedback mode shows who gave the feedback and its progress; plan mode shows the
				// department and the current user's stored nickname as the person responsible.
				department.setText("反馈人："+data.getName());
				responsible.setText("反馈进度："+data.getProgress());
			}else{
				department.setText("责任部门："+data.getImplementDepartment());
				responsible.setText("责  任  人："+SharedPreferencesUtil.getInstance().getOANick());
			
				// The read button is shown only for unread plan tasks.
				isRead=data.isIsRead();
				if (isRead) {
					tv_read.setVisibility(View.GONE);
				} else {
					tv_read.setVisibility(View.VISIBLE);
				}				if (data.getAttachment()!=null&&data.getAttachment().size()>0) {
					findViewById(R.id.oa_backlog_detail_linear).setVisibility(View.VISIBLE);
					LinearLayout linearLayout=(LinearLayout) findViewById(R.id.oa_backlog_detail_attachment);
					int size=data.getAttachment().size();
					for (int i = 0; i < size; i++) {
				            LinearLayout linLayout = (LinearLayout) LayoutInflater.from(
				            		ZKOATaskDetailActivity.this).inflate(R.layout.zk_oa_task_text_layout, null);
				            final TextView tvTextView=(TextView) linLayout.findViewById(R.id.text);
				            String str = data.getAttachment().get(i).getTitle();
				            SpannableString msp = new SpannableString(str);
				            msp.setSpan(new UnderlineSpan(), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				            tvTextView.setText(msp);
				            tvTextView.setTag(data.getAttachment().get(i).getFile());
				            tvTextView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setAction("android.intent.action.VIEW");
									Uri uri = Uri.parse((String) tvTextView.getTag());
									intent.setData(uri);
									// Asks for the stock browser first; if that component does not
									// resolve, the component is cleared so the system picks any
									// VIEW handler for the URI.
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
			// Content is rendered as HTML in both modes.
			content.setText(Html.fromHtml(data.getContent()));
		}
		super.success(data);
	}
}
