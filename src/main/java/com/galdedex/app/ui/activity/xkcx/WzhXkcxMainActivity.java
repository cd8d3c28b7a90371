/*
 * Reads two intent extras, sends one GET request that carries them as query parameters, and shows
 * the returned list through the detail adapter with refresh and load-more turned off. The HTTP
 * tool and its type token are built on the first getData call and reused on later calls.
 */
package com.galdedex.app.ui.activity.xkcx;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.xkcx.WzhXkcxDetailAdapter;
import com.galdedex.app.ui.modle.xkcx.WzhXkcxDetailItemBean;

import java.util.List;

/**
 * 查询界面
 */
public class WzhXkcxMainActivity extends MyRefreshActivity<WzhXkcxDetailItemBean>{

	
	private String mCode;
	private String mIdNumber;
	
	@Override
	protected void init() {
		this.mCode=this.getIntent().getStringExtra("para1");
		this.mIdNumber=this.getIntent().getStringExtra("para2");
		this.initContentView(R.layout.wzh_xkcx_main_layout);
		this.setTitleText("查询结果");
		// The adapter is assigned before super.init() runs.
		this.mAdapter=new WzhXkcxDetailAdapter(this);
		super.init();
		this.mLikeListView.setCanRefresh(false);
		this.mLikeListView.setCanLoadMore(false);
		this.getData();
		
	}
	
	@Override
	protected void getData() {
		if (this.mHttpRequestTool==null){
			this.mHttpRequestTool=new HttpRequestTool<List<WzhXkcxDetailItemBean>>();
			this.mHttpRequestTool.setHttpCallBackUi(this);
			this.mTypeToken=new TypeToken<List<WzhXkcxDetailItemBean>>(){
			};
		}
		// The request is prepared, tagged with the class's simple name and "DETAIL", before
		// control passes to the base getData.
		this.mHttpRequestTool.cloneRequest(Request.Method.GET,"http://api.school-portal.example/Results/Academic?code="+this.mCode+"&idNumber="+this.mIdNumber, this.mTypeToken, this.getClass().getSimpleName(),"DETAIL");
		super.getData();
	}
	
	
}
