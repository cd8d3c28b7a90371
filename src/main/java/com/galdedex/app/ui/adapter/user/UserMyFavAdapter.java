/*
 * Shows favorited articles in a swipe list, where swiping a row exposes a delete menu.
 * generateView inflates the row layout, and fillValues binds the title, description, date and a
 * "newest" badge, then wires the menu to delete that item. Deletion goes through the base class's
 * userDeleteClick, using the item's ID and the deleteUrl field set up in the constructor.
 */
package com.galdedex.app.ui.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.modle.zx.WzhZxListBean;
import com.galdedex.app.utils.AppConfig;

public class UserMyFavAdapter extends BaseSwipeAdapter<WzhZxListBean> {

	public UserMyFavAdapter(Context c, String url) {
		super(c, url);
		// The prefix is applied after super(c, url) returns, so it wraps whatever value the base
		// constructor left in deleteUrl, placing it under the Collection path.
		deleteUrl="http://api.example/Collection/"+deleteUrl;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.wzh_fav_zx_list_item_layout, parent, false);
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


		// The position is stored as the menu's tag on every bind, because the row view is reused
		// for other positions and the click handler must read the position that is current when it
		// is tapped.
		convertView.findViewById(R.id.ll_menu).setTag(position);
		convertView.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tagged position picks the item whose ID is sent for deletion, and then the
				// swiped-open row at that position is closed.
				deletePosition=(Integer) v.getTag();
				userDeleteClick(mData.get(deletePosition).getID()+"");
				closeItem(deletePosition);
			}
		});

		TextView hot = (TextView) convertView.findViewById(R.id.zx_list_item_hot_id);
		TextView name = (TextView) convertView.findViewById(R.id.zx_list_item_name_id);
		TextView sm = (TextView) convertView.findViewById(R.id.zx_list_item_sm_id);
		TextView time = (TextView) convertView.findViewById(R.id.zx_list_item_time_id);

		// The badge shows for an item added less than a day ago.
		boolean isNew = AppConfig.convertTime(AppConfig.getNowTime(), AppConfig.getFormatTime(mData.get(position).getIntime(), null));
		if (isNew) {
			hot.setText("最新");
			hot.setVisibility(View.VISIBLE);
		}else {
			hot.setVisibility(View.GONE);
		}

		name.setText(mData.get(position).getTitle());
		sm.setText(mData.get(position).getDescription());
		// Only the date is shown here, while the badge logic above compares against the current
		// time.
		time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(), "yyyy-MM-dd"));
	}
}
