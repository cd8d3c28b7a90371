/*
 * Shows a list screen for one record id: the record's detail is fetched first and put at the top
 * of the adapter, and only then is the paged list for the same id requested. getDetailData uses
 * its own request tool and callback, and its success step calls getData. getData builds the list
 * request through the activity's shared request tool, with this activity as the callback.
 */
package com.galdedex.app.ui.activity.zy;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.zy.WzhZyMainAdapter;
import com.galdedex.app.ui.modle.school.SchoolListBean;

import java.util.List;

public class WzhZyDetailActivity extends MyRefreshActivity<SchoolListBean>{

	private int mId;

	@Override
	protected void init() {
		// A missing extra gives 0, and that value goes into both request URLs.
		mId = getIntent().getIntExtra("id", 0);
		mAdapter = new WzhZyMainAdapter(this);
		initContentView(R.layout.wzh_zy_detail_layout);
		setTitleText(getIntent().getStringExtra("title"));
		super.init();
		// Pull-to-refresh is off, so the list loads only through the detail-then-list chain
		// started on the next line.
		mLikeListView.setCanRefresh(false);
		getDetailData();
	}

	@Override
	protected void getData() {
		// The tool and type token are created on the first call and reused for each later page
		// request.
		if (mHttpRequestTool == null) {
			   mHttpRequestTool = new HttpRequestTool<List<SchoolListBean>>();
	           mHttpRequestTool.setHttpCallBackUi(this);
	           mTypeToken = new  TypeToken<List<SchoolListBean>>()
	                   {};
	         }
		// The URL is the id followed directly by whatever getCurrentPage(1) returns.
		mHttpRequestTool.cloneRequest(Request.Method.GET,"http://backend.example/Specialty?specialtyID="+mId+getCurrentPage(1),mTypeToken,getClass().getSimpleName(),"HOT_SPECIALTY");
		super.getData();
	}
	
	private void getDetailData(){
		// A separate tool keeps the single-object detail response away from the activity's success
		// handler, which expects a list.
		HttpRequestTool<SchoolListBean> http = new HttpRequestTool<SchoolListBean>();
		http.setHttpCallBackUi(new HttpCallBackUi<SchoolListBean>() {
			
			@Override
			public void success(SchoolListBean data) {
				dissmisCustomProgressDialog();
				// With null data the progress dialog is still dismissed, but the list request is
				// never made.
				if(data != null){
					((WzhZyMainAdapter)mAdapter).addTopData(data);
					isRefresh = false;
					getData();
				}
			}
			
			@Override
			public void requestType(String Type) {
				
			}
			
			@Override
			public void failed(VolleyError error) {
				// Failures go to the activity's shared error handler.
				error(error);
			}
		});
		TypeToken<SchoolListBean> type = new TypeToken<SchoolListBean>()
                {};
		http.cloneRequest(Request.Method.GET, "http://backend.example/Specialty/" + mId,type , getClass().getSimpleName(),"SPECIALTY_DETAIL");
	}

	@Override
	protected void noThisData() {
		
	}
	

}
