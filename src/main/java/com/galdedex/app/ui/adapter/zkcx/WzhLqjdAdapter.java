/*
 * Renders a timeline where each row has a date label, a title and content, and highlights the
 * entries whose date range contains today. AppConfig.isCurrentDay on the item's start and end
 * picks either a single "MM月dd日" label or a "start-end" label, and also picks which date closes
 * the range used for highlighting. Today, the start and that closing date are turned into
 * millisecond values through the same parser and pattern, then compared to set the row background
 * and status image.
 */
package com.galdedex.app.ui.adapter.zkcx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.zkcx.WzhLqjdListBean;
import com.galdedex.app.utils.AppConfig;

public class WzhLqjdAdapter extends MyBaseAdapter<WzhLqjdListBean> {

	public WzhLqjdAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(
					R.layout.wzh_lqjd_item_layout, null);
			holderView.statu = (ImageView) convertView.findViewById(R.id.test2);
			holderView.rightroog = (LinearLayout) convertView.findViewById(R.id.lqjd_root_id);
			holderView.time = (TextView) convertView.findViewById(R.id.lqjd_titie_time_id);
			holderView.sm = (TextView) convertView.findViewById(R.id.lqjd_titie_sm_id);
			holderView.content = (TextView) convertView.findViewById(R.id.lqjd_content_id);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		WzhLqjdListBean item = mData.get(position);
		String time;
		// When true, only the start date is shown and the range collapses to the start day;
		// otherwise the label spans start to end and the end closes the range.
		if(AppConfig.isCurrentDay(item.getStart(), item.getEnd())){
			holderView.time.setText(AppConfig.getFormatTime(item.getStart(),"MM月dd日"));
			time = item.getStart();
		}else{
			holderView.time.setText(AppConfig.getFormatTime(item.getStart(),"MM月dd日")+"-"+AppConfig.getFormatTime(item.getEnd(),"MM月dd日"));
			time = item.getEnd();
		}
		// Today's formatted time passes through the same parser and yyyy-MM-dd pattern as the item
		// dates, so all three values are compared on one scale.
		long nowTime = AppConfig.getFormatTimeMillisLqjd(AppConfig.getNowTimeFotmat(), "yyyy-MM-dd");
		long endTime = AppConfig.getFormatTimeMillisLqjd(time, "yyyy-MM-dd");
		long startTime = AppConfig.getFormatTimeMillisLqjd(item.getStart(), "yyyy-MM-dd");
		// Both bounds are inclusive: with a start on day 3 and an end on day 5 of a month, today
		// being day 5 gives nowTime == endTime and the row is highlighted.
		if(nowTime <= endTime && nowTime >= startTime){
			// Background and image are set in both branches so a recycled row never keeps the
			// previous row's highlight.
			holderView.rightroog.setBackgroundColor(mContext.getResources().getColor(R.color.lqjd_select_color));
			holderView.statu.setBackgroundResource(R.drawable.lqjd_nows);
		}else{
			holderView.rightroog.setBackgroundColor(mContext.getResources().getColor(R.color.lqjd_not_select_color));
			holderView.statu.setBackgroundResource(R.drawable.lqjd_not_nows);
		}
		holderView.sm.setText(item.getTitle());
		holderView.content.setText(item.getContent());
		return convertView;
	}

	private class HolderView {
		ImageView statu;
		TextView time,sm,content;
		LinearLayout rightroog;
	}
}
