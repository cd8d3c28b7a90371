/*
 * Collects a school sign-up form and posts it. init binds the seven fields; the date field is a
 * TextView filled only from the picker dialog. click either opens the picker, or validates the
 * form, builds a SchoolEntryRequest and passes it to getData, which sends it as the POST body.
 * success shows a toast and closes the screen.
 */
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

	private EditText mName;
	private TextView mComeTime;
	private EditText mSpecialty;
	private EditText mGrade;
	private EditText mContact;
	private EditText mTel;
	private EditText mAddress;

	@Override
	protected void init() {
		initContentView(R.layout.wzh_bm_layout);
		setTitleText("报    名");

		mName = (EditText) findViewById(R.id.bm_edit_1);
		mComeTime = (TextView) findViewById(R.id.bm_edit_2);
		mSpecialty = (EditText) findViewById(R.id.bm_edit_3);
		mGrade = (EditText) findViewById(R.id.bm_edit_4);
		mContact = (EditText) findViewById(R.id.bm_edit_5);
		mTel = (EditText) findViewById(R.id.bm_edit_6);
		mAddress = (EditText) findViewById(R.id.bm_edit_7);
	}

	/**
	 * The tool is created on the first submission and reused. setBodyData runs before each
	 * cloneRequest, so every request carries the latest form.
	 */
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
		// No date-set listener is passed; the positive button reads the picker itself. The picker
		// starts on today's date.
		final DatePickerDialog datePickerDialog = new DatePickerDialog(this, null,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DatePicker datePicker = datePickerDialog.getDatePicker();
						int year = datePicker.getYear();
						int month = datePicker.getMonth();
						int day = datePicker.getDayOfMonth();
						// DatePicker months are zero-based, so month + 1 is written and January is
						// stored as 1. Values are not zero-padded, so the fifth day appears as 5
						// rather than 05.
						String time = year + "-" + (month + 1) + "-" + day;
						mComeTime.setText(time);
					}
				});
		// Cancel leaves any previously chosen date in place.
		datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		datePickerDialog.show();
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.bm_edit_2:
			showDatePickerDialog();
			break;
		case R.id.user_bm_click_id:
			String name = mName.getText().toString();
			String time = mComeTime.getText().toString();
			String zy = mSpecialty.getText().toString();
			String nj = mGrade.getText().toString();
			String lxr = mContact.getText().toString();
			String lxdh = mTel.getText().toString();
			String address = mAddress.getText().toString();

			// The checks run in field order and stop at the first empty field, showing only its
			// message. The address is never checked and may be sent empty.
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
			// The school id comes from the "id" intent extra and is 0 when that extra is absent.
			bean.setSchoolID(getIntent().getIntExtra("id", 0));
			bean.setSpecialty(zy);
			bean.setTel(lxdh);

			// Only a complete form reaches getData and super.click; a failed check returns before
			// either.
			getData(bean);
			break;
		}
		super.click(v);
	}

	@Override
	public void success(String data) {
		// Any success response closes the screen, whatever data it holds.
		DebugUntil.createInstance().toastStr("报名成功！");
		finish();
		super.success(data);
	}
}
