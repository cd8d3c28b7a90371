/*
 * Fills status rows from a list of strings, putting each string in the left text and choosing the
 * right-hand label, its color and the image background from the row position alone. Positions 0
 * and 1 show "审核通过", positions 2 to 5 show "审核中", and position 6 onward shows "无", so a list of 8
 * strings gives 2, 4 and 2 rows of each.
 */
package com.galdedex.app.ui.adapter.xsc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;

public class WzhXscStatuAdapter extends MyBaseAdapter<String> {

	public WzhXscStatuAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.wzh_xsc_item_statu_item_layout, null);
			holderView = new HolderView();

			holderView.left = (TextView) convertView.findViewById(R.id.statu_left_txt_id);
			holderView.right = (TextView) convertView.findViewById(R.id.statu_right_txt_id);
			holderView.time = (TextView) convertView.findViewById(R.id.statu_time_txt_id);
			holderView.img = (ImageView) convertView.findViewById(R.id.statu_img_id);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Every branch sets image, color and text together, so a recycled row carries none of its
		// previous status over.
		if(position < 2){
			holderView.img.setBackgroundResource(R.drawable.xsc_statu1_view_bg);
			holderView.right.setTextColor(mContext.getResources().getColor(R.color.xsc_statu1_color));
			holderView.right.setText("审核通过");
		}else if(position < 6 && position >= 2){
			holderView.img.setBackgroundResource(R.drawable.xsc_statu2_view_bg);
			holderView.right.setTextColor(mContext.getResources().getColor(R.color.app_red));
			holderView.right.setText("审核中");
		}else{
			holderView.img.setBackgroundResource(R.drawable.xsc_statu3_view_bg);
			holderView.right.setTextColor(mContext.getResources().getColor(R.color.edittext_top_txt_color));
			holderView.right.setText("无");
		}
		// The left text comes from the data regardless of which status branch ran.
		holderView.left.setText(mData.get(position));

		return convertView;
	}

	/**
	 * Caches the row's child views on the inflated row so recycled rows skip the findViewById
	 * lookups.
	 */
	private class HolderView {
		TextView left,right,time;
		ImageView img;
	}
}
