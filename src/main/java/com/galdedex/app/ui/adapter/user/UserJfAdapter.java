/*
 * Shows a list of point records, each as a remark, a formatted time and the amount earned. A
 * recycled row is reused through its tag-stored HolderView, and a new one is inflated only when
 * convertView is null.
 */
package com.galdedex.app.ui.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.user.UserJFItemBean;
import com.galdedex.app.utils.AppConfig;

public class UserJfAdapter extends MyBaseAdapter<UserJFItemBean> {

	public UserJfAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its three text views are looked up once and cached in the tag.
		if (convertView==null) {
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(R.layout.wzh_my_jf_list_item_layout, null);
			holderView.title=(TextView) convertView.findViewById(R.id.jf_title_id);
			holderView.time=(TextView) convertView.findViewById(R.id.jf_time_id);
			holderView.num=(TextView) convertView.findViewById(R.id.jf_num_id);
			convertView.setTag(holderView);
		}else {
			holderView=(HolderView) convertView.getTag();
		}

		holderView.title.setText(mData.get(position).getRemark());
		// The stored time is rendered to minute precision, for example "2000-01-31 14:05".
		holderView.time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(), "yyyy-MM-dd HH:mm"));
		// A leading plus sign is always added, so an amount of 10 shows as "+10".
		holderView.num.setText("+"+mData.get(position).getAmount());
		return convertView;
	}

	private class HolderView{
		TextView title;
		TextView time;
		TextView num;
	}
}
