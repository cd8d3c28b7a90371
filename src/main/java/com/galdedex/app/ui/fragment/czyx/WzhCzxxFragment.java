/*
 * Lists junior schools for the key given by setKey(), with up to eight recommended schools in a
 * top area above the list. notifyData() waits 200 ms, then sends the recommendation request and
 * the paged list request through one shared HttpRequestTool. success() tells the two replies apart
 * by comparing mRequestType with the tags SCHOOL_LIST and SCHOOL_RECOMMEND given to
 * cloneRequest(). A tap on a school in either place opens the same detail screen.
 */
package com.galdedex.app.ui.fragment.czyx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.zyxx.WzhYxDetailActivity;
import com.galdedex.app.ui.adapter.gzxx.WzhGzxxMainAdapter;
import com.galdedex.app.ui.fragment.WzhTopVisableFragment;
import com.galdedex.app.ui.modle.school.SchoolListBean;

import java.util.List;

/**
 * 初中学校fragment
 */
public class WzhCzxxFragment extends WzhTopVisableFragment<SchoolListBean>{
	
	
	private String mKey;
	public void setKey(String key){
		mKey = key;
	}
	
	/**
	 * Slots are filled in array order, so the sixth recommendation goes to item_7 and the seventh
	 * to item_6; the eight entries cap how many are shown.
	 */
	private int[] arrRoot = {R.id.cee_mxtj_advert_item_1,
			R.id.cee_mxtj_advert_item_2, R.id.cee_mxtj_advert_item_3,
			R.id.cee_mxtj_advert_item_4, R.id.cee_mxtj_advert_item_5,
			R.id.cee_mxtj_advert_item_7, R.id.cee_mxtj_advert_item_6,
			R.id.cee_mxtj_advert_item_8 };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.wzh_gzxx_fragment_layout, container,false);
		return mView;
	}

	@Override
	protected void init() {
		mAdapter = new WzhGzxxMainAdapter(getActivity());
		super.init();
	}
	
	@Override
	protected void getData() {
		// The tool, callback and type token are built only once, by whichever request comes first,
		// and both requests then report to this fragment's success().
		if(mHttpRequestTool==null){
			mHttpRequestTool = new HttpRequestTool<List<SchoolListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken= new TypeToken<List<SchoolListBean>>(){};
		}
		// The list URL appends getCurrentPage(0) for paging, while the recommendation URL has a
		// fixed /Recommend suffix.
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://host.example/School/Junior/"+mKey+getCurrentPage(0), 
				mTypeToken, getClass().getSimpleName(),"SCHOOL_LIST");
		super.getData();
	}
	
	protected void getDataRecommend(){
		if(mHttpRequestTool==null){
			mHttpRequestTool = new HttpRequestTool<List<SchoolListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken= new TypeToken<List<SchoolListBean>>(){};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://host.example/School/Junior/"+mKey+"/Recommend", 
				mTypeToken, getClass().getSimpleName(),"SCHOOL_RECOMMEND");
		super.getData();
	}
	
	@Override
	public void success(List<SchoolListBean> data) {
		// The dialog is dismissed for every reply; a null reply is otherwise ignored.
		dissmisCustomProgressDialog();
		if(data!=null){
			if(mRequestType.equals("SCHOOL_LIST")){
				super.success(data);
			}else if(mRequestType.equals("SCHOOL_RECOMMEND")){
				if(data.size()>0){
					initTopView(data);
					mView.findViewById(R.id.top_root_id).setVisibility(View.VISIBLE);
					initVisableView();
				}else{
					// An empty recommendation list hides the whole top area rather than showing
					// empty slots.
					mView.findViewById(R.id.top_root_id).setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void initTopView(List<SchoolListBean> data) {
		// One to three schools show only the first row, and four or more show both rows.
		if (data.size()>0&&data.size() <= 3) {
			mView.findViewById(R.id.advert_top_root_1).setVisibility(View.VISIBLE);
		}
		if (data.size() > 3) {
			mView.findViewById(R.id.advert_top_root_1).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.advert_top_root_2).setVisibility(View.VISIBLE);
		}
		if (data.size() == 0) {
			mView.findViewById(R.id.advert_top_root_1).setVisibility(View.GONE);
			mView.findViewById(R.id.advert_top_root_2).setVisibility(View.GONE);
		}

		// For example, ten schools fill all eight slots and two fill only the first two; slots
		// past size keep their earlier visibility.
		int size = data.size()>arrRoot.length?arrRoot.length:data.size();

		for (int i = 0; i < size; i++) {
			View v = mView.findViewById(arrRoot[i]);
			v.setVisibility(View.VISIBLE);
			ImageView img = (ImageView) v
					.findViewById(R.id.zxcp_main_item_img_id);
			TextView txt = (TextView) v
					.findViewById(R.id.zxcp_main_item_title_id);

			WzhZkApplication.display("http://host.example"+data.get(i).getFace(),
					img);
			txt.setText(data.get(i).getName());
			// The school is stored in the view tag so the listener reads back the tapped school;
			// the position passed on is always 0.
			v.setTag(data.get(i));
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SchoolListBean temp = (SchoolListBean) v.getTag();
					itemClick(temp, 0);
				}
			});
		}
	}
	
	
	@Override
	public void notifyData() {
		if(!isNotify){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getDataRecommend();
					getData();
				}
			}, 200);
		}	
	}
	
	@Override
	protected void itemClick(SchoolListBean data, int pos) {
		// Recommended and listed schools get the same extras, and pos is not put in the intent.
		Intent in = new Intent();
		in.putExtra("id", data.getID());
		in.putExtra("type", "gz_detai");
		startMyActivity(in,WzhYxDetailActivity.class);
		super.itemClick(data, pos);
	}
}
