/*
 * Lists check items by name, each with a result text whose color marks a failed result. Rows are
 * recycled through convertView, with the title and status views cached in a HolderView stored as
 * the view's tag, so views are looked up only when a row is first inflated.
 */
package com.galdedex.app.ui.adapter.xkcx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.xkcx.WzhXkcxDetailItemBean;
import com.galdedex.app.utils.StringUtil;

public class WzhXkcxDetailAdapter extends MyBaseAdapter<WzhXkcxDetailItemBean> {

	public WzhXkcxDetailAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.wzh_xkcx_item_layout, null);
			holderView = new HolderView();
			holderView.title=(TextView) convertView.findViewById(R.id.wzh_xkcx_title_id);
			holderView.statu=(TextView) convertView.findViewById(R.id.wzh_xkcx_statu_id);
			convertView.setTag(holderView);
		}else {
			holderView = (HolderView) convertView.getTag();
		}
		
		
		// The name is set on every bind, whatever the result, so a recycled row always shows the
		// current item's name.
		holderView.title.setText(mData.get(position).getName());
		String result = mData.get(position).getResult();
		// An empty result clears the status text, so a recycled row shows no earlier item's result.
		if (!StringUtil.isEmptyString(result)) {
			// Only the exact text 不合格 (failed) gets the xkcx_not_hg_txt_bg color, and any other
			// non-empty result gets textview_bg_color, so a passing result never keeps a failed
			// row's color after recycling.
			if (result.equals("不合格")) {
				holderView.statu.setTextColor(mContext.getResources().getColor(R.color.xkcx_not_hg_txt_bg));
			}else {
				holderView.statu.setTextColor(mContext.getResources().getColor(R.color.textview_bg_color));
			}
			holderView.statu.setText(result);
		}else {
			holderView.statu.setText("");
		}
		
		
		return convertView;
	}
	
	private class HolderView{
		TextView title;
		TextView statu;
	}

}
