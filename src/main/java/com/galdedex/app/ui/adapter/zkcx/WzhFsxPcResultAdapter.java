/*
 * Shows each WzhFsxPcBean's title and value in a two-column row layout, with the value column in
 * the app's red.
 */
package com.galdedex.app.ui.adapter.zkcx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhFsxPcBean;

public class WzhFsxPcResultAdapter extends MyBaseAdapter<WzhFsxPcBean> {

	public WzhFsxPcResultAdapter(Context c) {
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
			// The color is set once at inflation because it is the same for every row; a recycled
			// row keeps it, so only the texts are rebound per position.
			holderView.txt2.setTextColor(mContext.getResources().getColor(
					R.color.app_red));
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Title goes in the left column and value in the right, both read from the item at this
		// position.
		holderView.txt1.setText(mData.get(position).getTitle());
		holderView.txt2.setText(mData.get(position).getValue());
		return convertView;
	}

	private class HolderView {
		TextView txt1, txt2;
	}
}
