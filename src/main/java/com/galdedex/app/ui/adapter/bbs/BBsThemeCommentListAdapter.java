/*
 * Feeds one list with two kinds of rows: first an image row for every URL in mPicBig, then one
 * comment row for each BBsThemeCommentBean in the base adapter's mData. getCount adds the two
 * counts, getItemViewType picks the row type from the position alone, and getView subtracts the
 * image count before indexing mData. A comment row shows the avatar, nick, official badge, floor
 * number with date, text, reply count and up to two reply previews; tapping it opens
 * BBsThemeCommentDetailActivity. An image row loads a picture scaled to the screen width and opens
 * BBsThemeImageScanActivity with the whole image list.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.bbs.BBsThemeCommentDetailActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeImageScanActivity;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.bbs.BBsThemeCommentBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.roundimage.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BBsThemeCommentListAdapter extends
		MyBaseAdapter<BBsThemeCommentBean> {

	/**
	 * The values must stay within 0 to getViewTypeCount()-1 (here 0 and 1), or the ListView cannot
	 * recycle the views by type.
	 */
	private static final int TYPE_ONE = 0;
	private static final int TYPE_TWO = 1;
	/**
	 * Filled only through addImageDataBig, and every entry adds one image row at the top.
	 */
	private List<String> mPicBig = new ArrayList<String>();

	public BBsThemeCommentListAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		if (type == TYPE_ONE) {
			HolderView holderView;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.bbs_theme_comment_list_item_layout, null);
				holderView = new HolderView();
				holderView.name = (TextView) convertView.findViewById(R.id.theme_comment_name);
				holderView.time = (TextView) convertView.findViewById(R.id.theme_comment_time);
				holderView.detail = (TextView) convertView.findViewById(R.id.theme_comment_text);
				holderView.ReplyCount = (TextView) convertView.findViewById(R.id.theme_comment_count);
				holderView.img_head = (RoundedImageView) convertView.findViewById(R.id.theme_comment_img);
				holderView.fg = (ImageView) convertView.findViewById(R.id.bbs_theme_comment_item_fg_id_one);
				holderView.comment_one = (TextView) convertView.findViewById(R.id.bbs_theme_comment_item_txt_id_one);
				holderView.comment_two = (TextView) convertView.findViewById(R.id.bbs_theme_comment_item_txt_id_two);
				holderView.layout = (LinearLayout) convertView.findViewById(R.id.reply_linear);
				holderView.tv_flag = (TextView) convertView.findViewById(R.id.theme_comment_gfang);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			// image rows come first, so shift the index into the comment list
			final int pos =position - mPicBig.size();
			WzhZkApplication.displayUserDefalue("http://forum.example" +mData.get(pos).getUser().getFace(), holderView.img_head);
			holderView.name.setText(mData.get(pos).getUser().getNick());
			if (mData.get(pos).isIsOfficial()) {
				holderView.tv_flag.setVisibility(View.VISIBLE);
			} else {
				holderView.tv_flag.setVisibility(View.GONE);
			}
			// The floor number is pos + 1 rather than position. Example: with 2 images, position 2
			// maps to pos 0 and is shown as floor 1.
			holderView.time.setText("第" + (pos + 1) + "楼" + "  "
					+ AppConfig.getFormatTime(mData.get(pos).getIntime(), "yyyy-MM-dd"));
			holderView.detail.setText((mData.get(pos).getContent()));
			holderView.ReplyCount.setText(mData.get(pos).getReplyCount() + "");
			// The divider is shown again here because a recycled row may have hidden it in the
			// no-reply branch.
			holderView.fg.setVisibility(View.VISIBLE);
			// At most the first two replies are previewed; with exactly one, the second text view
			// is hidden so a recycled row does not keep stale text.
			if (mData.get(pos).getReplies() != null
					&& mData.get(pos).getReplies().size() > 0) {
				if (mData.get(pos).getReplies().size() == 1) {
					holderView.comment_one.setVisibility(View.VISIBLE);
					holderView.comment_two.setVisibility(View.GONE);
					String temp = mData.get(pos).getReplies().get(0).getUser().getNick() + ": ";
					String time = "  "
							+ AppConfig.timeAgo(mData.get(pos).getReplies().get(0).getIntime(), null);
					String content = temp +mData.get(pos).getReplies().get(0).getContent();
					// The ranges are built the same way as in BBsThemeCommentDetailAdapter: the
					// name covers the nick plus ": ", and the time starts where the content ends.
					int[] nameRange = {0,temp.length()};
					int[] timeRange = {content.length(),content.length()+time.length()};
					holderView.comment_one.setText(styleNameAndTime(content+time,nameRange,timeRange,R.color.bbs_name_color,R.color.bbs_time_color,26,22));
				} else {
					holderView.comment_one.setVisibility(View.VISIBLE);
					holderView.comment_two.setVisibility(View.VISIBLE);
					String temp = mData.get(pos).getReplies().get(0).getUser().getNick() + ": ";
					String time = "  "
							+ AppConfig.timeAgo(mData.get(pos).getReplies().get(0).getIntime(), null);
					String content = temp
							+ mData.get(pos).getReplies().get(0).getContent();
					int[] nameRange = {0, temp.length()};
					int[] timeRange = {content.length(), content.length() + time.length()};
					holderView.comment_one.setText(styleNameAndTime(content + time, nameRange, timeRange, R.color.bbs_name_color, R.color.bbs_time_color, 26, 22));
					String temp2 = mData.get(pos).getReplies().get(1).getUser().getNick() + ": ";
					String time2 = "  "
							+ AppConfig.timeAgo(mData.get(pos).getReplies().get(1).getIntime(), null);
					String content2 = temp2
							+ mData.get(pos).getReplies().get(1).getContent();
					int[] nameRange2 = {0,temp2.length()};
					int[] timeRange2 = {content2.length(),content2.length()+time2.length()};
					holderView.comment_two.setText(styleNameAndTime(content2 + time2, nameRange2, timeRange2, R.color.bbs_name_color, R.color.bbs_time_color, 26, 22));
				}
			} else {
				holderView.comment_one.setVisibility(View.GONE);
				holderView.comment_two.setVisibility(View.GONE);
				holderView.fg.setVisibility(View.GONE);
			}

			holderView.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("bean", mData.get(pos));
					intent.putExtra("id", mData.get(pos).getID());
					intent.putExtra("subjectid", subjectid);
					// "pos" carries the same floor number shown in the row, not the adapter
					// position.
					intent.putExtra("pos", pos + 1);
					startMyActivity(intent, BBsThemeCommentDetailActivity.class);
				}
			});
		} else {
			HolderViewImageView holderViewImageView;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.bbs_theme_detail_list_img_layout, null);
				holderViewImageView = new HolderViewImageView();
				holderViewImageView.img = (ImageView) convertView.findViewById(R.id.bbs_theme_detail_list_item_icon_id);
				convertView.setTag(holderViewImageView);
			} else {
				holderViewImageView = (HolderViewImageView) convertView.getTag();
			}
			// The raw position indexes mPicBig directly, because image rows occupy positions 0 to
			// mPicBig.size()-1.
			WzhZkApplication.display("http://forum.example" +mPicBig.get(position),
					holderViewImageView.img, new ImageLoadingListener() {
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
							// The bitmap is scaled to the screen width with its aspect ratio kept.
							// Example: a 400x300 bitmap on a 1080-pixel-wide screen gives wa = 2.7
							// and a height of 810 pixels.
							int w = loadedImage.getWidth();
							int h = loadedImage.getHeight();
							float ww = AppConfig.getScreenWidth();
							float wa = ww / w;
							float ha = h * wa;

							LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
									.getLayoutParams();
							// The width is MATCH_PARENT, and the computed height applies only once
							// the bitmap has loaded.
							lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
							lp.height = (int) ha;
							lp.topMargin = mContext
									.getResources()
									.getDimensionPixelSize(
											R.dimen.space_12);
							lp.leftMargin = mContext
									.getResources()
									.getDimensionPixelSize(
											R.dimen.space_12);
							lp.rightMargin = mContext
									.getResources()
									.getDimensionPixelSize(
											R.dimen.space_12);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
			holderViewImageView.img
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// Here "pos" is the image index within the list passed as "list",
							// unlike comment rows, where it is a floor number.
							intent.putExtra("pos", position);
							intent.putExtra("list",
									(Serializable) mPicBig);
							startMyActivity(intent,
									BBsThemeImageScanActivity.class);
						}
					});
		}
		return convertView;
	}

	private class HolderView {
		TextView name;
		TextView time;
		TextView ReplyCount;
		TextView comment_one;
		TextView comment_two;
		TextView tv_flag;
		TextView detail;
		RoundedImageView img_head;
		ImageView fg;
		LinearLayout layout;
	}

	private class HolderViewImageView {
		ImageView img;
	}

	private SpannableStringBuilder styleNameAndTime( String text, int[] nameRange,
			int[] timeRange, int nameColor, int timeColor, int nameSize, int timeSize) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		if (nameRange != null) {
			float f = AppConfig.sp2px(mContext.getResources(), 13);
			AbsoluteSizeSpan sp = new AbsoluteSizeSpan((int) f);
			builder.setSpan(sp, nameRange[0], nameRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(nameColor));
			builder.setSpan(colorSpan, nameRange[0], nameRange[1],Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (timeRange != null) {
			AbsoluteSizeSpan sp = new AbsoluteSizeSpan(timeSize);
			builder.setSpan(sp, timeRange[0], timeRange[1],Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(timeColor));
			builder.setSpan(colorSpan, timeRange[0], timeRange[1],Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return builder;
	}

	@Override
	public int getItemViewType(int position) {
		// True only for positions below the image count. With an empty mPicBig, size()-1 is -1, so
		// every row is a comment row.
		return position <= mPicBig.size() - 1 ? TYPE_TWO : TYPE_ONE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// Image rows are added to the comment count from the base adapter.
		return super.getCount() + mPicBig.size();
	}

	/**
	 * Appends the URLs after any already held, and a null list is ignored. Nothing here notifies
	 * the list view of the new rows.
	 */
	public void addImageDataBig(List<String> ls) {
		if (ls != null) {
			mPicBig.addAll(ls);
		}
	}

}
