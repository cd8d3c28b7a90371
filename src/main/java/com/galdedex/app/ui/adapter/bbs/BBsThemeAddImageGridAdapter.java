/*
 * Grid of picked pictures for a new theme post, kept in the inherited mList, whose last entry is
 * normally an add button instead of a picture. addItem inserts pictures before that entry and caps
 * the list at maxSize. deleteItem and deleteAllItem restore the add button when it is missing.
 * getView loads pictures from local files and the button from a drawable.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.modle.bbs.BBsThemeAddPic;
import com.galdedex.app.utils.AppConfig;

import java.util.ArrayList;

/**
 *<p>Title:网格图片展示</p>
 */
public class BBsThemeAddImageGridAdapter extends BBsThemeAddImageListAdapter<BBsThemeAddPic>{
	private int cellSize;
	private int maxSize=8;

	public BBsThemeAddImageGridAdapter(Context context, int maxSize) {
		super(context);
		this.mContext=context;
		this.maxSize=maxSize;
		int temp=AppConfig.getScreenWidth()-
				mContext.getResources().getDimensionPixelOffset(R.dimen.space_5)*3-mContext.getResources().getDimensionPixelOffset(R.dimen.space_15)*2;
		// Worked example with a 1080 px screen, space_5 of 10 px and space_15 of 30 px: temp is
		// 1080 - 30 - 60 = 990, and cellSize is 990 / 4 = 247 by integer division.
		cellSize=temp/4;
	}
	
	public ArrayList<String> getSourceList(){
		ArrayList<String> ret=new ArrayList<String>();
		for (BBsThemeAddPic info : mList) {
			if (!info.isAddButton()) {
				ret.add(info.getSource_image());
			}
		}
		return ret;
	}
	
	public void addItem(BBsThemeAddPic info){
		// Inserting at size - 1 keeps the last entry last. With maxSize 8 and seven pictures plus
		// the button, the new picture lands at index 7 and the size reaches 9. Removing index 8
		// then drops the button, which leaves eight pictures and no add cell.
		mList.add(mList.size()-1, info);
		if (mList.size()>maxSize) {
			mList.remove(maxSize);
		}
		notifyDataSetChanged();
	}
	
	public void deleteItem(int position){
		// List.remove(Object) removes the first entry equal to the one at position.
		mList.remove(mList.get(position));
		boolean hasAddButton = false;
		for (BBsThemeAddPic info : mList) {
			if (info.isAddButton()) {
				hasAddButton = true;
			}
		}
		if (!hasAddButton) {
			BBsThemeAddPic info = new BBsThemeAddPic();
			info.setAddButton(true);
			info.setSource_image("");
			mList.add(info);
		}
		notifyDataSetChanged();
	}
	
	public void deleteAllItem(){
		mList.clear();
		BBsThemeAddPic info = new BBsThemeAddPic();
		info.setAddButton(true);
		info.setSource_image("");
		mList.add(info);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bbs_theme_grid_item_layout, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.theme_grid_img);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(cellSize, cellSize);
			holder.image.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (!mList.get(position).isAddButton()) {
			WzhZkApplication.display("file://" + mList.get(position).getSource_image(), holder.image);
		} else {
			WzhZkApplication.displayReource("drawable://" + R.drawable.add_bbs_theme_jia_icon, holder.image);
		}
		return convertView;
	}

	
	private class ViewHolder{
		public ImageView image;
	}
}
