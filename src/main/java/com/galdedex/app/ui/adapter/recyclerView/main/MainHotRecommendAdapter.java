/*
 * Binds a list of WzhZxListBean items into recycler rows that each show a remote image and a
 * title. createView inflates the row layout, createViewHolder looks up the image and text views
 * once and stores them in the holder, and showData reads them back for each position. showData
 * depends on createViewHolder having filled both holder fields; otherwise the setter calls would
 * hit null views.
 */
package com.galdedex.app.ui.adapter.recyclerView.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.adapter.BaseRecyclerViewAdapter;
import com.galdedex.app.ui.adapter.RecyclerViewHolderBase;
import com.galdedex.app.ui.modle.zx.WzhZxListBean;

import java.util.List;

public class MainHotRecommendAdapter extends BaseRecyclerViewAdapter<WzhZxListBean, MainHotRecommendAdapter.ViewHolder>{
	public static class ViewHolder extends RecyclerViewHolderBase{

		ImageView mImg;
		TextView mTxt;

		public ViewHolder(View view) {
			super(view);
		}

	}

	/**
	 * 构造函数
	 *
	 * @param context
	 */
	public MainHotRecommendAdapter(Context context) {
		super(context);
	}

	@Override
	public void showData(RecyclerViewHolderBase viewHolder, int position, List<WzhZxListBean> mData) {
		ViewHolder vh = (ViewHolder) viewHolder;

		WzhZkApplication.display("http://api.example"+mData.get(position).getFace(), vh.mImg);

		vh.mTxt.setText(mData.get(position).getTitle());
	}

	@Override
	public View createView(ViewGroup parent, int viewType) {
		// Inflating with a null parent means the layout params declared on the row's root element
		// are not applied.
		View itemView = mInflater.inflate(R.layout.zk_main_hot_recomment_item_layout, null);
		return itemView;
	}

	@Override
	public RecyclerViewHolderBase createViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder(view);
		// Both views are found once per holder, so binding a recycled row skips the findViewById
		// lookups.
		viewHolder.mImg=(ImageView) view.findViewById(R.id.main_hot_recomment_item_img);
		viewHolder.mTxt=(TextView) view.findViewById(R.id.main_hot_recomment_item_txt);
		return viewHolder;
	}

}
