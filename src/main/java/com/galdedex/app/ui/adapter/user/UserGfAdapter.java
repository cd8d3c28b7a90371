/*
 * Lists subjects by name and, when a subject already has a positive total, adds a status line
 * giving that last estimated score with the number highlighted. Rows are recycled through
 * convertView, with the two text views cached in a HolderView stored as the view's tag.
 */
package com.galdedex.app.ui.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.gf.WzhGfSubjectListBean;
import com.galdedex.app.utils.AppConfig;

public class UserGfAdapter extends MyBaseAdapter<WzhGfSubjectListBean> {

	public UserGfAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(R.layout.wzh_gf_select_item_layout, null);
			holderView.name=(TextView) convertView.findViewById(R.id.wzh_gf_item_name_id);
			holderView.statu=(TextView) convertView.findViewById(R.id.wzh_gf_item_statu_id);
			convertView.setTag(holderView);
		}else {
			holderView = (HolderView) convertView.getTag();
		}
		WzhGfSubjectListBean item = mData.get(position);
		float zf = item.getTotal();
		// A total of zero or less clears the status text, so a recycled row never keeps an earlier
		// subject's score.
		if (zf>0) {
			String zfstr=zf+"";
			String temp="（上次估分结果为"+zfstr+"分）";
			// The prefix before the number is eight characters, so the range 8 to 8 plus length
			// covers exactly the number; a total of 90 gives "90.0", length 4, coloring characters
			// 8 to 12 with app_red.
			holderView.statu.setText(AppConfig.textViewColor(mContext, temp, R.color.app_red,8,zfstr.length()+8));
		}else {
			holderView.statu.setText("");
		}
		holderView.name.setText(item.getName());
		return convertView;
	}

	private class HolderView{
		TextView name;
		TextView statu;
	}
}
