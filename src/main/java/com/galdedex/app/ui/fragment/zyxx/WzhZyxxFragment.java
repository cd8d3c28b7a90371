/*
 * Lists schools for one key and fills a top block with recommended schools and a row with hot
 * specialties. All three requests share one lazily built HttpRequestTool, and each tags its call
 * with a request type. success then routes the result by mRequestType: the list goes to the base
 * class, recommendations fill the slots and specialties become clickable TextViews. notifyData
 * fires all three together after a delay. Clicks on schools open the school detail screen, and
 * clicks on specialties open the specialty detail screen.
 */
package com.galdedex.app.ui.fragment.zyxx;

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
import com.galdedex.app.ui.activity.zy.WzhZyDetailActivity;
import com.galdedex.app.ui.activity.zyxx.WzhYxDetailActivity;
import com.galdedex.app.ui.adapter.gzxx.WzhGzxxMainAdapter;
import com.galdedex.app.ui.fragment.WzhTopVisableFragment;
import com.galdedex.app.ui.modle.school.SchoolListBean;
import com.galdedex.app.utils.DebugUntil;

import java.util.List;

public class WzhZyxxFragment extends
		WzhTopVisableFragment<SchoolListBean> implements View.OnClickListener {

	/**
	 * Used as a path segment in both school URLs and compared with "Secondary" in itemClick, so it
	 * must be set before notifyData; a null key makes itemClick throw.
	 */
	private String mKey;

	public void setKey(String key) {
		mKey = key;
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<SchoolListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<SchoolListBean>>() {
			};
		}
		String url = "http://api.zkapp.example/School/" + mKey
				+ getCurrentPage(0);
		mHttpRequestTool.cloneRequest(Request.Method.GET, url, mTypeToken,
				getClass().getSimpleName(), "SCHOOL_LIST");
		super.getData();
	}

	/**
	 * Reuses the helper made by whichever request ran first. It calls super.getData, not this
	 * class's getData, so the list request is not sent again here.
	 */
	protected void getDataRecommend() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<SchoolListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<SchoolListBean>>() {
			};
		}
		String url = "http://api.zkapp.example/School/" + mKey
				+ "/Recommend";
		mHttpRequestTool.cloneRequest(Request.Method.GET, url, mTypeToken,
				getClass().getSimpleName(), "SCHOOL_RECOMMEND");
		super.getData();
	}

	/**
	 * Asks for the first 8 specialties. Its result reaches success under HOT_SPECIALTY, which
	 * shows each as a TextView for onClick.
	 */
	private void getHotSpecialty() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<SchoolListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<SchoolListBean>>() {
			};
		}
		String url = "http://api.zkapp.example/Specialty"
				+ "?pageSize=8&pageIndex=1";
		mHttpRequestTool.cloneRequest(Request.Method.GET, url, mTypeToken,
				getClass().getSimpleName(), "HOT_SPECIALTY");
	}

	@Override
	public void notifyData() {
		// Sends the recommendation, list and hot-specialty requests back to back, 200 ms after the
		// call, and only while isNotify is false.
		if (isNotify == false) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getDataRecommend();
					getData();
					getHotSpecialty();
				}
			}, 200);
		}
	}

	@Override
	public void success(List<SchoolListBean> data) {
		dissmisCustomProgressDialog();
		// A null result only closes the progress dialog and skips every branch.
		if (null == data) {
			return;
		}
		if (mRequestType.equals("HOT_SPECIALTY")) {// 热门专业
			// One TextView a specialty, its id as tag, then "更多" tagged -1.
			ViewGroup root = (ViewGroup) mView.findViewById(R.id.hot_specialty_root_id);
			// The bound is inclusive, so the loop makes one view more than the data holds: for 8
			// specialties, i runs from 0 to 8, giving 8 named views and a ninth "更多". An empty
			// list still yields the lone "更多" view.
			for (int i = 0; i <= data.size(); i++) {
				TextView txt = new TextView(root.getContext());
				txt.setPadding(20, 16, 20, 16);
				txt.setText(i < data.size() ? data.get(i).getName() : "更多");
				txt.setTag(i < data.size() ? data.get(i).getID() : -1);
				txt.setOnClickListener(this);
				root.addView(txt);
			}
		} else if (mRequestType.equals("SCHOOL_LIST")) {// 默认处理
			super.success(data);
		} else if (mRequestType.equals("SCHOOL_RECOMMEND")) {// 推荐处理
			// An empty recommendation list hides the top block; a non-empty one fills the slots
			// and shows it.
			if (data.size() > 0) {
				initTopView(data);
				mView.findViewById(R.id.top_root_id).setVisibility(View.VISIBLE);
			} else {
				mView.findViewById(R.id.top_root_id).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Slot ids in fill order; item_7 comes before item_6, so data index 5 goes into item_7 and
	 * index 6 into item_6.
	 */
	private int[] arrRoot = new int[] { R.id.cee_mxtj_advert_item_1,
			R.id.cee_mxtj_advert_item_2, R.id.cee_mxtj_advert_item_3,
			R.id.cee_mxtj_advert_item_4, R.id.cee_mxtj_advert_item_5,
			R.id.cee_mxtj_advert_item_7, R.id.cee_mxtj_advert_item_6,
			R.id.cee_mxtj_advert_item_8 };

	private void initTopView(List<SchoolListBean> data) {
		if (data.size() > 8) {

		}
		// only as many entries as there are top slots
		for (int i = 0; i < data.size() && i < arrRoot.length; i++) {
			View v = mView.findViewById(arrRoot[i]);
			ImageView img = (ImageView) v
					.findViewById(R.id.zxcp_main_item_img_id);
			TextView txt = (TextView) v
					.findViewById(R.id.zxcp_main_item_title_id);
			// The Face value is appended straight to the host, with no separator added.
			WzhZkApplication.display(
					"http://api.zkapp.example" + data.get(i).getFace(), img);
			txt.setText(data.get(i).getName());
			// Each slot carries its bean as a tag, so its click passes that bean to itemClick with
			// position 0.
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
	protected void itemClick(SchoolListBean data, int pos) {
		Intent in = new Intent();
		in.putExtra("id", data.getID());
		// Both branches set type "zy_detail"; only a key other than "Secondary" also adds isjg
		// true.
		if (mKey.equals("Secondary")) {
			in.putExtra("type", "zy_detail");
		} else {
			in.putExtra("type", "zy_detail");
			in.putExtra("isjg", true);
		}
		startMyActivity(in, WzhYxDetailActivity.class);
		super.itemClick(data, pos);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.wzh_zyxx_fragment_layout, container,
				false);
		return mView;
	}

	@Override
	protected void init() {
		mAdapter = new WzhGzxxMainAdapter(getActivity());
		super.init();
	}

	@Override
	protected void noDataAlert() {
		DebugUntil.createInstance().toastStr("无学校数据！");
	}

	@Override
	public void onClick(View v) {// 热门专业点击事件
		if (v instanceof TextView) {
			// The cast needs an Integer tag; -1 marks the "更多" view, which only shows a toast.
			int tag = ((Integer) v.getTag());
			if (tag == -1) {
				DebugUntil.createInstance().toastStr("更多");
			} else {
				Intent in = new Intent();
				TextView tmp = (TextView) v;
				// The specialty id goes under "id" and the view's shown name under "title".
				in.putExtra("id", tag);
				in.putExtra("title", tmp.getText().toString());
				startMyActivity(in, WzhZyDetailActivity.class);
			}
		}
	}
}
