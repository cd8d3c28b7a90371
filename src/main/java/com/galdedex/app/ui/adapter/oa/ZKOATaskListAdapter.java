/*
 * Binds to-do task items to rows with a title, subtitle and a month-day date, marking read and
 * unread tasks by the date background and the title colour. Rows are inflated with View.inflate
 * against the inherited context. Their three text views are cached in a HolderView stored as the
 * row's tag.
 */
package com.galdedex.app.ui.adapter.oa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.oa.ZKOATaskBean;
import com.galdedex.app.utils.AppConfig;

/**
 * @ClassName: ZKOATaskListAdapter
 * @description: ZKOA 待办列表数据适配器
 */
public class ZKOATaskListAdapter extends MyBaseAdapter<ZKOATaskBean> {

	public ZKOATaskListAdapter(Context context) {
		super(context);
	}

	/**
	 * Cached views for one row, reused when the list recycles it.
	 */
	private class HolderView {
		TextView title;//标题
		TextView time;//待办时间
		TextView text;//待办内容
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView ;
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.zk_oa_task_list_item_layout, null);
			holderView = new HolderView();
			holderView.title = (TextView) convertView.findViewById(R.id.oa_backlog_item_title);
			holderView.time = (TextView) convertView.findViewById(R.id.oa_backlog_item_time);
			holderView.text = (TextView) convertView.findViewById(R.id.oa_backlog_item_detail);
			convertView.setTag(holderView);
		}else
			holderView = (HolderView) convertView.getTag();

		holderView.title.setText(mData.get(position).getTitle());
		holderView.text.setText(mData.get(position).getSubtitle());
		// MM-dd keeps only month and day.
		holderView.time.setText(AppConfig.getFormatTime(mData.get(position).
				getIntime(), "MM-dd"));
		//已读/未读状态
		if (mData.get(position).isIsRead()) {
			holderView.time.setBackgroundResource(R.drawable.shape_backgroud_gray);
			holderView.title.setTextColor(mContext.getResources().getColor(R.color.oa_gray_text));
		} else {
			holderView.time.setBackgroundResource(R.drawable.shape_backgroud_green);
			holderView.title.setTextColor(mContext.getResources().getColor(R.color.list_txt_color));
		}
		return convertView;
	}
}
