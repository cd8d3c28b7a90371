/*
 * Shows the user's profile and lets them change the avatar, nickname and password. The avatar is
 * loaded from a path stored in SharedPreferences, and the nickname is re-read in onResume.
 * Changing the avatar chains three results: a dialog starts the camera or the gallery, the chosen
 * image goes to a 1:1 crop that returns a bitmap, and that bitmap is shown at once. After a 500 ms
 * timer, the bitmap is JPEG-compressed, Base64-encoded and sent as a PUT. A successful response
 * stores the returned face path and reloads the image.
 */
package com.galdedex.app.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.user.UserChangeFace;
import com.galdedex.app.ui.modle.user.UserInfoBean;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.common.JavaBase64;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class WzhUserInfoChangeMainActivity extends
		MyBaseActivity<UserInfoBean> {
	private ImageView mUserFace;
	/**
	 * Request codes let onActivityResult tell the crop, gallery and camera results apart.
	 */
	private final int CROP_CODE = 102;
	private final int IMAGE_CODE = 101;
	private final int CAPTURE_CODE = 100;
	private TextView mUserNick;
	private Bitmap mBitmapTemp;

	@Override
	protected void init() {
		initContentView(R.layout.zk_user_info_layout);
		setTitleText("个人资料");
		mUserFace = (ImageView) findViewById(R.id.user_head_icon);
		mUserNick = (TextView) findViewById(R.id.user_info_name_id);
		viewUserImage();
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.user_info_change_face_root:
			showFhotoAndImage();
			break;
		case R.id.user_info_name_relative:
			startMyActivity(WzhUserChangeNickActivity.class);
			break;
		case R.id.user_info_change_passwd:
			startMyActivity(WzhUserChangePasswdActivity.class);
			break;
		default:
			break;
		}
		super.click(v);
	}

	private void showFhotoAndImage() {
		String[] photoSources = new String[] { "相机", "相册" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(WzhUserInfoChangeMainActivity.this)
				.setTitle("选择照片").setItems(photoSources, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which follows the order of photoSources: 0 is the camera, 1 the gallery.
						switch (which) {
						case 0:
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes its full image to a fixed file in external
							// storage, which the CAPTURE_CODE branch reopens by the same name.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
									Environment.getExternalStorageDirectory(), "camre.jpg")));
							startActivityForResult(intent, CAPTURE_CODE);
							break;
						case 1:
							Intent album = new Intent(Intent.ACTION_GET_CONTENT);
							album.setType("image/*");
							startActivityForResult(album, IMAGE_CODE);
							break;
						default:

						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();

	}

	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 320x320; return-data makes the result come back as a
		// bitmap in the "data" extra rather than as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_CODE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAPTURE_CODE:
				File temp = new File(Environment.getExternalStorageDirectory() + "/camre.jpg");
				startPhotoZoom(Uri.fromFile(temp));
				break;
			case IMAGE_CODE:
				startPhotoZoom(data.getData());
				break;
			case CROP_CODE:
				// With no extras, control falls through to super.onActivityResult.
				Bundle extras = data.getExtras();
				if (extras != null) {
					mBitmapTemp = (Bitmap) extras.getParcelable("data");
					if (mBitmapTemp != null) {
						mUserFace.setImageBitmap(mBitmapTemp);
						setTasker();
					}
					break;
				}
				super.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * super.getData runs first. The upload is then scheduled 500 ms later on the Timer's thread,
	 * which only posts to handlerUpload so that the encoding and request setup happen on the main
	 * thread.
	 */
	private void setTasker() {
		super.getData();
		Timer timer = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				handlerUpload.sendEmptyMessage(0);
			}
		};
		timer.schedule(tt, 500);
	}

	/**
	 * Bound to the main Looper because it is created during activity construction.
	 */
	Handler handlerUpload = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			changeUserPic(sendGetBase64());
			super.handleMessage(msg);
		}
	};

	/**
	 * Encodes the pending bitmap, then recycles it and clears the field. A second call with no new
	 * crop returns an empty string.
	 */
	private String sendGetBase64() {
		String data = "";
		if (mBitmapTemp != null) {
			byte[] by = Bitmap2Bytes(mBitmapTemp);
			data = JavaBase64.encode(by, 0, by.length);
			if (mBitmapTemp != null) {
				mBitmapTemp.recycle();
				System.gc();
				mBitmapTemp = null;
			}
		}

		return data;

	}

	// 图片转成byte字节
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		// JPEG at quality 50 keeps the 320x320 crop small before Base64 encoding.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		return baos.toByteArray();
	}

	/**
	 * Wraps the Base64 text in a UserChangeFace bean and configures the PUT tagged "CHANGEFACE" on
	 * the shared tool.
	 */
	private void changeUserPic(String base64) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<UserInfoBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<UserInfoBean>() {
			};
		}
		UserChangeFace bean = new UserChangeFace();
		bean.setFace(base64);
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Method.PUT, "http://api.app.example/User/ChangeFace", mTypeToken,
				getClass().getSimpleName(), "CHANGEFACE");
	}

	private void viewUserImage() {
		// The stored value is a relative path, appended to the API base address; when it is empty,
		// a bundled default drawable is shown instead.
		String url = SharedPreferencesUtil.getInstance().getUserFace();
		if (StringUtil.isEmptyString(url)) {
			mUserFace.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.center_tjtx));
		} else {
			WzhZkApplication.displayUserDefalue("http://api.app.example"
					+ SharedPreferencesUtil.getInstance().getUserFace(), mUserFace);
		}
	}

	@Override
	public void success(UserInfoBean data) {
		if (data != null) {
			// The new path is saved first because viewUserImage reads it back from
			// SharedPreferences.
			SharedPreferencesUtil.getInstance().setUserFace(data.getFace());
			viewUserImage();
		}
		super.success(data);
	}

	@Override
	protected void onResume() {
		// Re-reading the nickname on every resume picks up a change made on the nickname screen.
		mUserNick.setText(SharedPreferencesUtil.getInstance().getUserNick());
		super.onResume();
	}

}
