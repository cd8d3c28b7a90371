/*
 * Shows each WzhQeggBean as a four-column row: school, plan count, control line and makeup, with
 * the school column colored once when the row is inflated.
 */
package com.galdedex.app.ui.adapter.zkcx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhQeggBean;

public class WzhQeggAdapter extends MyBaseAdapter<WzhQeggBean> {

	public WzhQeggAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.wzh_qegg_list_item_layout, null);
			holderView = new HolderView();

			holderView.name = (TextView) convertView
					.findViewById(R.id.zsjh_item_txt_1_id);
			holderView.num = (TextView) convertView
					.findViewById(R.id.zsjh_item_txt_2_id);
			holderView.num1 = (TextView) convertView
					.findViewById(R.id.zsjh_item_txt_3_id);
			holderView.num2 = (TextView) convertView
					.findViewById(R.id.zsjh_item_txt_4_id);
			holderView.name.setTextColor(mContext.getResources().getColor(
					R.color.source_item_bg));
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.name.setText(mData.get(position).getSchool());
		// A plan count of 0 shows as an empty cell instead of "0"; any other value, negatives
		// included, is shown as its decimal text, e.g. 35 becomes "35".
		int num = mData.get(position).getPlans();
		String numstr = "";
		if (num != 0) {
			numstr = num + "";
		}
		// numstr is assigned on every call, so a recycled row never keeps the previous row's
		// count.
		holderView.num.setText(numstr);
		// Control line and makeup are shown exactly as the bean returns them.
		holderView.num1.setText(mData.get(position).getControlLine());
		holderView.num2.setText(mData.get(position).getMakeup()
				);
		return convertView;
	}

	private class HolderView {
		TextView name, num, num1, num2;
	}
}
