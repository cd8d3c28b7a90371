/*
 * Binds project-tracking task items to rows with a title, subtitle, a month-day date and a line
 * for the latest feedback. The four text views are cached in a HolderView on the row's tag. The
 * read state switches the date background and the title colour, and the feedback line joins the
 * feedback's date and name.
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
 * @ClassName: ZKOAProjectTrackAdapter
 * @description:  ZKOA项目跟踪列表 适配器
 */
public class ZKOAProjectTrackAdapter extends MyBaseAdapter<ZKOATaskBean> {

	public ZKOAProjectTrackAdapter(Context context) {
		super(context);
	}

	private class HolderView {
		TextView title;// 标题
		TextView time;// 时间
		TextView text;// 文字
		/**
		 * Holds the feedback line; the other three views use the same ids as the to-do list row.
		 */
		TextView form;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView ;
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.zk_oa_xmgz_item_layout, null);
			holderView = new HolderView();
			holderView.title = (TextView) convertView.findViewById(R.id.oa_backlog_item_title);
			holderView.time = (TextView) convertView.findViewById(R.id.oa_backlog_item_time);
			holderView.text = (TextView) convertView.findViewById(R.id.oa_backlog_item_detail);
			holderView.form = (TextView)convertView.findViewById(R.id.oa_xmgz_item_form_id);
			convertView.setTag(holderView);
		}else
			holderView = (HolderView) convertView.getTag();

		holderView.title.setText(mData.get(position).getTitle());
		holderView.text.setText(mData.get(position).getSubtitle());
		// MM-dd keeps only month and day, so tasks a year apart show the same text.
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

		// The form text shows the latest feedback, and is emptied for an item without one.
		if(mData.get(position).getFeedback()!=null)
			holderView.form.setText(AppConfig.getFormatTime(mData.get(position).
				getFeedback().getIntime(), "MM-dd")+"  "+mData.get(position).getFeedback().getName());
		else
			holderView.form.setText("");
		return convertView;
	}
}
