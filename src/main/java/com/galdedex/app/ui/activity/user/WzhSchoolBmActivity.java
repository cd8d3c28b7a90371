package com.galdedex.app.ui.activity.user;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.school.SchoolEntryRequest;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.util.Calendar;

public class WzhSchoolBmActivity extends MyBaseActivity<String> {

	private EditText mEdit1;
	private TextView mEdit2;
	private EditText mEdit3;
	private EditText mEdit4;
	private EditText mEdit5;
	private EditText mEdit6;
	private EditText mEdit7;

	@Override
	protected void init() {
		initContentView(R.layout.wzh_bm_layout);
		setTitleText("报    名");

		mEdit1 = (EditText) findViewById(R.id.bm_edit_1);
		mEdit2 = (TextView) findViewById(R.id.bm_edit_2);
		mEdit3 = (EditText) findViewById(R.id.bm_edit_3);
		mEdit4 = (EditText) findViewById(R.id.bm_edit_4);
		mEdit5 = (EditText) findViewById(R.id.bm_edit_5);
		mEdit6 = (EditText) findViewById(R.id.bm_edit_6);
		mEdit7 = (EditText) findViewById(R.id.bm_edit_7);
	}

	protected void getData(SchoolEntryRequest bean) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<String>();
			mTypeToken = new TypeToken<String>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Method.POST,
				"https://school.example/SchoolSign", mTypeToken, this.getClass()
						.getSimpleName(), "BM");
		super.getData();
	}

	private void showDatePickerDialog() {
		Calendar c = Calendar.getInstance();
		final DatePickerDialog mDialog = new DatePickerDialog(this, null,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DatePicker datePicker = mDialog.getDatePicker();
						int year = datePicker.getYear();
						int month = datePicker.getMonth();
						int day = datePicker.getDayOfMonth();
						String time = year + "-" + (month + 1) + "-" + day;
						mEdit2.setText(time);
					}
				});
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		mDialog.show();
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.bm_edit_2:
			showDatePickerDialog();
			break;
		case R.id.user_bm_click_id:
			String name = mEdit1.getText().toString();
			String time = mEdit2.getText().toString();
			String zy = mEdit3.getText().toString();
			String nj = mEdit4.getText().toString();
			String lxr = mEdit5.getText().toString();
			String lxdh = mEdit6.getText().toString();
			String address = mEdit7.getText().toString();

			if (StringUtil.isEmptyString(name)) {
				DebugUntil.createInstance().toastStr("请输入学生姓名");
				return;
			}
			if (StringUtil.isEmptyString(time)) {
				DebugUntil.createInstance().toastStr("请选择入读时间");
				return;
			}
			if (StringUtil.isEmptyString(zy)) {
				DebugUntil.createInstance().toastStr("请选择输入入读专业");
				return;
			}
			if (StringUtil.isEmptyString(nj)) {
				DebugUntil.createInstance().toastStr("请选择输入入读年级");
				return;
			}
			if (StringUtil.isEmptyString(lxr)) {
				DebugUntil.createInstance().toastStr("请选择输入联系人");
				return;
			}
			if (StringUtil.isEmptyString(lxdh)) {
				DebugUntil.createInstance().toastStr("请选择输入联系电话");
				return;
			}
			SchoolEntryRequest bean = new SchoolEntryRequest();
			bean.setAddress(address);
			bean.setComeTime(time);
			bean.setContact(lxr);
			bean.setGrade(nj);
			bean.setName(name);
			bean.setSchoolID(getIntent().getIntExtra("id", 0));
			bean.setSpecialty(zy);
			bean.setTel(lxdh);

			getData(bean);
			break;
		}
		super.click(v);
	}

	@Override
	public void success(String data) {
		DebugUntil.createInstance().toastStr("报名成功！");
		finish();
		super.success(data);
	}
}
