/*
 * Shows a batch-and-plan label and a school cell for each WzhZyCxBean in the shared two-column
 * layout. The first column stacks batch above plan, with the batch part styled through
 * AppConfig.textViewBold; the second shows the code directly followed by the name, or a gray
 * "未填写此项" when the name is empty.
 */
package com.galdedex.app.ui.adapter.zkcx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhZyCxBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.StringUtil;

public class WzhZycxAdapter extends MyBaseAdapter<WzhZyCxBean> {

	public WzhZycxAdapter(Context c) {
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
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		String schoolName = mData.get(position).getSchoolName();
		String schoolCode = mData.get(position).getSchoolCode();
		// Only the name decides the branch; the code is not checked. Text color is set in both
		// branches because rows are recycled between items.
		if (StringUtil.isEmptyString(schoolName)) {
			holderView.txt2.setText("未填写此项");
			holderView.txt2.setTextColor(mContext.getResources().getColor(
					R.color.gray_my));
		} else {
			// Code and name are joined with no separator, e.g. code "1001" and name "X" give
			// "1001X".
			holderView.txt2.setText(schoolCode + schoolName);
			holderView.txt2.setTextColor(mContext.getResources().getColor(
					R.color.source_item_bg));
		}
		String bath = mData.get(position).getBatch();
		String plan = mData.get(position).getPlan();
		// The span 0 to bath.length() covers only the batch and stops before the newline and plan,
		// e.g. a 4-character batch gives 0 to 4; getBatch must return non-null here since length()
		// is called on it.
		holderView.txt1.setText(AppConfig.textViewBold(mContext, bath + "\n" + plan, R.color.list_txt_color, 0, bath.length()));
		return convertView;
	}

	private class HolderView {
		TextView txt1, txt2;
	}
}
