package com.galdedex.app.utils.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils {

	/** Path of a file:// uri; null for content uris (see getAbsoluteImagePath). */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/** File path of a media store content uri, null if unknown. */
	public static String getAbsoluteImagePath(Activity context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			int index = cursor.getColumnIndex(proj[0]);
			// Only the first row is read, and a missing DATA column or an empty cursor gives null
			// instead of throwing.
			return index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
		} finally {
			cursor.close();
		}
	}

	/** The image at path, sampled down and centre-cropped to w x h; null if it can't be read. */
	public static Bitmap loadImgThumbnail(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This is a bounds-only pass. If the file can't be read, outWidth and outHeight are -1 and
		// the loop never runs.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// The loop doubles the sample while the halved size still covers w x h: a 4000x3000 file
		// for 400x300 gives 8, which decodes to 500x375.
		while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		// OPTIONS_RECYCLE_INPUT recycles the sampled bitmap, so only the returned one may be used.
		return ThumbnailUtils.extractThumbnail(bitmap, w, h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
