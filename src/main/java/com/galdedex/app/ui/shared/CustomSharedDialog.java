/*
 * Share dialog: the caller sets a title, content, URL and image path, and each share button builds
 * a fresh ShareUtil from those values, starts sharing with a fixed platform index and dismisses
 * the dialog. The share library reports back through the PlatformActionListener methods. These
 * post a code to mHandler, which shows a result toast, and on success they also notify the
 * optional callSuccessShared. Views are looked up when the dialog is attached to its window.
 */
package com.galdedex.app.ui.shared;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.util.HashMap;

public class CustomSharedDialog extends Dialog implements View.OnClickListener,
		PlatformActionListener {
	private RelativeLayout mRoot;
	private TextView mCencal;
	private LinearLayout mQQZone, mQQ, mWx, mTx, mMessage;
	private String mTitle = "", mContent = "", mUrl = "";
	private String mImagePath;

	/**
	 * Message codes sent to mHandler; they match its case labels 1, 2 and 3.
	 */
	private int SHAREC_SUCCESS = 1, SHAREC_CENCAL = 2, SHAREC_FAILE = 3;
	
	private callSuccessShared mCallSuccessShared;

	/**
	 * Bound to the looper of the thread that creates the dialog, so result toasts are shown there
	 * even if the share callbacks arrive on another thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DebugUntil.createInstance().toastStr("分享成功");
				break;
			case 2:
				DebugUntil.createInstance().toastStr("取消分享");
				break;
			case 3:
				DebugUntil.createInstance().toastStr("分享失败");
				break;
			}
			super.handleMessage(msg);
		}

	};

	public CustomSharedDialog(Context context) {
		super(context);
	}

	/**
	 * Only this constructor calls createDialog; the one-argument constructor sets no content view.
	 */
	public CustomSharedDialog(Context context, int theme) {
		super(context, theme);
		createDialog(context);

	}

	/**
	 * Fills the whole window with the shared_dialog layout and the popupAnimation style; the
	 * centered gravity has an effect only if the size is changed from MATCH_PARENT.
	 */
	public void createDialog(Context context) {
		setContentView(R.layout.shared_dialog);
		Window window = getWindow();
		window.setWindowAnimations(R.style.popupAnimation);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.MATCH_PARENT;
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
	}

	@Override
	public void onAttachedToWindow() {
		// Looks up the views and wires every button and the root to onClick each time the dialog
		// is attached.
		init();
		super.onAttachedToWindow();
	}

	private void init() {
		mRoot = (RelativeLayout) findViewById(R.id.share_main_id);
		mCencal = (TextView) findViewById(R.id.shared_cancal_id);
		mQQZone = (LinearLayout) findViewById(R.id.shared_qzone_id);
		mQQ = (LinearLayout) findViewById(R.id.shared_qq_id);
		mWx = (LinearLayout) findViewById(R.id.shared_wx_id);
		mTx = (LinearLayout) findViewById(R.id.shared_tx_id);
		mMessage = (LinearLayout) findViewById(R.id.shared_message_id);
		mCencal.setOnClickListener(this);
		mQQ.setOnClickListener(this);
		mRoot.setOnClickListener(this);
		mQQZone.setOnClickListener(this);
		mWx.setOnClickListener(this);
		mTx.setOnClickListener(this);
		mMessage.setOnClickListener(this);
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setContent(String content) {
		mContent = content;
	}

	// 新浪手机分享
	private void SianWebBo() {
		getSharedUtil().shareUtilAll(2);
	}

	// 短信分享
	private void Mesagge() {
		getSharedUtil().shareUtilAll(5);
	}

	/**
	 * Builds a new model and ShareUtil on every share, so the latest setter values are used; empty
	 * content or URL are left unset, while the title is always copied and the image path may be
	 * null.
	 */
	private ShareUtil getSharedUtil() {
		ShareModel model = new ShareModel();
		model.setImageUrl(mImagePath);
		if (!StringUtil.isEmptyString(mContent)) {
			model.setText(mContent);
		}
		model.setTitle(mTitle);
		if (!StringUtil.isEmptyString(mUrl)) {
			model.setUrl(mUrl);
		}
		ShareUtil util = new ShareUtil(getContext());
		util.initShareParams(model);
		// Routes the library's result callbacks back to this dialog.
		util.setPlatformActionListener(CustomSharedDialog.this);
		return util;
	}

	// QQ空间
	private void QqZone() {
		getSharedUtil().shareUtilAll(4);
	}

	// Qq
	private void Qq() {
		getSharedUtil().shareUtilAll(1);
	}

	// 微信
	private void WeiXin() {
		getSharedUtil().shareUtilAll(0);
	}

	// 微信朋友圈
	private void WeiChatFriend() {
		getSharedUtil().shareUtilAll(3);
	}

	public void setmImagePath(String mImagePath) {
		this.mImagePath = mImagePath;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shared_qq_id:
			Qq();
			break;
		case R.id.shared_qzone_id:
			QqZone();
			break;
		case R.id.shared_wx_id:
			WeiXin();
			break;
		case R.id.shared_tx_id:
			WeiChatFriend();
			break;
		case R.id.shared_message_id:// 短信
			Mesagge();
			break;
		default:
			break;
		}
		// Every click dismisses the dialog, including the cancel text and the root area, which
		// fall to the default case and share nothing.
		cancel();
	}

	@Override
	public void cancel() {
		dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();

	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = SHAREC_CENCAL;
		mHandler.sendMessage(msg);
		// Clears the stored account of the platform named SinaWeibo after each outcome, so the
		// account is not kept between shares.
		if (platform != null && platform.getName().equals("SinaWeibo")) {
			platform.getDb().removeAccount();
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = SHAREC_SUCCESS;
		mHandler.sendMessage(msg);
		if (platform != null && platform.getName().equals("SinaWeibo")) {
			platform.getDb().removeAccount();
		}
		
		// Only a completed share reaches the callback; cancel and error do not.
		if (mCallSuccessShared!=null) {
			mCallSuccessShared.callSuccess();
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = SHAREC_FAILE;
		mHandler.sendMessage(msg);
		if (platform != null && platform.getName().equals("SinaWeibo")) {
			platform.getDb().removeAccount();
		}
	}

	public void setCallSuccessShared(callSuccessShared c) {
		mCallSuccessShared = c;
	}

	public interface callSuccessShared {
		public void callSuccess();
	}
}
