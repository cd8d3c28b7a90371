package com.galdedex.app.ui.activity.bbs;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.adapter.bbs.BBsThemeCommentDetailAdapter;
import com.galdedex.app.ui.adapter.bbs.BBsThemeCommentReq;
import com.galdedex.app.ui.modle.bbs.BBsThemeCommentBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.roundimage.RoundedImageView;

import java.util.List;

/**
 * One floor of a subject with all its replies. Extras: "bean" (the floor), "id" (floor ID),
 * "subjectid" (subject ID), "pos" (1-based floor number). Replies go to the floor; after one is
 * sent the floor is read again so the new reply shows.
 */
public class BBsThemeCommentDetailActivity extends MyBaseActivity<List<BBsThemeCommentBean>> {
	private EditText editText;
	private BBsThemeCommentDetailAdapter mAdapter;
	private RoundedImageView mFace;
	private TextView mName, mFlag, mTime, mText, mCount;

	@Override
	protected void init() {
		initContentView(R.layout.bbs_theme_comment_detail_layout);
		// "pos" defaults to 1 when the extra is absent.
		setTitleText("第" + getIntent().getIntExtra("pos", 1) + "楼");
		editText = (EditText) findViewById(R.id.reply_edit);
		// The floor itself heads the list, in the same row layout the subject page uses.
		View head = View.inflate(this, R.layout.bbs_theme_comment_list_item_layout, null);
		mFace = (RoundedImageView) head.findViewById(R.id.theme_comment_img);
		mName = (TextView) head.findViewById(R.id.theme_comment_name);
		mFlag = (TextView) head.findViewById(R.id.theme_comment_gfang);
		mTime = (TextView) head.findViewById(R.id.theme_comment_time);
		mText = (TextView) head.findViewById(R.id.theme_comment_text);
		mCount = (TextView) head.findViewById(R.id.theme_comment_count);
		head.findViewById(R.id.bbs_theme_comment_item_fg_id_one).setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.bbs_comment_detail_listview);
		// The header is added before setAdapter, as older ListView versions require.
		listView.addHeaderView(head);
		mAdapter = new BBsThemeCommentDetailAdapter(this, editText);
		listView.setAdapter(mAdapter);
		// The floor passed in is shown at once. getData later reads it again from the server.
		showFloor((BBsThemeCommentBean) getIntent().getSerializableExtra("bean"));
	}

	/**
	 * Fills the header and replaces the reply list with this floor's replies. bean.getUser() must
	 * not be null.
	 */
	private void showFloor(BBsThemeCommentBean bean) {
		WzhZkApplication.displayUserDefalue("http://forum.example" + bean.getUser().getFace(), mFace);
		mName.setText(bean.getUser().getNick());
		mFlag.setVisibility(bean.isIsOfficial() ? View.VISIBLE : View.GONE);
		mTime.setText("第" + getIntent().getIntExtra("pos", 1) + "楼  "
				+ AppConfig.getFormatTime(bean.getIntime(), "yyyy-MM-dd"));
		mText.setText(bean.getContent());
		mCount.setText(bean.getReplyCount() + "");
		mAdapter.setListData(bean.getReplies());
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.reply_sumbit) {
			String content = editText.getText().toString();
			// Only empty input is rejected. The text is sent exactly as typed, without trimming.
			if (StringUtil.isEmptyString(content)) {
				DebugUntil.createInstance().toastStr("请输入评论哦！");
				return;
			}
			// The base class's post (same body as the adapter's themeComment) reports success
			// through themePlSuccess; the adapter's own post tells the screen nothing.
			BBsThemeCommentReq bean = new BBsThemeCommentReq();
			bean.setContent(content);
			bean.setSubjectID(getIntent().getIntExtra("subjectid", 0));
			bean.setReplyID(String.valueOf(getIntent().getIntExtra("id", 0)));
			themeComment(bean);
			shouCustomProgressDialog();
		}
		// Skipped only when the empty-comment check returns early.
		super.click(v);
	}

	@Override
	protected void themePlSuccess() {
		editText.setText("");
		getData();
	}

	/**
	 * No request returns a single floor, so the page of floors holding it is read and the floor
	 * picked out by its ID.
	 */
	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<BBsThemeCommentBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<BBsThemeCommentBean>>() {
			};
		}
		// Page that holds the floor. Example: pos 23 with pageSize 10 gives 22 / 10 + 1 = 3, the
		// page of floors 21-30.
		pageIndex = (getIntent().getIntExtra("pos", 1) - 1) / pageSize + 1;
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://bbs-server.example/BBS/Reply?subjectID="
				+ getIntent().getIntExtra("subjectid", 0) + getCurrentPage(1), mTypeToken,
				getClass().getSimpleName(), "ThemeFloor");
		super.getData();
	}

	@Override
	public void success(List<BBsThemeCommentBean> data) {
		if (data != null) {
			for (BBsThemeCommentBean bean : data) {
				// Only the floor with the matching ID updates the header. If it is not on that
				// page, the old data stays.
				if (bean.getID() == getIntent().getIntExtra("id", 0)) {
					showFloor(bean);
				}
			}
		}
		// Called whether or not the floor was found.
		super.success(data);
	}
}
