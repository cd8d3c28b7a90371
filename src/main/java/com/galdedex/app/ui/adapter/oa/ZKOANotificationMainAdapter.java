/*
 * Binds notification list items to rows with a title, description, source and date. Each row's
 * text views and its LabelView badge are found once at inflate time. They are cached in a
 * HoderView kept as the row's tag and reused for recycled rows.
 */
package com.galdedex.app.ui.adapter.oa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.custorm.LabelView;
import com.galdedex.app.ui.modle.oa.ZKOANotifiBean;
import com.galdedex.app.utils.AppConfig;

/**
 * @ClassName: ZKOANotificationMainAdapter
 * @description: ZKOA 消息通知主页列表
 */
public class ZKOANotificationMainAdapter extends MyBaseAdapter<ZKOANotifiBean> {

	public ZKOANotificationMainAdapter(Context context) {
		super(context);
	}
	/**
	 * Cached views for one row: four text fields plus the badge.
	 */
	private class HoderView {
		TextView time;// 时间
		TextView title;// 标题
		TextView from;// 来自
		TextView content;//内容
		LabelView news;// 新闻图标
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoderView hoderView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.zk_oa_notification_item_layout, null);
			hoderView = new HoderView();
			hoderView.time = (TextView) convertView.findViewById(R.id.notifi_item_time_id);
			hoderView.title = (TextView) convertView.findViewById(R.id.notifi_item_title_id);
			hoderView.from = (TextView)convertView.findViewById(R.id.notifi_item_from_id);
			hoderView.content = (TextView)convertView.findViewById(R.id.notifi_item_content_id);
			hoderView.news = (LabelView)convertView.findViewById(R.id.notifi_news_img_id);
			convertView.setTag(hoderView);
		} else {
			hoderView = (HoderView) convertView.getTag();
		}
		hoderView.title.setText(mData.get(position).getTitle());
		hoderView.content.setText(mData.get(position).getDescription());
		hoderView.from.setText(mData.get(position).getFrom());
		// The date is formatted as yyyy-MM-dd, without the time of day.
		hoderView.time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(), "yyyy-MM-dd"));
		// The badge depends only on the list position, not on item data: it is shown at position 0
		// and nowhere else. The else branch hides it again on a recycled row, e.g. a row first
		// bound to position 0 and later reused for position 7.
		if(position == 0)
			hoderView.news.setVisibility(View.VISIBLE);
		else
			hoderView.news.setVisibility(View.GONE);
		return convertView;
	}
}
