/*
 * Shows each WzhFsxPcBean's name and line in the shared two-column row layout, with the name
 * column colored source_item_bg; it uses the same bean type and layout as the title/value adapter
 * but reads other fields.
 */
package com.galdedex.app.ui.adapter.zkcx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhFsxPcBean;

public class WzhFsxResultAdapter extends MyBaseAdapter<WzhFsxPcBean> {

	public WzhFsxResultAdapter(Context c) {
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
			// Set once when the row is inflated, since every row uses this color and recycled rows
			// keep it.
			holderView.txt1.setTextColor(mContext.getResources().getColor(
					R.color.source_item_bg));
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Only the texts change per position.
		holderView.txt1.setText(mData.get(position).getName());
		holderView.txt2.setText(mData.get(position).getLine());
		return convertView;
	}

	private class HolderView {
		TextView txt1, txt2;
	}
}
