/*
 * Lets the user view and edit two family-member records (appellation, name, company, phone). On
 * start, the no-argument getData fetches the saved list with a GET and copies its first two
 * entries into eight text fields. Pressing confirm reads those fields back into two beans and
 * posts them through the overloaded getData(bean). On a successful post the activity shows a toast
 * and finishes; a failed load only shows the error, leaving the form editable.
 */
package com.galdedex.app.ui.activity.zkcx.studentinfo;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.fragment.xsc.WzhParentInfoBean;
import com.galdedex.app.ui.fragment.xsc.WzhParentInfoListBean;
import com.galdedex.app.utils.DebugUntil;

import java.util.ArrayList;
import java.util.List;

public class WzhGzParentActivity extends MyBaseActivity<String> {

	@Override
	protected void init() {
		initContentView(R.layout.wzh_gz_xxjd_parent_layout);
		setTitleText("家庭主要成员");
		getData();
	}
	
	@Override
	public void click(View v) {
		
		if(v.getId()==R.id.confirm_click_id){
			
			
			TextView txt1=(TextView) findViewById(R.id.xxjd_parent_txt_1);
			TextView txt2=(TextView) findViewById(R.id.xxjd_parent_txt_2);
			TextView txt4=(TextView) findViewById(R.id.xxjd_parent_txt_4);
			TextView txt5=(TextView) findViewById(R.id.xxjd_parent_txt_5);
			TextView txt6=(TextView) findViewById(R.id.xxjd_parent_txt_6);
			TextView txt7=(TextView) findViewById(R.id.xxjd_parent_txt_7);
			TextView txt9=(TextView) findViewById(R.id.xxjd_parent_txt_9);
			TextView txt10=(TextView) findViewById(R.id.xxjd_parent_txt_10);
			
			WzhParentInfoListBean list=new WzhParentInfoListBean();

			// The list always holds exactly two entries in form order, even when fields are blank.
			// The first row comes from fields 1, 2, 4 and 5, the second from 6, 7, 9 and 10, and
			// empty fields go out as empty strings.
			List<WzhParentInfoBean> data=new ArrayList<WzhParentInfoBean>();
			WzhParentInfoBean item1=new WzhParentInfoBean();
			
			item1.setAppellation(txt1.getText().toString());
			item1.setName(txt2.getText().toString());
			item1.setCompany(txt4.getText().toString());
			item1.setPhone(txt5.getText().toString());
			
			data.add(item1);
			
			WzhParentInfoBean item2=new WzhParentInfoBean();
			item2.setAppellation(txt6.getText().toString());
			item2.setName(txt7.getText().toString());
			item2.setCompany(txt9.getText().toString());
			item2.setPhone(txt10.getText().toString());
			
			data.add(item2);
			
			list.setParents(data);
			getData(list);
		
		}
		
		// Runs for every clicked view, including confirm, so the base class still handles shared
		// controls.
		super.click(v);
	}
	
	// Submits the edited parent info to the server
	private void getData(WzhParentInfoListBean bean){
		
		// The tool and its token are created on the first submit and reused afterwards. The
		// activity is the callback, so its success and failed methods receive only submit results,
		// because the load uses its own tool.
		if(mHttpRequestTool==null){
			mHttpRequestTool=new HttpRequestTool<String>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken=new TypeToken<String>(){};
		}
		
		// The body must be set before cloneRequest so the bean is sent with this POST.
		mHttpRequestTool.setBodyData(bean);

		String url="https://api.school.example/Student/Junior/Parent";
		
		mHttpRequestTool.cloneRequest(Request.Method.POST, url, mTypeToken,getClass().getSimpleName(), "CHANGE");
		
		super.getData();
	}
	
	@Override
	public void success(String data) {
		
		DebugUntil.createInstance().toastStr("提交成功！");
		
		// The screen is closed only after the server accepts the data, so a failed submit keeps
		// the user's edits on screen.
		finish();
		
		super.success(data);
	}
	@Override
	public void failed(VolleyError error) {

		super.failed(error);
	}

	// Loads the saved parent info and fills the form
	@Override
	protected void getData() {
		// This tool gets its own anonymous callback, so load results never reach the activity's
		// success method, which would toast and close the screen.
		HttpRequestTool<WzhParentInfoListBean> http=new HttpRequestTool<WzhParentInfoListBean>();
		http.setHttpCallBackUi(new HttpCallBackUi<WzhParentInfoListBean>() {
			
			@Override
			public void success(WzhParentInfoListBean data) {

				dissmisCustomProgressDialog();

				if(data!=null){
					
					TextView txt1=(TextView) findViewById(R.id.xxjd_parent_txt_1);
					TextView txt2=(TextView) findViewById(R.id.xxjd_parent_txt_2);
					TextView txt4=(TextView) findViewById(R.id.xxjd_parent_txt_4);
					TextView txt5=(TextView) findViewById(R.id.xxjd_parent_txt_5);
					TextView txt6=(TextView) findViewById(R.id.xxjd_parent_txt_6);
					TextView txt7=(TextView) findViewById(R.id.xxjd_parent_txt_7);
					TextView txt9=(TextView) findViewById(R.id.xxjd_parent_txt_9);
					TextView txt10=(TextView) findViewById(R.id.xxjd_parent_txt_10);
					
					List<WzhParentInfoBean> list=data.getParents();
					
					if(list!=null
							&&list.size()>0){
						
						txt1.setText(list.get(0).getAppellation());
						txt2.setText(list.get(0).getName());
						txt4.setText(list.get(0).getCompany());
						txt5.setText(list.get(0).getPhone());
						
						// With a single saved entry, the second row keeps its layout text. Entries
						// past index 1 are never shown, and a later submit sends only the two form
						// rows.
						if(list.size()>1){
							txt6.setText(list.get(1).getAppellation());
							txt7.setText(list.get(1).getName());
							txt9.setText(list.get(1).getCompany());
							txt10.setText(list.get(1).getPhone());
						}
						
					}
				}

			}
			
			@Override
			public void requestType(String Type) {
				
			}
			
			@Override
			public void failed(VolleyError error) {
				
				// On a failed load the error is shown; the form stays empty and editable.
				error(error);
				
			}
		});

TypeToken<WzhParentInfoListBean> type=new TypeToken<WzhParentInfoListBean>(){};
		String url="https://api.school.example/Student/Junior/Parent";
		// Uses the same URL as the submit, read with GET into the list bean.
		http.cloneRequest(Request.Method.GET, url, type,getClass().getSimpleName(), "DATA");

		super.getData();
	}

}
