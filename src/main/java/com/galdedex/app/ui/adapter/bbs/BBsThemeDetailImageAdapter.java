/*
 * Shows a list of image paths, each loaded with a fixed host prefix into an ImageView. When the
 * bitmap arrives, the listener sets the view to full width, gives it a height that keeps the
 * bitmap's aspect ratio and adds a top margin. The view holder reuses the inflated row so that
 * findViewById runs once per recycled view.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.utils.AppConfig;

public class BBsThemeDetailImageAdapter extends MyBaseAdapter<String> {

	public BBsThemeDetailImageAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.bbs_theme_detail_list_img_layout, null);
			holderView = new HolderView();
			holderView.img = (ImageView) convertView
					.findViewById(R.id.bbs_theme_detail_list_item_icon_id);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// Each mData entry is a path appended to the host prefix, not a full URL.
		WzhZkApplication.display("http://forum.example" + mData.get(position),
				holderView.img, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						// Example: a 400x300 bitmap on a 1080-pixel-wide screen scales by 2.7,
						// giving a view height of 810 pixels.
						int w = loadedImage.getWidth();
						int h = loadedImage.getHeight();
						float ww = AppConfig.getScreenWidth();
						float wa = ww / w;
						float ha = h * wa;

						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
								.getLayoutParams();
						lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
						lp.height = (int) ha;
						// Unlike the image rows in BBsThemeCommentListAdapter, only a top margin
						// is set here, with no left or right margin.
						lp.topMargin = mContext
								.getResources()
								.getDimensionPixelSize(
										R.dimen.space_12);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

		return convertView;
	}

	private class HolderView {
		ImageView img;
	}

}
