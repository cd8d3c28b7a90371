/*
 * Shows the signed-in user's profile and lets them replace the avatar. On resume it finishes if
 * not logged in; otherwise it redraws the bound state from shared preferences and GETs the
 * profile, whose success writes nick, examinee fields and face path back and redraws. An avatar
 * change runs camera or gallery, then the crop screen, then a 500 ms timer whose handler
 * Base64-encodes the cropped bitmap and PUTs it. A separate request fills the bottom navigation
 * rows, whose taps come back through click with the row's AdvertBean as tag.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.ui.modle.user.UserChangeFace;
import com.galdedex.app.ui.modle.user.UserInfoBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.common.JavaBase64;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人中心
 *
 */
public class WzhUserCenterActivtity extends MyBaseActivity<UserInfoBean> {

	// 拍照、相册、裁剪的请求码
	private final int CROP_CODE = 102;
	/**
	 * Request codes that onActivityResult switches on; the three must stay distinct.
	 */
	private final int IMAGE_CODE = 101;
	private final int CAPTURE_CODE = 100;

	// 用户头像
	private ImageView mUserFace;

	/**
	 * Holds the cropped bitmap from onActivityResult until sendGetBase64 encodes and recycles it,
	 * after which it is null again.
	 */
	private Bitmap mBitmapTemp;

	private TextView mUname, mStatu;

	private LinearLayout mItemRoot;

	@Override
	protected void init() {
		initContentView(R.layout.wzh_user_center_layout);
		mUname = (TextView) findViewById(R.id.user_name_id);
		mStatu = (TextView) findViewById(R.id.user_statu_id);

		mUserFace = (ImageView) findViewById(R.id.login_img_is);
		mItemRoot = (LinearLayout) findViewById(R.id.user_center_item_root_id);
		viewUserImage();

		getAdvertUserInfoData();
		getSharedData();

	}

