/*
 * Binds school search results to list rows: each row shows the school code in full-width
 * parentheses, the district, and the name and content, with every occurrence of the current
 * keyword wrapped in a colored font tag and rendered through Html.fromHtml. The keyword from
 * setKeyWord is read on each getView call, so a new keyword shows only once rows are bound again.
 * Rows with a map location show a map icon, and tapping the row's root layout opens the map
 * activity for that item's ID.
 */
package com.galdedex.app.ui.adapter.xsc;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.map.WzhBaiDuMapActivity;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.school.SchoolDistrictListBaen;
import com.galdedex.app.utils.StringUtil;

public class WzhXscSerachAdapter extends MyBaseAdapter<SchoolDistrictListBaen> {
	/**
	 * Highlight term read during binding; when StringUtil reports it empty, name and content are
	 * shown without markup.
	 */
	private String mKeyWord;

	public WzhXscSerachAdapter(Context c) {
		super(c);
	}

	public void setKeyWord(String key) {
		mKeyWord = key;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.wzh_xsc_xqdd_search_item_layout, null);
			holderView = new HolderView();
			holderView.name = (TextView) convertView
					.findViewById(R.id.xqdd_item_name_id);
			holderView.code = (TextView) convertView
					.findViewById(R.id.xqdd_item_dh_id);
			holderView.area = (TextView) convertView
					.findViewById(R.id.xqdd_item_area_id);
			holderView.content = (TextView) convertView
					.findViewById(R.id.xqdd_item_content_id);
			holderView.map = (ImageView) convertView
					.findViewById(R.id.xqdd_item_map_id);
			holderView.root = (RelativeLayout) convertView
					.findViewById(R.id.xqdd_item_area_root_id);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// The position is stored on the root view and read back in onClick, so a recycled row acts
		// on the item it was last bound to.
		holderView.root.setTag(position);
		holderView.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int tag = (Integer) v.getTag();
				// Clicks on rows without a map location do nothing; otherwise the intent carries
				// type 1 and the item ID to the map activity.
				if (mData.get(tag).isMapLocation()) {
					Intent in = new Intent();
					in.putExtra("type", 1);
					in.putExtra("id", mData.get(tag).getID());
					startMyActivity(in, WzhBaiDuMapActivity.class);
				}
			}
		});
		holderView.code.setText("（" + mData.get(position).getSchoolCode() + "）");

		String name = mData.get(position).getSchoolName();
		String content = mData.get(position).getContent();
		// String.replace matches literally and is case-sensitive, e.g. keyword "中" in name "一中"
		// gives "一<font color="#F95554">中</font>"; content uses the color "red" instead.
		if (!StringUtil.isEmptyString(mKeyWord)) {
			name = name.replace(mKeyWord, "<font color=\"#F95554\">"
					+ mKeyWord + "</font>");
			content = content.replace(mKeyWord, "<font color=\"red\">"
					+ mKeyWord + "</font>");
		}
		holderView.name.setText(Html.fromHtml(name));

		holderView.area.setText(mData.get(position).getDistrict());
		holderView.content.setText(Html.fromHtml(content));
		// Both branches set visibility because convertView may be a recycled row that last showed
		// the other state.
		if (mData.get(position).isMapLocation()) {
			holderView.map.setVisibility(View.VISIBLE);
		} else {
			holderView.map.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class HolderView {
		TextView name, code, area, content;
		ImageView map;
		RelativeLayout root;
	}

}
