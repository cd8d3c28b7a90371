/*
 * A form for submitting feedback on a single task. It shows the task title from the intent and the
 * current user's nickname, and lets the user pick a progress stage from a popup filled with the
 * list passed by the detail screen. On submit it checks that a stage is picked and the text is not
 * empty, then POSTs the content, the task id and the stage id. On success it shows a toast,
 * finishes and resets the form.
 */
package com.galdedex.app.ui.activity.oa.task;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.adapter.oa.ZKOATaskDialogListAdapter;
import com.galdedex.app.ui.modle.oa.ProgressListModel;
import com.galdedex.app.ui.modle.oa.ZKOATaskFeedBackReq;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.util.List;

public class ZKOATaskFeedBackActivity extends MyBaseActivity<String> {
	private TextView tv_progress;
	private EditText editText;
	private List<ProgressListModel> progressList;
	/**
	 * -1 means no stage has been picked, and submit refuses to send while it holds -1.
	 */
	private int taskProgressID = -1;
	@Override
	protected void init() {
		initContentView(R.layout.zk_oa_task_feedback_layout);
		editText=(EditText)findViewById(R.id.oa_backlog_feedback_content);
		tv_progress = (TextView) findViewById(R.id.oa_backlog_feedback_progress);
		TextView tv1=(TextView) findViewById(R.id.oa_backlog_feedback_name);
		TextView tv2=(TextView) findViewById(R.id.oa_backlog_feedback_people);
		tv1.setText("反馈事项: "+getIntent().getStringExtra("title"));
		tv2.setText("反 馈  人: "+SharedPreferencesUtil.getInstance().getOANick());
		// Unchecked cast of the list the detail screen put under "list"; the popup adapter is
		// filled from this same reference.
		progressList = (List<ProgressListModel>) getIntent().getSerializableExtra("list");
	}
	private PopupWindow mPopupWindow;
	private ListView listViews;
	private ZKOATaskDialogListAdapter dialogListAdapter;
	/**
	 * The popup is built once and sized to the width of the anchor at the first call; the item
	 * listener is set again on every call.
	 */
	private void initPopupWindow(View v) {
		if (mPopupWindow == null) {
			View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_no_bg_layout, null);
			listViews = (ListView) contentView.findViewById(R.id.listview_dialog);
			dialogListAdapter = new ZKOATaskDialogListAdapter(this);
			listViews.setAdapter(dialogListAdapter);
			dialogListAdapter.addData(progressList);
			mPopupWindow = new PopupWindow(contentView, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setContentView(contentView);
			mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
		}
		listViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only items whose isDisable() returns true can be picked. Tapping any other item
				// leaves the popup open and the stage unchanged.
				if (progressList.get(position).isDisable()) {
//					记录id提交
					taskProgressID=progressList.get(position).getID();
					tv_progress.setText(progressList.get(position).getName());
					mPopupWindow.dismiss();
				}
			}
		});
	}
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.oa_backlog_feedback_progress:
			initPopupWindow(tv_progress);
			// The same button toggles the popup: a tap while it is showing closes it.
			if (!mPopupWindow.isShowing()) {
				mPopupWindow.showAsDropDown(v);
			} else{
				mPopupWindow.dismiss();
			}
			break;
		case R.id.oa_backlog_feedback_sumbit:
			String content = editText.getText().toString();
			// The stage is checked before the text, so a form with neither shows only the stage
			// prompt.
			if (taskProgressID == -1) {
				DebugUntil.createInstance().toastStr("选择本次反馈的进度");
				return;
			} else if (StringUtil.isEmptyString(content)) {
				DebugUntil.createInstance().toastStr("请输入此次事项反馈意见哦！");
				return;
			}
			ZKOATaskFeedBackReq bean=new ZKOATaskFeedBackReq();
			bean.setContent(content);
			bean.setTaskID(getIntent().getIntExtra("id", 0));
			bean.setTaskProgressID(taskProgressID);
			getData(bean);
			break;
		default:
			break;
		}
		super.click(v);
	}
	
	/**
	 * An overload, not an override of getData. The body is set before cloneOARequest so the POST
	 * carries this request object.
	 */
	protected void getData(ZKOATaskFeedBackReq bean) {
		if(mHttpRequestTool==null){
			mHttpRequestTool = new HttpRequestTool<>();
			mTypeToken = new TypeToken<String>() {};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneOARequest(Request.Method.POST,
				"http://api.oa-service.example/TaskFeedback", mTypeToken,
						this.getClass().getSimpleName(), "TaskFeedback");
		super.getData();
	}
	
	@Override
	public void success(String data) {
		DebugUntil.createInstance().toastStr("提交成功！");
		// finish is called before the fields are reset, so the resets run on an activity that is
		// already closing.
		finish();
		editText.setText("");
		taskProgressID=-1;
		tv_progress.setText("选择本次反馈的进度");
		super.success(data);
	}
	
	
}
