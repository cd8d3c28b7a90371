/*
 * Shows one forum subject with its author header above a pull-to-refresh list of replies, and
 * posts new replies. init reads the subject id and title from the intent and prepares the adapter
 * and list. getDataDetail then fetches the subject, and only its success callback builds the
 * header, attaches the adapter and asks for the first reply page through getData. A reply is sent
 * through the inherited themeComment, and themePlSuccess clears the box and reloads. isFirst, set
 * once the first reply list arrives, stops getData from calling the base getData again.
 */
package com.galdedex.app.ui.activity.bbs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.bbs.BBsThemeCommentListAdapter;
import com.galdedex.app.ui.adapter.bbs.BBsThemeCommentReq;
import com.galdedex.app.ui.custorm.likenetease.LikeNeteasePull2RefreshListView;
import com.galdedex.app.ui.modle.bbs.BBsThemeCommentBean;
import com.galdedex.app.ui.modle.bbs.BBsThemeDetailBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class BBsThemeDetailActivity extends MyRefreshActivity<BBsThemeCommentBean> {
	private EditText editText;
	/**
	 * Stays false until success first receives a reply list; from then on getData skips the base
	 * getData.
	 */
	private boolean  isFirst;

	@Override
	protected void init() {
		initContentView(R.layout.bbs_theme_detail_layout);
		TextView      tv_name = (TextView) findViewById(R.id.pl_main_top_id);
		tv_name.setText(getIntent().getStringExtra("title"));
		editText = (EditText) findViewById(R.id.reply_edit);
		mAdapter = new BBsThemeCommentListAdapter(this);
		((BBsThemeCommentListAdapter) mAdapter).setSubjectId(getIntent().getIntExtra("id", 0));
		mLikeListView = (LikeNeteasePull2RefreshListView) findViewById(R.id.zx_main_listview);
		mLikeListView.setOnRefreshListener(this);
		mLikeListView.setOnLoadListener(this);
		// Only pull-to-refresh is enabled, and load-more stays off, so replies are never paged on
		// by scrolling.
		mLikeListView.setAutoLoadMore(false);
		mLikeListView.setCanLoadMore(false);
		mLikeListView.setCanRefresh(true);
		isToast = false;
		// No reply request is made here; the reply list is requested later, after the subject has
		// loaded.
		getDataDetail();
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.reply_sumbit:
			String conent = editText.getText().toString();
			// An empty reply only shows a toast and breaks out, so neither the request nor
			// super.click runs.
			if (StringUtil.isEmptyString(conent)) {
				DebugUntil.createInstance().toastStr("请输入评论哦！");
				break;
			}
			BBsThemeCommentReq bean = new BBsThemeCommentReq();
			bean.setContent(conent);
			bean.setSubjectID(getIntent().getIntExtra("id", 0));
			themeComment(bean);
			// No break follows, so a submitted reply also falls into the default branch and calls
			// super.click.
			shouCustomProgressDialog();
		default:
			super.click(v);
			break;
		}
	}
	@Override
	protected void themePlSuccess() {
		// Clearing the box and refreshing lets the posted reply show up in the list before the
		// base handling runs.
		editText.setText("");
		onRefresh();
		super.themePlSuccess();
	}
	/**
	 * Fills a freshly inflated header from the subject and adds it to the list; the full-size
	 * picture URLs go to the adapter in their original order.
	 */
	private void initHeadView(BBsThemeDetailBean data) {
		View  v = LayoutInflater.from(this).inflate(R.layout.bbs_theme_detail_head_layout, null);
		RoundedImageView img=(RoundedImageView) v.findViewById(R.id.theme_detail_head_img);
		TextView name=(TextView) v.findViewById(R.id.theme_detail_head_name);
		TextView time=(TextView) v.findViewById(R.id.theme_detail_time);
		TextView title=(TextView) v.findViewById(R.id.theme_detail_title);
		TextView detail=(TextView) v.findViewById(R.id.theme_detail_text);
		// The face value is a server path, so the host is put in front of it.
		WzhZkApplication.displayUserDefalue("http://bbs-server.example"+data.getUser().getFace(), img);
		name.setText(data.getUser().getNick());
		time.setText(AppConfig.getFormatTime(data.getIntime(), "yyyy-MM-dd"));
		title.setText(data.getTitle());
		detail.setText(data.getContent());
		// A null or empty picture list leaves the adapter's image data untouched.
		if (data.getPictures() != null&&data.getPictures().size()>0) {
			List<String> listSmallPic = new ArrayList<String>();
			List<String>  listbigPic=new ArrayList<String>();
			int size=data.getPictures().size();
			for (int i = 0; i < size; i++) {
				listSmallPic.add(data.getPictures().get(i).getThumbnail());
				listbigPic.add(data.getPictures().get(i).getPicute());
			}
			((BBsThemeCommentListAdapter)mAdapter).addImageDataBig(listbigPic);
		}
		// This runs in the success callback before setAdapter is called, so the header is in place
		// when the adapter is attached.
		mLikeListView.addHeaderView(v);
	}

	private void getDataDetail() {
		HttpRequestTool<BBsThemeDetailBean> httpUtil = new HttpRequestTool<BBsThemeDetailBean>();
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<BBsThemeDetailBean>() {

			@Override
			public void success(BBsThemeDetailBean data) {
				if (data != null) {
					TextView      tv_name = (TextView) findViewById(R.id.pl_main_top_id);
					// The server title replaces the one taken from the intent.
					tv_name.setText(data.getTitle());
					initHeadView(data);
					mLikeListView.setAdapter(mAdapter);
					// Replies are requested only once the header and adapter are set; a null
					// subject stops the chain here.
					getData();
				} 
			}

			@Override
			public void requestType(String Type) {

			}

			@Override
			public void failed(VolleyError error) {
				error(error);
			}
		});
		TypeToken<BBsThemeDetailBean> typeUtil = new TypeToken<BBsThemeDetailBean>() {
		};
		httpUtil.cloneRequest(Request.Method.GET, "http://bbs-server.example/BBS/Subject/" + getIntent().getIntExtra("id", 0), typeUtil,
				this.getClass().getSimpleName(), "themedetail");
		// super.getData calls the base version directly, not this class's getData, so no reply
		// request is sent from here.
		super.getData();
	}

	@Override
	protected void getData() {
		// The request tool is made once, with this activity as its callback, and reused for every
		// later page and refresh.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<BBsThemeCommentBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<BBsThemeCommentBean>>() {
			};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://bbs-server.example/BBS/Reply?subjectID=" + getIntent().getIntExtra("id", 0)
				+ getCurrentPage(1), mTypeToken, getClass().getSimpleName(), "ThemeReply");
		if (!isFirst) {
			super.getData();
		}
	}

	@Override
	protected void onResume() {
		// Each resume reloads the replies before the base onResume runs.
		onRefresh();
		super.onResume();
	}

	@Override
	public void success(List<BBsThemeCommentBean> data) {
		// Marks that a reply list has arrived; a null or empty list counts too.
		isFirst = true;
		super.success(data);
	}
}
