/*
 * Shows notifications in a swipe list, where swiping a row exposes a delete menu. generateView
 * inflates the row layout, and fillValues styles each row by its read and important flags, shows
 * the subject and the time, and wires the menu to delete that notification by ID through the base
 * class's userDeleteClick. The url passed to the constructor goes to the base class unchanged.
 */
package com.galdedex.app.ui.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.modle.user.UserNoticationBean;
import com.galdedex.app.utils.AppConfig;

public class UserMyNotificationAdapter extends BaseSwipeAdapter<UserNoticationBean> {

	public UserMyNotificationAdapter(Context c, String url) {
		super(c, url);
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.wzh_notification_item_layout, parent, false);
		SwipeLayout swipeLayout=(SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
			}
		});
		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {


		// The position is kept as the menu's tag on every bind, so a click on a reused row deletes
		// the item currently bound to it, not the one it first showed.
		convertView.findViewById(R.id.ll_menu).setTag(position);
		convertView.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deletePosition=(Integer) v.getTag();
				userDeleteClick(mData.get(deletePosition).getID()+"");
				closeItem(deletePosition);
			}
		});

		ImageView img = (ImageView) convertView.findViewById(R.id.poorsupper_notification_status_img_id);
		TextView title = (TextView) convertView.findViewById(R.id.poorsupper_notification_title_id);
		TextView time = (TextView) convertView.findViewById(R.id.poorsupper_notification_status_time_id);
		UserNoticationBean item = mData.get(position);
		boolean important = item.isImportant();
		boolean isread = item.isIsRead();
		// The read flag takes precedence over importance: a read item is gray with the
		// notification_ck icon even when it is marked important. Only unread items are split
		// further, with important ones using title_bg and notification_y, and all others black
		// with notification_n. Each branch sets both the color and the icon, so a recycled row
		// keeps nothing from its previous item.
		if (isread) {
			title.setTextColor(mContext.getResources().getColor(R.color.gray_my));
			title.setText(item.getSubject());
			img.setBackgroundResource(R.drawable.notification_ck);
		}else {
			if (important) {
				title.setTextColor(mContext.getResources().getColor(R.color.title_bg));
				title.setText(item.getSubject());
				img.setBackgroundResource(R.drawable.notification_y);
			}else {
				title.setTextColor(mContext.getResources().getColor(android.R.color.black));
				title.setText(item.getSubject());
				img.setBackgroundResource(R.drawable.notification_n);
			}
		}
		// The time is shown to minute precision in the same pattern as the point records list.
		time.setText(AppConfig.getFormatTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
	}
}
