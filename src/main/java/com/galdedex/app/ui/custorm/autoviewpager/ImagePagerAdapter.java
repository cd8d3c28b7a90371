/*
 * Supplies banner pages to a ViewPager, each an ImageView filled from a drawable resource id or
 * from an AdvertBean whose banner is loaded over the network. addData and clear keep size equal to
 * the list length, and getCount and getPosition rely on it. In loop mode the pager reports
 * Integer.MAX_VALUE pages and maps each one back by remainder. A finished banner load resizes the
 * view given to setRootView, and a tap on a banner starts the activity that AppConfig builds for
 * it.
 */
package com.galdedex.app.ui.custorm.autoviewpager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter<T> extends RecyclingPagerAdapter implements
		View.OnClickListener {

	private Context context;
	private List<T> imageIdList = new ArrayList<T>();
	private int size;
	private boolean isInfiniteLoop;
	private View mRootView;

	public ImagePagerAdapter(Context context) {
		this.context = context;
		this.isInfiniteLoop = false;
	}

	public void addData(List<T> data) {
		if (data != null) {
			this.imageIdList.addAll(data);
			// getCount and the loop wrap both use size, the length of the whole list.
			this.size = this.imageIdList.size();
			notifyDataSetChanged();
		}
	}

	public void clear() {
		this.imageIdList.clear();
		this.size = 0;
		notifyDataSetChanged();
	}

	/**
	 * With one item or none, the list size is returned even in loop mode, so a lone image never
	 * repeats.
	 */
	@Override
	public int getCount() {
		// Infinite loop
		return imageIdList.size() > 1 ? isInfiniteLoop ? Integer.MAX_VALUE
				: size : imageIdList.size();
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// This guards the remainder against division by zero when the list is empty. With three
		// items in loop mode, page 7 maps to item 1.
		if (size == 0) {
			return 0;
		}
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = new ImageView(context);
			holder.imageView = (ImageView) view;
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageView.setOnClickListener(this);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Any item that is not an Integer is cast to AdvertBean, so T must be one of these two
		// types.
		T item = this.imageIdList.get(getPosition(position));
		if (item instanceof Integer) {
			Integer resId = (Integer) item;
			holder.imageView.setImageResource(resId);
		} else {
			AdvertBean bean=(AdvertBean) item;
			// The bean is kept on the holder so onClick can reach it through the tapped view's
			// tag.
			holder.bean=bean;
			WzhZkApplication.display(
					"http://api.example" + bean.getBanner(),
					holder.imageView, new ImageLoadingListener() {					
						@Override
						public void onLoadingStarted(String imageUri, View v) {
							
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View v,
								FailReason failReason) {
							
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View v,
								Bitmap loadedImage) {
							// The height is scaled by screen width over image width. A 540 by 270
							// image on a 1080-wide screen gives a factor of 2 and a height of 540.
							int w=loadedImage.getWidth();
							int h=loadedImage.getHeight()
									;
							float screenWidth=AppConfig.getScreenWidth();
							float scale=screenWidth/w;
							float scaledHeight=h*scale;
							setViewPagerHeight((int)scaledHeight);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View v) {
							
						}
					});

			}

		return view;
	}
	/**
	 * Does nothing until setRootView has been called. The LinearLayout params assume the root's
	 * parent is a LinearLayout.
	 */
	private void setViewPagerHeight(int height) {
		if (mRootView!=null) {
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			mRootView.setLayoutParams(lp);
		}
	}

	private static class ViewHolder {
		ImageView imageView;
		AdvertBean bean;
	}

	public void setRootView(View r) {
		this.mRootView=r;
	}
	
	public T getItemData(int postion){
		return imageIdList.get(postion);
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public void setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
	}

	@Override
	public void onClick(View view) {
		ViewHolder holder=(ViewHolder) view.getTag();
		if (holder.bean!=null) {
			Intent in=AppConfig.startTypeActivity(false, holder.bean.getType(), holder.bean.getParam(), context);
			if (in!=null) {
				context.startActivity(in);
			}
		}
	}

}