	@Override
	protected void getData() {
		// Uses the shared mHttpRequestTool, created lazily with this activity as callback.
		// changeUserPic reuses the same tool, so both requests report to this activity.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<UserInfoBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<UserInfoBean>() {
			};
		}
		mHttpRequestTool.cloneRequest(Method.GET,
				"http://api.exam-portal.example/User", mTypeToken, getClass()
						.getSimpleName(), "CENTER");
	}

	@Override
	public void click(View v) {

		switch (v.getId()) {
		// 修改用户头像了
		case R.id.login_img_is:
			showFhotoAndImage();
			break;

		case R.id.user_center_item_roor_id:
			// Rows built in addData carry their AdvertBean as tag. Type 73 opens the share dialog
			// with the app-wide share bean and returns before super.click; every other type is
			// mapped to a screen by AppConfig.startTypeActivity.
			if (v.getTag() != null) {
				AdvertBean tag = (AdvertBean) v.getTag();
				if (tag != null) {
					if (tag.getType() == 73) {
						sharedDialog(AppConfig.mSharedBean.getTitle(),
								AppConfig.mSharedBean.getContent(),
								AppConfig.mSharedBean.getLink(),
								AppConfig.mSharedBean.getDescription(), true);
						return;
					}
					startMyActivity(AppConfig.startTypeActivity(false,
							tag.getType(), tag.getParam(), this));
				}
			}
			break;

		case R.id.user_info_root_id:
			startMyActivity(WzhUserInfoChangeMainActivity.class);
			break;

		// Tapping the status opens binding only while no examinee code is stored; once bound, the
		// tap does nothing here.
		case R.id.user_statu_id:
			if (StringUtil.isEmptyString(SharedPreferencesUtil.getInstance()
					.getDefualtUserKsh())) {
				startMyActivity(WzhUserBindingActivity.class);
			}
			break;

		default:
			break;
		}

		super.click(v);
	}

	@Override
	public void success(UserInfoBean data) {
		// A null body leaves the screen and preferences unchanged.
		if (data != null) {

			mUname.setText(data.getNick());

			SharedPreferencesUtil.getInstance().setUserNick(data.getNick());

			// 设置考生号
			if (data.getExaminee() != null) {
				// Examinee fields are written only when the profile has an examinee, so an unbound
				// profile keeps any previously stored values.
				SharedPreferencesUtil.getInstance().setDefualtUserKsh(
						data.getExaminee().getExamineeCode());
				SharedPreferencesUtil.getInstance().setDefualtUserZkzh(
						data.getExaminee().getAllowCode());
				SharedPreferencesUtil.getInstance().setDefualtUserName(
						data.getExaminee().getName());
				SharedPreferencesUtil.getInstance().setDefaultAuthentication(
						data.isAuthentication());
			}
			// Runs after the preferences are updated, so the status label reflects the examinee
			// just saved.
			changeUserStatu();

			SharedPreferencesUtil.getInstance().setUserFace(data.getFace());
			viewUserImage();
		}

		super.success(data);
	}

	/**
	 * 显示用户头像，没有时显示默认图
	 */
	private void viewUserImage() {
		String url = SharedPreferencesUtil.getInstance().getUserFace();
		// An empty stored path shows the bundled placeholder. Otherwise the stored path is
		// appended to the API base address and loaded into the view.
		if (StringUtil.isEmptyString(url)) {
			mUserFace.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.center_tjtx));
		} else {
			WzhZkApplication.displayUserDefalue(
					"http://api.exam-portal.example"
							+ SharedPreferencesUtil.getInstance()
									.getUserFace(), mUserFace);
		}
	}

	/**
	 * 显示选择照片菜单
	 */
	private void showFhotoAndImage() {
		String[] photoSources = new String[] { "相机", "相册" };

		android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(this)
				.setTitle("选择照片").setItems(photoSources,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									// The camera writes to a fixed file on external storage. The
									// CAPTURE_CODE branch rebuilds the same path, so the two file
									// names must match.
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(
											MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(
													Environment
															.getExternalStorageDirectory(),
													"camre.jpg")));
									startActivityForResult(intent,
											CAPTURE_CODE);
									break;
								case 1:
									// A gallery pick returns a content Uri in the result data,
									// which goes straight to the crop step.
									Intent albumIntent = new Intent(
											Intent.ACTION_GET_CONTENT);
									albumIntent.setType("image/*");
									startActivityForResult(albumIntent,
											IMAGE_CODE);
									break;
								default:
									break;
								}
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		dialog.show();
	}

	public void startPhotoZoom(Uri uri) {
		// Requests a square 1:1 crop scaled to 320 × 320 and returned inline as the "data" extra,
		// which the CROP_CODE branch reads.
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
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAPTURE_CODE:
				final File temp = new File(
						Environment.getExternalStorageDirectory()
								+ "/camre.jpg");
				startPhotoZoom(Uri.fromFile(temp));
				break;
			case IMAGE_CODE:
				startPhotoZoom(data.getData());
				break;
			case CROP_CODE:
				// When extras are present the branch breaks after handling them; only when extras
				// are missing is the result passed on to the base class.
				Bundle extras = data.getExtras();
				if (extras != null) {
					mBitmapTemp = extras.getParcelable("data");
					if (mBitmapTemp != null) {
						// 上传后原图会被回收，界面显示它的副本
						mUserFace.setImageBitmap(mBitmapTemp.copy(mBitmapTemp.getConfig(), false));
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

	// 延迟500毫秒后上传头像
	private void setTasker() {
		// Calls the base getData before scheduling; the upload itself goes out 500 ms later from
		// the handler.
		super.getData();
		final Timer timer = new Timer();

		// Runs on the timer's background thread, so it only posts a message and cancels the timer;
		// the encoding and request happen on the handler's thread.
		final TimerTask tt = new TimerTask() {
			public void run() {
				handlerUpload.sendEmptyMessage(0);
				timer.cancel();
			}
		};
		timer.schedule(tt, 500);
	}

	/**
	 * Built with the no-argument constructor while the activity is constructed, so messages are
	 * handled on the main looper, where the views and request code run.
	 */
	Handler handlerUpload = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			changeUserPic(sendGetBase64());
			super.handleMessage(msg);
		}

	};

	private String sendGetBase64() {
		// Returns an empty string when no bitmap is pending. Otherwise the bitmap is encoded once
		// and recycled, so the same image is not sent twice.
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

	/**
	 * 把图片压缩为JPEG字节数组
	 * 
	 * @param bm
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compresses as JPEG at quality 50. Base64 then grows the bytes by about a third, for
		// example 30 000 bytes become 40 000 characters.
		bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		return baos.toByteArray();
	}

	/**
	 * 上传修改后的用户头像
	 * 
	 * @param base64
	 */
	private void changeUserPic(String base64) {
		// Shares the tool with getData; the body set here replaces any previous one before the PUT
		// is cloned.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<UserInfoBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<UserInfoBean>() {
			};
		}
		// 数据
		UserChangeFace bean = new UserChangeFace();
		bean.setFace(base64);
		mHttpRequestTool.setBodyData(bean);

		mHttpRequestTool.cloneRequest(Method.PUT,
				"http://api.exam-portal.example/User/ChangeFace", mTypeToken, getClass().getSimpleName(),
				"CHANGEFACE");
	}

	@Override
	protected void onResume() {
		// Checked on every resume, so a cleared login flag closes this screen when it returns to
		// the front. Fetching here also picks up a binding or nickname saved on another screen.
		if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
			finish();
		} else {
			changeUserStatu();
			getData();
		}
		super.onResume();
	}

	private void changeUserStatu() {
		// The bound state depends only on a non-empty stored examinee code, the value that the
		// binding screen and success store.
		if (!StringUtil.isEmptyString(SharedPreferencesUtil.getInstance()
				.getDefualtUserKsh())) {
			mStatu.setText("（已绑定）");
			mStatu.setTextColor(getResources().getColor(R.color.gray_my));
		} else {
			mStatu.setText("还没绑定？立即绑定>>");
			mStatu.setTextColor(getResources().getColor(R.color.app_red));
		}

		// Also refreshes the name from preferences, so a nickname saved by the change-nick screen
		// shows before the profile response arrives.
		mUname.setText(SharedPreferencesUtil.getInstance().getUserNick());

	}

	private void addData(List<AdvertBean> data) {
		LayoutInflater inflate = LayoutInflater.from(this);

		// Appends one row per item without clearing mItemRoot. Each row's root forwards taps to
		// click, where the user_center_item_roor_id case reads the tag set below.
		for (int i = 0; i < data.size(); i++) {
			View v = inflate.inflate(R.layout.wzh_user_center_item_layout,
					null);
			TextView txt = (TextView) v
					.findViewById(R.id.user_center_item_txt_id);
			ImageView icon = (ImageView) v
					.findViewById(R.id.user_center_item_icon_id);
			RelativeLayout root = (RelativeLayout) v
					.findViewById(R.id.user_center_item_roor_id);
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					click(v);
				}

			});
			root.setTag(data.get(i));
			txt.setText(data.get(i).getTitle());
			WzhZkApplication.display("http://api.exam-portal.example" + data.get(i).getBanner(),
					icon);
			mItemRoot.addView(v);
		}
	}

	/**
	 * 获取个人中心底部的导航项
	 */
	private void getAdvertUserInfoData() {
		// Uses its own tool and callback instead of the shared one, so the navigation list never
		// reaches success. Failures and request types are ignored, and a null or empty list adds
		// no rows.
		HttpRequestTool<List<AdvertBean>> httpUtil = new HttpRequestTool<List<AdvertBean>>();
		TypeToken<List<AdvertBean>> typeUtil = new TypeToken<List<AdvertBean>>() {
		};

		httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<AdvertBean>>() {

			@Override
			public void success(List<AdvertBean> data) {
				if (data != null && data.size() > 0)
					addData(data);
			}

			@Override
			public void requestType(String type) {
			}

			@Override
			public void failed(VolleyError error) {
			}
		});
		httpUtil.cloneRequest(Method.GET,
				"http://api.exam-portal.example/Ad/PersonNav", typeUtil, getClass().getSimpleName(),
				"PersonNav_ADVERT");
		super.getData();

	}

}
