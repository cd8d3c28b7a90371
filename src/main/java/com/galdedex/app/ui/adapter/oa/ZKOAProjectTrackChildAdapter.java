/*
 * Binds progress entries of a tracked project to rows showing date and name, progress, and
 * description. Views are found once at inflate time and cached in a HolderView kept on the row's
 * tag.
 */
package com.galdedex.app.ui.adapter.oa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.oa.ZKOAProjectTrackChildListBean;
import com.galdedex.app.utils.AppConfig;

/**
 * @ClassName: ZKOAProjectTrackChildAdapter
 * @description: ZKOA项目跟踪子列表 适配器
 */
public class ZKOAProjectTrackChildAdapter extends MyBaseAdapter<ZKOAProjectTrackChildListBean> {

	public ZKOAProjectTrackChildAdapter(Context context) {
		super(context);
	}

	/**
	 * Cached views for one row, found once when the row is inflated and reused afterwards.
	 */
	private class HolderView {
		TextView time;//时间
		TextView progress;//任务进度
		TextView sm;//任务说明
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView ;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.zk_oa_xmgz_child_item_layout,null);
			holderView = new HolderView();
			holderView.time = (TextView) convertView.findViewById(R.id.pt_child_time_id);
			holderView.progress = (TextView) convertView.findViewById(R.id.pt_child_progress_id);
			holderView.sm = (TextView) convertView.findViewById(R.id.pt_child_sm_id);
			convertView.setTag(holderView);
		}else
			holderView = (HolderView) convertView.getTag();

		// One text view carries both values: the MM-dd date, two spaces, then the entry's name.
		holderView.time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(), "MM-dd")+"  "+mData.get(position).getName());
		// Progress and description are written on every bind so recycled rows show the current
		// item.
		holderView.progress.setText(mData.get(position).getProgress());
		holderView.sm.setText(mData.get(position).getContent());

		return convertView;
	}
}
