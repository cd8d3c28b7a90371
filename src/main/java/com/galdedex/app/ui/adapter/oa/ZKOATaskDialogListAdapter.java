package com.galdedex.app.ui.adapter.oa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.oa.ProgressListModel;

/**
 * @ClassName: ZKOATaskDialogListAdapter
 * @description: 反馈进度选择弹窗的列表
 */
public class ZKOATaskDialogListAdapter extends MyBaseAdapter<ProgressListModel> {

	public ZKOATaskDialogListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows reuse their view. No holder is kept, so the name view is looked up
			// every time.
			convertView = View.inflate(mContext, R.layout.zk_oa_task_dialog_item_layout, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.oa_task_dialog_item_name);
		name.setText(mData.get(position).getName());
		// Same rule as the click handler in ZKOATaskFeedBackActivity: only steps with Disable set
		// can be picked, the others are greyed out.
		name.setTextColor(mContext.getResources().getColor(mData.get(position).isDisable()
				? R.color.list_txt_color : R.color.oa_gray_text));
		return convertView;
	}
}
