/*
 * Shows school entries as image cards and opens a detail screen when one is tapped. getView fills
 * a cached ViewHolder with the banner, name and description, sizing the image from the item's
 * banner size. It also attaches a click listener that builds an Intent from the tapped item's id,
 * comment count and school id. setType decides which detail type the Intent carries, and mType is
 * read when the row is clicked, not when it is bound.
 */
package com.galdedex.app.ui.adapter.mxtj;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.zyxx.WzhYxDetailActivity;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.school.SchoolListBean;

public class WzhMxtjMainAdapter extends MyBaseAdapter<SchoolListBean> {

	/**
	 * Detail mode read by the click listener; until setType is called it is 0, which falls to the
	 * else branch and sends mxtj_gz_detail.
	 */
	private int mType;

	public WzhMxtjMainAdapter(Context context) {
		super(context);
	}

	/**
	 * 
	 * @param type
	 *            1 招生信息详情，-1 详情并带 isjg 标记，其他 高职详情
	 */
	public void setType(int type) {
		mType = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SchoolListBean item = mData.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.wzh_mxtj_main_item_layout, null);
			vh = new ViewHolder();
			vh.imageView = (ImageView) convertView
					.findViewById(R.id.waterfallview_pic_id);
			vh.nameView = (TextView) convertView
					.findViewById(R.id.waterfallview_name_id);
			vh.descriptionView = (TextView) convertView
					.findViewById(R.id.waterfallview_sm_id);
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();
		// The image height is half the item's banner height and its width fills the row, e.g. a
		// banner height of 600 gives a 300-pixel image.
		vh.imageView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, item.getBannerSize().getHeight() / 2));
		vh.nameView.setText(item.getName());
		vh.descriptionView.setText(item.getDescription());
		// The item's banner path is appended to a fixed URL prefix before the image is loaded into
		// the view.
		WzhZkApplication.display("http://api.example" + item.getBanner(),
				vh.imageView);
		// The listener is set again on every bind, so a recycled row opens the item now at this
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = position;
				Intent in = new Intent();
				in.putExtra("id", mData.get(pos).getID());
				in.putExtra("num", mData.get(pos).getCommentCount());
				in.putExtra("schoolid", mData.get(pos).getSchoolID());
				if (mType == 1) {
					in.putExtra("type", "mxtj_zy_detail");
				}else if (mType == -1) {
					in.putExtra("type", "mxtj_zy_detail");
					in.putExtra("isjg", true);
				} else {
					in.putExtra("type", "mxtj_gz_detail");
				}
				startMyActivity(in, WzhYxDetailActivity.class);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView nameView;
		TextView descriptionView;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
