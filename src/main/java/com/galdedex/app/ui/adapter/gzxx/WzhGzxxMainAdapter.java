/*
 * Shows school rows with a name, a description and a comment-count label, reusing recycled rows
 * through a holder kept in each row's tag.
 */
package com.galdedex.app.ui.adapter.gzxx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.school.SchoolListBean;

/**
 * 院校列表adapter
 */
public class WzhGzxxMainAdapter extends MyBaseAdapter<SchoolListBean> {

	public WzhGzxxMainAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout params are not applied.
			convertView = mLayoutInflater.inflate(R.layout.wzh_gzxx_xx_item_layout, null);
			holderView = new HolderView();
			holderView.name = (TextView) convertView.findViewById(R.id.gzxx_name_id);
			holderView.hot = (TextView) convertView.findViewById(R.id.gzxx_hot_id);
			holderView.sm = (TextView) convertView.findViewById(R.id.gzxx_sm_id);
			// The holder saves the three view lookups on every later bind of this recycled row.
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		SchoolListBean item = mData.get(position);
		holderView.name.setText(item.getName());
		holderView.sm.setText(item.getDescription());
		// A count of 3 shows "3条评论"; zero or less hides the label. Both branches set the
		// visibility, so a recycled row never keeps another school's state.
		if (item.getCommentCount() > 0) {
			holderView.hot.setText(item.getCommentCount() + "条评论");
			holderView.hot.setVisibility(View.VISIBLE);
		} else {
			holderView.hot.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class HolderView {
		TextView name;
		TextView hot;
		TextView sm;
	}
}
