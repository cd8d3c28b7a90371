/*
 * Shows each WzhYxZsjhBean's plan nature and plan count in the shared two-column layout, with the
 * nature column colored at inflation and the count cell left empty when the count is not positive.
 */
package com.galdedex.app.ui.adapter.zkcx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhYxZsjhBean;

public class WzhZsjhYxAdapter extends MyBaseAdapter<WzhYxZsjhBean> {

	public WzhZsjhYxAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(
					R.layout.wzh_fsx_item_list_layout, null);
			holderView.txt1 = (TextView) convertView
					.findViewById(R.id.zsjh_item_txt_1_id);
			holderView.txt2 = (TextView) convertView
					.findViewById(R.id.zsjh_item_txt_2_id);
			holderView.txt1.setTextColor(mContext.getResources().getColor(
					R.color.source_item_bg));
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
		holderView.txt1.setText(mData.get(position).getPlanNature());
		// A count of 12 shows as "12"; 0 or a negative count shows nothing, and the else branch
		// clears whatever a recycled row last held.
		int count = mData.get(position).getPlanCount();
		if (count > 0) {
			holderView.txt2.setText(count + "");
		}else{
			holderView.txt2.setText("");
		}
		return convertView;
	}

	private class HolderView {
		TextView txt1, txt2;
	}
}
