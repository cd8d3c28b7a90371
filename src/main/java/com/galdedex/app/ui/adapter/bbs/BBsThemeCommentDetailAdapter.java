/*
 * Binds a list of ReplyListModel replies into single-text rows, each showing the author nick, the
 * reply content and a relative time, all styled by styleNameAndTime. Tapping a row focuses the
 * EditText passed to the constructor, opens the soft keyboard and fills the field with a reply
 * prefix naming that row's author. The delete icon appears only on rows whose author ID matches
 * the stored user ID; tapping it shows the activity's progress dialog and calls postDelete, which
 * removes the row from mData once the DELETE request succeeds. themeComment posts a
 * BBsThemeCommentReq as a new reply. The context is cast to MyBaseActivity to show and hide the
 * progress dialog, so it must be one.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.BaseModle;
import com.galdedex.app.ui.modle.bbs.BBsThemeDetailBean;
import com.galdedex.app.ui.modle.bbs.ReplyListModel;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.util.List;

public class BBsThemeCommentDetailAdapter extends BaseAdapter {

	/**
	 * Input field owned by the screen; every row's click listener writes into this same field.
	 */
	private EditText editText;
	private Context context;
	/**
	 * Stays null until setListData is called, and getCount reports 0 in that case.
	 */
	private List<ReplyListModel> mData = null;
	private String replyPrefix = "";

	public BBsThemeCommentDetailAdapter(Context c, EditText et) {
		this.editText = et;
		this.context = c;
	}

	/**
	 * Keeps the caller's list itself, so the removals made in postDelete change that same list.
	 */
	public void setListData(List<ReplyListModel> list) {
		this.mData = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.bbs_theme_comment_item_layout, null);
			holderView = new HolderView();
			holderView.txt = (TextView) convertView
					.findViewById(R.id.bbs_theme_comment_item_txt_id);
			holderView.img_delete = (ImageView) convertView
					.findViewById(R.id.bbs_theme_comment_item_dele_id);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// Both IDs are trimmed before comparing, so surrounding whitespace does not hide the icon.
		// Visibility is set in both branches because a recycled row may still carry the state of
		// another reply.
		String id = SharedPreferencesUtil.getInstance().getUserId().trim();
		if (id.equals(mData.get(position).getUser().getID().trim())) {
			holderView.img_delete.setVisibility(View.VISIBLE);
		} else {
			holderView.img_delete.setVisibility(View.GONE);
		}

		// Example: nick "Amy" and content "hi" give temp "Amy: " (length 5) and content "Amy: hi"
		// (length 7), so nameRange is {0,5}. The time text, which begins with two spaces, is
		// styled from index 7 to 7 plus its length.
		String temp = mData.get(position).getUser().getNick() + ": ";
		String time = "  "
				+ AppConfig.timeAgo(mData.get(position).getIntime(), null);
		String content = temp + mData.get(position).getContent();
		int[] nameRange = { 0, temp.length() };
		int[] timeRange = { content.length(), content.length() + time.length() };
		holderView.txt.setText(styleNameAndTime(content + time, nameRange, timeRange,
				R.color.bbs_name_color, R.color.bbs_time_color, 26, 22));

		holderView.txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// The keyboard is requested only after requestFocus, because showSoftInput acts on
				// the focused view.
				inputManager.showSoftInput(editText, 0);

				// The prefix replaces whatever was already typed, and setSelection then puts the
				// cursor after it so the user types after the prefix.
				replyPrefix = "回复  " + mData.get(position).getUser().getNick() + ":";
				editText.setText(replyPrefix);
				editText.setSelection(editText.getText().toString().length());

			}
		});

		holderView.img_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The owner check is repeated at click time against the position captured when the
				// row was bound.
				String id = SharedPreferencesUtil.getInstance().getUserId()
						.trim();
				if (id.equals(mData.get(position).getUser().getID().trim())) {
					((MyBaseActivity) context).shouCustomProgressDialog();
					postDelete(position, mData.get(position).getID());
				}
			}
		});
		return convertView;
	}

	/**
	 * Sends the request bean as the POST body. On success it dismisses the activity's progress
	 * dialog and shows a toast; on failure it shows the error's text as a toast.
	 */
	public void themeComment(BBsThemeCommentReq bean) {

		HttpRequestTool<BaseModle> http = new HttpRequestTool<BaseModle>();
		TypeToken<BaseModle> typeUtil = new TypeToken<BaseModle>() {
		};

		http.setHttpCallBackUi(new HttpCallBackUi<BaseModle>() {

			@Override
			public void success(BaseModle data) {
				((MyBaseActivity) context).dissmisCustomProgressDialog();
				DebugUntil.createInstance().toastStr("评论成功");
			}

			@Override
			public void requestType(String Type) {

			}

			@Override
			public void failed(VolleyError error) {
				DebugUntil.createInstance().toastStr(error.toString());
			}
		});
		http.setBodyData(bean);
		http.cloneRequest(Method.POST, "http://forum.example/BBS/Reply",
				typeUtil, this.getClass().getSimpleName(), "ThemeReply");
	}

	private class HolderView {
		TextView txt;
		ImageView img_delete;
	}

	/**
	 * pos is the index in mData that is removed on success, and id is the server ID appended to
	 * the request path.
	 */
	private void postDelete(final int pos, final int id) {

		HttpRequestTool<BBsThemeDetailBean> httpUtil = new HttpRequestTool<BBsThemeDetailBean>();
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<BBsThemeDetailBean>() {

			@Override
			public void success(BBsThemeDetailBean data) {
				((MyBaseActivity) context).dissmisCustomProgressDialog();
				// Removing the entry shifts later rows up by one. notifyDataSetChanged rebinds the
				// rows, so their listeners capture the new positions.
				mData.remove(pos);
				notifyDataSetChanged();
				DebugUntil.createInstance().toastStr("删除成功！");
			}

			@Override
			public void requestType(String Type) {
			}

			@Override
			public void failed(VolleyError error) {
				((MyBaseActivity) context).dissmisCustomProgressDialog();
				DebugUntil.createInstance().toastStr(error.toString());
			}
		});

		TypeToken<BBsThemeDetailBean> typeUtil = new TypeToken<BBsThemeDetailBean>() {
		};

		httpUtil.cloneRequest(Method.DELETE, "http://forum.example"
				+ "/BBS/Reply/" + id, typeUtil, getClass().getSimpleName(),
				"ThemeReplyDel");
	}

	/**
	 * nameSize is ignored: the name span always uses 13sp converted to pixels, while timeSize is
	 * used as raw pixels for the time span.
	 */
	private SpannableStringBuilder styleNameAndTime(String text, int[] nameRange, int[] timeRange,
			int nameColor, int timeColor, int nameSize, int timeSize) {
		// Each range is a start and end pair with the end exclusive; a null range skips that
		// style. The colour spans are EXCLUSIVE_INCLUSIVE, so text inserted at a range's end takes
		// its colour, while the size spans stop at that end.
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		if (nameRange != null) {
			float f = AppConfig.sp2px(context.getResources(), 13);
			AbsoluteSizeSpan sp = new AbsoluteSizeSpan((int) f);
			builder.setSpan(sp, nameRange[0], nameRange[1],
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(context
					.getResources().getColor(nameColor));
			builder.setSpan(colorSpan, nameRange[0], nameRange[1],
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (timeRange != null) {
			AbsoluteSizeSpan sp = new AbsoluteSizeSpan(timeSize);
			builder.setSpan(sp, timeRange[0], timeRange[1],
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(context
					.getResources().getColor(timeColor));
			builder.setSpan(colorSpan, timeRange[0], timeRange[1],
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		return builder;
	}

}
