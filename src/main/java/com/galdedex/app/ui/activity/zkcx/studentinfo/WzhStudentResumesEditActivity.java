/*
 * Edits one resume entry (start date, end date and school) and saves it to the server. When a bean
 * arrives in the "_data" extra, its fields fill the form and its ID is kept as the tag of the
 * start-date view. That tag later decides both the ID sent and whether requestData issues a PUT or
 * a POST. Tapping a date view opens a date picker seeded from that view's current text, and the
 * picker writes its choice back to the same view. Confirm checks that all three fields are
 * non-empty before it builds the request, and success shows a toast and closes the screen.
 */
package com.galdedex.app.ui.activity.zkcx.studentinfo;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.zkcx.student.WzhGzStudentBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.util.Calendar;

/**
 * 个人简历编辑页面
 *
 */
public class WzhStudentResumesEditActivity extends MyBaseActivity<String>{
	/**
	 * Both views hold dates as dash-separated year-month-day text; click parses this text back
	 * into numbers, so anything written here must keep that three-part format.
	 */
	private TextView mStart,mEnd;
	private EditText mSchool;

	@Override
	protected void init() {
		this.initContentView(R.layout.wzh_gz_resumes_main_layout);
		mStart = (TextView)(findViewById(R.id.resumes_time_start_spinner_id));
		mEnd = (TextView)this.findViewById(R.id.resumes_time_end_spinner_id);
		mSchool = (EditText)this.findViewById(R.id.resumes_school_id);
		this.setTitleText("个人简历");
		initData();
	}
	
	private void initData(){
		WzhGzStudentBean bean = (WzhGzStudentBean)this.getIntent().getSerializableExtra("_data");
		if(bean != null){
			mStart.setText(AppConfig.getFormatTime(bean.getStart(), "yyyy-MM-dd"));
			mEnd.setText(AppConfig.getFormatTime(bean.getEnd(), "yyyy-MM-dd"));
			mSchool.setText(bean.getSchool());
			// The record ID rides on the start view's tag; a non-null tag later switches the save
			// to a PUT and is copied into the outgoing bean.
			mStart.setTag(bean.getID());
			((TextView)this.findViewById(R.id.confirm_click_id)).setText("修改");
		}
	}
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.resumes_time_start_spinner_id:{
			String temp = mStart.getText().toString();
			// Non-empty text is split on "-" into year, month and day; passing zeros instead tells
			// the picker to open on today.
			if(!StringUtil.isEmptyString(temp)){
				String[] parts = temp.split("-");
				showDatePickerDialog(Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2]), v.getId());
			}else showDatePickerDialog(0 , 0, 0, v.getId());
		}break;
		case R.id.resumes_time_end_spinner_id:{
			String temp = mEnd.getText().toString();
			if(!StringUtil.isEmptyString(temp)){
				String[] parts = temp.split("-");
				showDatePickerDialog(Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2]), v.getId());
			}else showDatePickerDialog(0 , 0, 0, v.getId());
		}break;
		case R.id.confirm_click_id:{
			String start = mStart.getText().toString();
			String end = mEnd.getText().toString();
			String school = mSchool.getText().toString();
			if(StringUtil.isEmptyString(start)){
				DebugUntil.createInstance().toastStr("请选择开始时间");
				return;
			}
			if(StringUtil.isEmptyString(end)){
				DebugUntil.createInstance().toastStr("请选择结束时间");
				return;
			}
			if(StringUtil.isEmptyString(school)){
				DebugUntil.createInstance().toastStr("请填写学校名称");
				return;
			}
			// For a new entry the start view has no tag, so the ID set below is null.
			WzhGzStudentBean temp = new WzhGzStudentBean();
			temp.setEnd(end);
			temp.setSchool(school);
			temp.setStart(start);
			temp.setID((String)mStart.getTag());
			requestData(temp);
		}break;
		default:
			break;
		}
		// Reached for every view id except when a validation check above returns early.
		super.click(v);
	}
	
	/**
	 * The request tool and its String type token are created on the first save only and reused
	 * after that.
	 */
	private void requestData(WzhGzStudentBean bean){
		if(mHttpRequestTool == null){
			mHttpRequestTool = new HttpRequestTool<String>();
			mHttpRequestTool.setHttpCallBackUi(this);
			this.mTypeToken = new TypeToken<String>() {};
		}
		mHttpRequestTool.setBodyData(bean);
		// A PUT is sent for an existing record and a POST for a new one, to the same
		// address.
		if(mStart.getTag() != null){
			// 修改
			mHttpRequestTool.cloneRequest(Request.Method.PUT, "http://api.example/Experience", this.mTypeToken, this.getClass().getSimpleName(), "ADD");
		} else {
			// 添加
			mHttpRequestTool.cloneRequest(Request.Method.POST, "http://api.example/Experience", this.mTypeToken, this.getClass().getSimpleName(), "ADD");
		}
		super.getData();
	}

	@Override
	public void success(String data) {
		DebugUntil.createInstance().toastStr("添加成功！");
		this.finish();
		super.success(data);
	}
	
	/**
	 * A year of 0 means the field is empty. The month argument is 1-based, as in the field text,
	 * while DatePicker counts months from 0, so month 3 in the text opens the picker on index 2.
	 */
	private void showDatePickerDialog(int year , int mon , int day , final int id){
		final Calendar c = Calendar.getInstance();
		int pickYear = 0 ,pickMon = 0 ,pickDay = 0;
		if(year == 0){
			pickYear = c.get(Calendar.YEAR); // 获取当前年份
			pickMon = c.get(Calendar.MONTH);// 获取当前月份
			pickDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		} else {
			pickYear = year;
			pickMon = mon -1;
			pickDay = day;
		}
		// No date-set listener is given; the positive button below reads the picker itself.
		final DatePickerDialog pickerDialog = new DatePickerDialog(this, null, pickYear, pickMon, pickDay);
		pickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DatePicker datePicker = pickerDialog.getDatePicker();
				int year = datePicker.getYear();
				int month = datePicker.getMonth();
				int day = datePicker.getDayOfMonth();
				// Month goes back to 1-based and nothing is zero-padded, so month index 2 with day
				// 5 ends in "-3-5", which the split in click parses again.
				String temp = new StringBuilder().append(year).append("-").append((month+ 1)).append("-").append(day).toString();
				// The view id captured when the dialog opened chooses which field receives the
				// text.
				if(id == R.id.resumes_time_start_spinner_id){// 开始时间
					mStart.setText(temp);
				}else if(id == R.id.resumes_time_end_spinner_id){ // 结束时间
					mEnd.setText(temp);
				}
			}
		});
		pickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		pickerDialog.show();

	}

}
