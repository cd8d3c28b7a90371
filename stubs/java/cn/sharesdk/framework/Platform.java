// Stand-in for ShareSDK's Platform: share() reports to the listener onComplete with the shared fields,
// or onError when the title or the link is empty.
package cn.sharesdk.framework;

import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 9;

	private final String mName;
	private final PlatformDb mDb = new PlatformDb();
	private PlatformActionListener mListener;

	Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public PlatformDb getDb() {
		return mDb;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	/**
	 * Reports at once, inside this call, and never calls onCancel; the real ShareSDK shares
	 * through the platform's client and reports later, cancels included.
	 */
	public void share(ShareParams params) {
		if (mListener == null) return;
		HashMap<String, Object> fields = params.mFields;
		if (TextUtils.isEmpty((String) fields.get("title")) || TextUtils.isEmpty((String) fields.get("url"))) {
			mListener.onError(this, ACTION_SHARE, new IllegalArgumentException("title or url is empty"));
		} else {
			mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(fields));
		}
	}

	public static class ShareParams {
		final HashMap<String, Object> mFields = new HashMap<String, Object>();

		public void setTitle(String title) {
			mFields.put("title", title);
		}

		public void setText(String text) {
			mFields.put("text", text);
		}

		public void setUrl(String url) {
			mFields.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			mFields.put("imageUrl", imageUrl);
		}
	}
}
