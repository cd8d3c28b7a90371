package com.galdedex.app.ui.shared;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a ShareModel to one ShareSDK platform; the outcome goes to the listener.
 */
public class ShareUtil {
	/** Platform names by the index shareUtilAll takes. */
	private static final String[] PLATFORMS = { "Wechat", "QQ", "SinaWeibo", "WechatMoments", "QZone",
			"ShortMessage" };

	private Context mContext;
	private ShareModel mModel;
	private PlatformActionListener mListener;

	public ShareUtil(Context context) {
		mContext = context;
	}

	public void initShareParams(ShareModel model) {
		mModel = model;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	/**
	 * @param p 0 WeChat, 1 QQ, 2 SinaWeibo, 3 WeChat Moments, 4 QZone, 5 ShortMessage
	 */
	public void shareUtilAll(int p) {
		// initShareParams must be called first, or the null mModel throws a NullPointerException
		// here.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(mModel.getTitle());
		sp.setText(mModel.getText());
		sp.setUrl(mModel.getUrl());
		sp.setImageUrl(mModel.getImageUrl());
		// p indexes PLATFORMS directly, so values outside 0..5 throw
		// ArrayIndexOutOfBoundsException.
		Platform platform = ShareSDK.getPlatform(mContext, PLATFORMS[p]);
		// The listener is set before share so the outcome reaches it; a null listener is passed
		// through as is.
		platform.setPlatformActionListener(mListener);
		platform.share(sp);
	}
}
