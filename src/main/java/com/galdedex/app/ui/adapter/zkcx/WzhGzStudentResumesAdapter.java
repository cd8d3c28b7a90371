/*
 * Lists resume entries, one row per WzhGzStudentBean, with the school as the title and the period
 * shown as start and end dates formatted yyyy-MM-dd through AppConfig.getFormatTime and joined by
 * "至".
 */
package com.galdedex.app.ui.adapter.zkcx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.zkcx.student.WzhGzStudentBean;
import com.galdedex.app.utils.AppConfig;

public class WzhGzStudentResumesAdapter extends MyBaseAdapter<WzhGzStudentBean> {

	public WzhGzStudentResumesAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(
					R.layout.wzh_gz_resumes_list_item_layout, null);
			holderView.time = (TextView) convertView.findViewById(R.id.resumes_list_time_id);
			holderView.title = (TextView) convertView.findViewById(R.id.resumes_list_title_id);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Both ends go through the same formatter and pattern, so the row reads
		// "yyyy-MM-dd至yyyy-MM-dd" with no spaces.
		holderView.time.setText(AppConfig.getFormatTime(mData.get(position).getStart(), "yyyy-MM-dd")+"至"+AppConfig.getFormatTime(mData.get(position).getEnd(), "yyyy-MM-dd"));
		holderView.title.setText(mData.get(position).getSchool());

		return convertView;
	}

	/**
	 * Caches both text views so recycled rows skip the lookups.
	 */
	private class HolderView {
		TextView time, title;
	}
}
