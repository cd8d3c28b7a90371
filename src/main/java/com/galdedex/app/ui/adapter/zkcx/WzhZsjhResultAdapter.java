/*
 * Shows each WzhZsjhListBean as a five-column row read straight from its public fields: school
 * code, school name, batch, plan nature and plan count. Column colors are fixed at inflation, and
 * each call only rebinds the texts.
 */
package com.galdedex.app.ui.adapter.zkcx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhZsjhListBean;

public class WzhZsjhResultAdapter extends MyBaseAdapter<WzhZsjhListBean> {

	public WzhZsjhResultAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(
					R.layout.wzh_zsjhsearc_result_item_layout, null);
			holderView.txt1 = (TextView) convertView.findViewById(R.id.zsjh_item_txt_1_id);
			holderView.txt2 = (TextView) convertView.findViewById(R.id.zsjh_item_txt_2_id);
			holderView.txt3 = (TextView) convertView.findViewById(R.id.zsjh_item_txt_3_id);
			holderView.txt4 = (TextView) convertView.findViewById(R.id.zsjh_item_txt_4_id);
			holderView.txt5 = (TextView) convertView.findViewById(R.id.zsjh_item_txt_5_id);
			// The school name column gets source_item_bg and the other four list_txt_color;
			// because no row changes these, recycled rows need no color reset.
			holderView.txt2.setTextColor(mContext.getResources().getColor(R.color.source_item_bg));
			holderView.txt1.setTextColor(mContext.getResources().getColor(R.color.list_txt_color));
			holderView.txt3.setTextColor(mContext.getResources().getColor(R.color.list_txt_color));
			holderView.txt4.setTextColor(mContext.getResources().getColor(R.color.list_txt_color));
			holderView.txt5.setTextColor(mContext.getResources().getColor(R.color.list_txt_color));
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		WzhZsjhListBean item = mData.get(position);
		holderView.txt1.setText(item.SchoolCode);
		holderView.txt2.setText(item.SchoolName);
		holderView.txt3.setText(item.Batch);
		holderView.txt4.setText(item.PlanNature);
		// Appending "" turns the int into text; an int passed straight to setText would be read as
		// a string resource ID.
		holderView.txt5.setText(item.PlanCount+"");
		return convertView;
	}

	private class HolderView {
		TextView txt1, txt2, txt3, txt4, txt5;
	}
}
