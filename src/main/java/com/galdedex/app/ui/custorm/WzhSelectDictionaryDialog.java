/*
 * Shows a full-window dialog that lists dictionary entries and reports the tapped entry through a
 * callback. Callers build it with createDialog, may register a callback with setCallBack, and then
 * call setListDataAndShow. That method looks up the views, fills a fresh adapter and shows the
 * dialog.
 */
package com.galdedex.app.ui.custorm;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.WzhSelectDictionaryAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhZsjhDictionaryBean;
import com.galdedex.app.utils.AppConfig;

import java.util.List;

public class WzhSelectDictionaryDialog extends Dialog {
	private WzhSelectDictionaryAdapter mAdapter;
	
	private ListView mListView;
	
	private callBack mCallBack=null;
	
	public WzhSelectDictionaryDialog(Context context, int theme) {
		super(context, theme);
	}

	public WzhSelectDictionaryDialog(Context context) {
		super(context);
	}

	public static WzhSelectDictionaryDialog createDialog(Context context) {
		// Stretching the window to MATCH_PARENT both ways lets the layout's outer root cover the
		// whole screen. init must run after setContentView, because it finds its views by id in
		// this layout.
		WzhSelectDictionaryDialog dialog = new WzhSelectDictionaryDialog(context, R.style.activity_Transparent);
		dialog.setContentView(R.layout.zs_popu_layout);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		return dialog;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	private void init() {
		// The inner box is four fifths of the screen width and three fifths of its height.
		// Dividing before multiplying truncates, so a 1080 by 1920 screen gives 864 by 1152.
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				AppConfig.getScreenWidth() / 5 * 4, AppConfig.getScreenHeight() / 5 * 3);
		mListView = (ListView) findViewById(R.id.popu_list_id);
		RelativeLayout root = (RelativeLayout) findViewById(R.id.select_popu_root_id);
		root.setLayoutParams(lp);
		findViewById(R.id.select_dialog_root_id).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		
		mAdapter=new WzhSelectDictionaryAdapter(getContext());
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Use this instead of show. init, which creates the adapter, runs only here, so mAdapter is
	 * null before the first call.
	 */
	public void setListDataAndShow(List<WzhZsjhDictionaryBean> list) {
		init();
		mAdapter.addData(list);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no callback registered, a tap does nothing and the dialog stays open. The
				// callback receives the dialog so it can dismiss it.
				if (mCallBack!=null) {
					mCallBack.callInvoke(mAdapter.getItem(position).Value,mAdapter.getItem(position).Name, WzhSelectDictionaryDialog.this,position);
				}
			}
		});
		this.show();
	}
	
	public void setCallBack(callBack c){
		this.mCallBack=c;
	}
	
	public interface callBack{
		public void callInvoke(String param,String name,Dialog d,int position);
	}
}
