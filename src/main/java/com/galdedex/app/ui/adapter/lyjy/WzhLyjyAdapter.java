/*
 * Binds message-board list items to rows showing the poster's nick, the posting time and the
 * message text. getView inflates a row once and caches its three TextViews in a HolderView stored
 * as the row's tag. When the list hands back a recycled row, that holder is reused. Row data comes
 * from the inherited mData list.
 */
package com.galdedex.app.ui.adapter.lyjy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.lyjy.WzhLyjyListBean;
import com.galdedex.app.ui.modle.user.UserInfoBean;
import com.galdedex.app.utils.AppConfig;

/**
 * @ClassName: WzhLyjyAdapter
 * @description: 留言交友 Adapter
 */
public class WzhLyjyAdapter extends MyBaseAdapter<WzhLyjyListBean> {

	public WzhLyjyAdapter(Context context) {
		super(context);
	}

	/**
	 * Holds one row's text views so a recycled row skips findViewById; it is stored on the row
	 * with setTag and read back with getTag.
	 */
	private class HolderView {
		TextView txt1;// 用户
		TextView txt2;// 时间
		TextView txt3;// 内容
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.wzh_lyjy_item_layout, null);
			holderView = new HolderView();
			holderView.txt1 = (TextView) convertView
					.findViewById(R.id.xqdd_item_name_id);
			holderView.txt2 = (TextView) convertView
					.findViewById(R.id.xqdd_item_dh_id);

			holderView.txt3 = (TextView) convertView
					.findViewById(R.id.xqdd_item_content_id);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// A message without a user shows no name, not the recycled row's.
		UserInfoBean ub = mData.get(position).getUser();
		if(ub != null){
			holderView.txt1.setText(ub.getNick());
		}else{
			holderView.txt1.setText("");
		}
		// Every text view is written on each call, since a recycled row still shows the previous
		// item's values; the time uses the pattern yyyy-MM-dd HH:mm.
		holderView.txt2.setText(AppConfig.getFormatTime(
				mData.get(position).getIntime(), "yyyy-MM-dd HH:mm"));
		holderView.txt3.setText(mData.get(position).getContent());
		return convertView;
	}

}
