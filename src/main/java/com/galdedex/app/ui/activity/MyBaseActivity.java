/*
 * Base activity for data-driven screens. It provides a shared loading dialog, navigation helpers
 * that play the transition animations, a default handler for failed requests, and ready-made flows
 * for ads, favourites, comments, sharing, the map, version checks and read marks. Subclasses
 * implement init(), which onCreate calls, and usually call initContentView and setTitleText from
 * there. Requests receive either this activity or an anonymous HttpCallBackUi. Success closes the
 * dialog, and failure goes through error(), which shows a toast and may open the login screen. The
 * dialog, the paging fields and the read-record map are instance state shared by these helpers.
 */
package com.galdedex.app.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestManager;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.map.WzhBaiDuMapActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.adapter.bbs.BBsThemeCommentReq;
import com.galdedex.app.ui.custorm.likenetease.LikeNeteasePull2RefreshListView;
import com.galdedex.app.ui.fragment.dialog.MyDialogFragment;
import com.galdedex.app.ui.modle.BaseModle;
import com.galdedex.app.ui.modle.ErrorBean;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.ui.modle.setting.SettingSharedBean;
import com.galdedex.app.ui.modle.setting.SettingVersionBean;
import com.galdedex.app.ui.modle.user.UserCommentBean;
import com.galdedex.app.ui.shared.CustomSharedDialog;
import com.galdedex.app.utils.ActivityStartAndFinshAnimation;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.SerializeUtil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;
import com.galdedex.app.utils.update.ApplicationDownLoad;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * T is the type a subclass's own requests are parsed into. The class is also the pull-to-refresh
 * and load-more listener, with empty defaults that subclasses override.
 */
public abstract class MyBaseActivity<T> extends FragmentActivity implements
		HttpCallBackUi<T>, LikeNeteasePull2RefreshListView.OnRefreshListener,
		LikeNeteasePull2RefreshListView.OnLoadMoreListener {
	/**
	 * Not assigned in this class; subclasses set it, together with mTypeToken, for their own
	 * requests of type T.
	 */
	protected HttpRequestTool<T> mHttpRequestTool;
	/**
	 * One dialog slot shared by every show and dismiss helper. The upload variant replaces
	 * whatever dialog is in it.
	 */
	protected Dialog progressDialog;
	protected TypeToken<T> mTypeToken;
	/**
	 * Holds the last tag passed to requestType.
	 */
	protected String mRequestType;
	/**
	 * Read by getCurrentPage: paging starts at page 1 with 20 items per page.
	 */
	protected int pageIndex = 1;
	protected int pageSize = 20;
	protected boolean isRefresh = true;
	/**
	 * Ids of items already read, stored with the id as both key and value. readerAll replaces it
	 * from file and writeReader saves it back.
	 */
	private HashMap<Integer, Integer> mAllReader = new HashMap<Integer, Integer>();

	private TextView mTitleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so init() can already call setContentView and findViewById.
		init();
	}

	/**
	 * 初始化资源
	 */
	protected abstract void init();

	/**
	 * 初始化布局
	 * 
	 * @param view
	 */
	protected void initContentView(int view) {
		setContentView(view);
	}

	/**
	 * 设置头部文字
	 */
	protected void setTitleText(String title) {
		// The view is looked up on every call, so the current layout must contain pl_main_top_id.
		// Otherwise findViewById returns null and setText throws.
		mTitleText = (TextView) findViewById(R.id.pl_main_top_id);
		mTitleText.setText(title);
	}

	protected void setTitleText(int title) {
		mTitleText = (TextView) findViewById(R.id.pl_main_top_id);
		mTitleText.setText(title);
	}

	/**
	 * 回退
	 */
	protected void dissmisCallChild() {
		finish();
	}

	/**
	 * 请求数据，默认只显示加载框
	 */
	protected void getData() {
		shouCustomProgressDialog();
	}

	/**
	 * The dialog is created once and later calls show the same instance again. It is cancelable,
	 * so the back key can close it.
	 */
	public void shouCustomProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.progress_dialog);
			progressDialog.setContentView(R.layout.dialog);
			progressDialog.setCancelable(true);
			progressDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		}
		progressDialog.show();
	}

	/**
	 * 上传时的加载dialog
	 */
	public void shouCustomProgressDialogUpload() {
		// An upload always has its own dialog: a loading dialog shown earlier is closed, not reused.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new Dialog(this, R.style.shared_dialog);
		progressDialog
				.setContentView(R.layout.bbs_theme_upload_dialog_layout);
		// Neither the back key nor an outside touch closes this dialog; only
		// dissmisCustomProgressDialog does.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		progressDialog.show();
	}

	public void shouCustomProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.progress_dialog);
			progressDialog.setContentView(R.layout.dialog);
			progressDialog.setCancelable(true);
			progressDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		}
		// The message view is only changed when a message is given. A reused dialog therefore
		// keeps showing any text set by an earlier call.
		if (!StringUtil.isEmptyString(message)) {
			TextView msg = (TextView) progressDialog
					.findViewById(R.id.id_tv_loadingmsg);
			msg.setVisibility(View.VISIBLE);
			msg.setText(message);
		}
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden, so success and error paths can
	 * call it unconditionally.
	 */
	public void dissmisCustomProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void startMyActivity(Intent in, Class<?> cls) {
		in.setClass(this, cls);
		startActivity(in);
		ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
	}

	public void startMyActivityResult(Intent in, Class<?> cls) {
		in.setClass(this, cls);
		// The request code is always 101; a subclass's onActivityResult should match on it.
		startActivityForResult(in, 101);
		ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
	}

	public void startMyActivity(Class<?> cls) {
		Intent in = new Intent();
		in.setClass(this, cls);
		startActivity(in);
		ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
	}

	public void startMyActivity(Intent in) {
		startActivity(in);
		ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
	}

	@Override
	public void finish() {
		// When the intent carried "start" set to true and the main activity is not running,
		// MainActivity is opened before this screen closes, so leaving it still lands on the main
		// screen.
		boolean start = getIntent().getBooleanExtra("start", false);
		if (start && !AppConfig.isActivityRunning(this,"com.galdedex.app.ui.activity.MainActivity")) {
			startMyActivity(MainActivity.class);
		}
		super.finish();
		// Passes the simple class name, which is the same tag every request in this class is sent
		// with.
		HttpRequestManager.finishActivity(getClass().getSimpleName());
		ActivityStartAndFinshAnimation.ActivityFinish(this);

	}

	public void click(View v) {
		// Only the back button id is handled; clicks from any other view are ignored. The keyboard
		// is hidden before the screen closes.
		if (v.getId() == R.id.app_back_id) {
			hideSwoft();
			finish();
		}
	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideSwoft() {
		// peekDecorView returns null while the window has no decor view yet; in that case there is
		// nothing to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void success(T data) {
		// The default only closes the loading dialog; subclasses override this to use the data.
		dissmisCustomProgressDialog();
	}

	@Override
	public void failed(VolleyError error) {
		error(error);
	}

	public void error(VolleyError error) {

		// Volley leaves networkResponse null when no HTTP response arrived, which takes the
		// network-error branch below.
		NetworkResponse respone = error.networkResponse;
		if (respone != null) {
			if (respone.statusCode == 402) {
				Gson gson = new Gson();
				// The body is decoded with the platform default charset and parsed as an
				// ErrorBean. Its message is shown whatever the code is.
				String temp = new String(respone.data);
				ErrorBean errorBean = gson.fromJson(temp, ErrorBean.class);
				if (null != errorBean) {
					DebugUntil.createInstance().toastStr(errorBean.getMessage());
					int code = errorBean.getCode();
					// Code 1001 opens login and closes this screen. Codes 1002, 1004 and 1008 only
					// show the toast. Any other code opens login but leaves this screen open.
					if (code == 1001) {
						startMyActivity(WzhUserLoginActivity.class);
						finish();
					} else if (code == 1002 || code == 1004 || code == 1008) {
					} else {
						startMyActivity(WzhUserLoginActivity.class);
					}

				} else {
					// An empty or unparsable body that yields a null bean is treated like an
					// unknown code.
					startMyActivity(WzhUserLoginActivity.class);
				}
			} else if (respone.statusCode == 505) {
				// For 505 the raw body text is shown as the toast.
				String temp = new String(respone.data);
				DebugUntil.createInstance().toastStr(temp);
			} else if (respone.statusCode == 403) {
			} else if (respone.statusCode == 401) {
			} else if (respone.statusCode == 500) {
				// Statuses 401 and 403, and any status not listed, show nothing here. Every branch
				// still reaches the dismiss below.
				DebugUntil.createInstance().toastStr("接口发生错误~");
			}
		} else {
			DebugUntil.createInstance().toastStr("网络异常，检查网络状态~");
		}
		dissmisCustomProgressDialog();
	}

	/**
	 * 未激活
	 */
	protected void isNotActiviteVip() {
	}

	@Override
	public void requestType(String Type) {
		// Keeps the tag reported by the request tool.
		mRequestType = Type;
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {

	}

	/**
	 * 
	 * @param page
	 *            : 0 时以 ? 开头，否则以 & 开头
	 */
	protected String getCurrentPage(int page) {
		// The argument only chooses the separator. With pageSize 20 and pageIndex 3, page 0 gives
		// "?pageSize=20&pageIndex=3" and any other value gives "&pageSize=20&pageIndex=3".
		return (page == 0 ? "?pageSize=" + pageSize + "&pageIndex="
				+ pageIndex : "&pageSize=" + pageSize + "&pageIndex="
				+ pageIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause in onPause, so the push library sees every resume and
		// pause of each screen.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/* start 控件宽度计算区域 */

	protected void calImageViewSize(int[] img) {
		// Square side equals screen width divided by 8, using integer division: 1080 gives 135.
		// One LinearLayout params object is shared by all the views, so each is expected to sit in
		// a LinearLayout.
		int w = AppConfig.getScreenWidth();
		w = w / 8;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
		for (int i = 0; i < img.length; i++) {
			findViewById(img[i]).setLayoutParams(lp);
		}
	}

	public void calImageViewSize(ImageView[] img) {
		int w = AppConfig.getScreenWidth();
		w = w / 8;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
		for (int i = 0; i < img.length; i++) {
			img[i].setLayoutParams(lp);
		}
	}

	public void calImageViewSize(ImageView img) {
		int w = AppConfig.getScreenWidth();
		w = w / 8;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
		img.setLayoutParams(lp);
	}

	protected void calImageViewSize(int img) {
		int w = AppConfig.getScreenWidth();
		w = w / 8;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
		findViewById(img).setLayoutParams(lp);
	}

	public void setRelaitaveLayoutViewHeight(View v, int h, int w) {
		// Changes the view's existing params object in place. The cast requires the view to
		// already have RelativeLayout params. Note that height comes before width in the
		// arguments.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		lp.width = w;
		lp.height = h;
	}

	public void setLinearLayoutViewHeight(View v, int h, int w) {
		// Arguments arrive as height then width, while the constructor takes width then height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		v.setLayoutParams(lp);
	}

	public void setParaentLinearLayoutViewHeight(float h, float w, float sw,
			View v) {
		// 得出普率
		float wa = sw / w;
		// Scales the design height by screen width over design width. A 640 by 320 design on a
		// 1080 screen gives wa 1.6875 and a height of 540; the width fills the parent.
		float ha = h * wa;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) ha);
		v.setLayoutParams(lp);
	}

	public void setParaentRelaitaveLayoutViewHeight(float h, float w, float sw,
			View v) {
		// 得出普率
		float wa = sw / w;
		float ha = h * wa;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) ha);
		v.setLayoutParams(lp);
	}

	/* end */

	/***
	 * 广告位 start
	 ***/

	// 获取广告数据
	public void getAdData(String url, String type) {
		// Only the first advert is shown. A failed request is ignored and touches no dialog.
		HttpRequestTool<List<AdvertBean>> httpUtil = new HttpRequestTool<List<AdvertBean>>();
		TypeToken<List<AdvertBean>> typeUtil = new TypeToken<List<AdvertBean>>() {
		};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<AdvertBean>>() {

			@Override
			public void success(List<AdvertBean> data) {
				if (null != data && data.size() > 0) {
					showAdDialog(data);
				}
			}

			@Override
			public void requestType(String Type) {

			}

			@Override
			public void failed(VolleyError error) {

			}
		});
		// The type argument is sent as the request tag.
		httpUtil.cloneRequest(Method.GET, url, typeUtil,
				getClass().getSimpleName(), type);
	}

	public void showAdDialog(List<AdvertBean> data) {
		// Uses the platform fragment manager, not the support one. The caller must pass a
		// non-empty list, which getAdData checks.
		MyDialogFragment.getInstance(data.get(0).getBanner(),
				data.get(0).getType(), data.get(0).getParam(),
				data.get(0).getPlayTime()).show(getFragmentManager(), "dialog");
	}

	/***
	 * 广告位 end
	 ***/

	/***
	 * 收藏 start
	 ***/

	/**
	 * 用户的收藏
	 */
	public void userFavClick(final String type, int mId, final View v) {
		// A logged-out user is sent to login and no request is made.
		if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
			startMyActivity(WzhUserLoginActivity.class);
		} else {
			HttpRequestTool<String> http = new HttpRequestTool<String>();
			TypeToken<String> typeUtil = new TypeToken<String>() {
			};
			http.setHttpCallBackUi(new HttpCallBackUi<String>() {

				@Override
				public void success(String data) {
					dissmisCustomProgressDialog();
					v.setBackgroundResource(R.drawable.detail_fav_yes);
					DebugUntil.createInstance().toastStr("添加收藏成功");
				}

				@Override
				public void requestType(String Type) {

				}

				@Override
				public void failed(VolleyError error) {
					error(error);
				}
			});
			// Type and id go into the path. getData then shows the loading dialog, or reloads if a
			// subclass overrides it. On success the view's background switches to the marked
			// drawable.
			http.cloneRequest(Method.POST,
					"http://service.example/Collection/" + type + "/" + mId,
					typeUtil, getClass().getSimpleName(), "ADD_FAV");
			getData();
		}

	}

	/***
	 * 收藏 end
	 ***/

	/***
	 * 评论 start
	 ***/

	/**
	 * 用户的评论
	 */
	public void userComment(final UserCommentBean bean) {
		// The bean is sent as the request body. On success the same bean is handed to the
		// plSuccess hook.
		HttpRequestTool<BaseModle> http = new HttpRequestTool<BaseModle>();
		TypeToken<BaseModle> typeUtil = new TypeToken<BaseModle>() {
		};
		http.setHttpCallBackUi(new HttpCallBackUi<BaseModle>() {

			@Override
			public void success(BaseModle data) {
				dissmisCustomProgressDialog();
				DebugUntil.createInstance().toastStr("评论成功");
				plSuccess(bean);
			}

			@Override
			public void requestType(String Type) {

			}

			@Override
			public void failed(VolleyError error) {
				error(error);
			}
		});
		http.setBodyData(bean);
		http.cloneRequest(Method.POST,
				"http://service.example/Comment/", typeUtil,
				getClass().getSimpleName(), "ADD_PL");
		// Shown after the request is queued. It is closed by the success callback or by error().
		shouCustomProgressDialog();

	}

	protected void plSuccess(UserCommentBean bean) {

	}

	/**
	 * 用户的评论（话题）
	 */
	public void themeComment(final BBsThemeCommentReq bean) {
		// Unlike userComment, no dialog is shown here. The dismiss in success does nothing if none
		// is showing.
		HttpRequestTool<BaseModle> http = new HttpRequestTool<BaseModle>();
		TypeToken<BaseModle> typeUtil = new TypeToken<BaseModle>() {
		};
		http.setHttpCallBackUi(new HttpCallBackUi<BaseModle>() {

			@Override
			public void success(BaseModle data) {
				dissmisCustomProgressDialog();
				DebugUntil.createInstance().toastStr("评论成功");
				themePlSuccess();
			}

			@Override
			public void requestType(String Type) {

			}

			@Override
			public void failed(VolleyError error) {
				error(error);
			}
		});
		http.setBodyData(bean);
		http.cloneRequest(Method.POST,
				"http://service.example/BBS/Reply",
				typeUtil, getClass().getSimpleName(), "ThemeReply");
	}

	protected void themePlSuccess() {

	}

	/***
	 * 评论 end
	 ***/

	/***
	 * 分享 start
	 ***/

	public void sharedDialog(String title, String content, String link,
			String face, boolean isSwoft) {
		// Only when isSwoft is true is a completed share reported to the server through
		// uploadSharedSuccess.
		CustomSharedDialog dialog = new CustomSharedDialog(this,
				R.style.shared_dialog);
		dialog.setTitle(title);// 标题
		dialog.setContent(content);// 内容
		dialog.setUrl(link);// 游览的url
		dialog.setmImagePath(face);// 缩略图
		if (isSwoft) {
			dialog.setCallSuccessShared(new CustomSharedDialog.callSuccessShared() {

				@Override
				public void callSuccess() {
					uploadSharedSuccess();
				}
			});
		}
		dialog.show();
	}

	/**
	 * 分享成功，上传到服务器
	 */
	private void uploadSharedSuccess() {
		HttpRequestTool<String> httpUtil = new HttpRequestTool<String>();
		TypeToken<String> typeUtil = new TypeToken<String>() {
		};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<String>() {

			@Override
			public void success(String data) {
				// A reported share triggers getData, so a subclass that overrides it reloads its
				// content.
				getData();
				System.out.println("=====");
			}

			@Override
			public void requestType(String Type) {

			}

			@Override
			public void failed(VolleyError error) {
				error(error);
			}
		});
		httpUtil.cloneRequest(Method.GET, "http://service.example/"
				+ "User/Share", typeUtil, getClass().getSimpleName(), "SUCCESS");
	}

	/***
	 * 分享 end
	 ***/

	/***
	 * 本地地图 start
	 ***/

	/**
	 * 进入手机本地地图
	 * 
	 * @param loc
	 *            ：经度,纬度
	 */
	protected void clickMap(String loc) {
		// Format is longitude then latitude: "116.40,39.90" gives lon 116.40 and lat 39.90. Any
		// part after a second comma is ignored. Each of the first two parts must parse as a
		// number, or Double.valueOf throws.
		if (!StringUtil.isEmptyString(loc) && loc.contains(",")) {
			String[] templo = loc.split(",");
			Double mlon = Double.valueOf(templo[0]);
			Double mlat = Double.valueOf(templo[1]);
			Intent map = new Intent();
			map.putExtra("lat", mlat);
			map.putExtra("lon", mlon);
			startMyActivity(map, WzhBaiDuMapActivity.class);
		} else {
			DebugUntil.createInstance().toastStr("地图坐标无效！");
		}
	}

	/***
	 * 本地地图 end
	 ***/

	/***
	 * 版本更新 start
	 ***/

	/**
	 * 获取版本号数据
	 * 
	 * @param isAlert
	 *            ： 需要提示，不必提示
	 */
	protected void getVersionData(final boolean isAlert) {
		HttpRequestTool<SettingVersionBean> httpUtil = new HttpRequestTool<SettingVersionBean>();
		TypeToken<SettingVersionBean> typeUtil = new TypeToken<SettingVersionBean>() {
		};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<SettingVersionBean>() {

			@Override
			public void success(SettingVersionBean data) {
				dissmisCustomProgressDialog();
				if (data != null) {
					String version = data.getVersion();
					// Only the first two dot-separated parts are compared, as strings. With server
					// 2.3.5 and app 2.3.1 they match, and the differing full strings lead to an
					// optional update. With server 3.0.0 they differ, which forces the update.
					// Identical strings only show a toast, and only when isAlert is set.
					String[] temp = version.split("\\.");
					String[] ctemp = AppConfig.getVersionName().split("\\.");
					final String url = data.getLink();
					if (temp[0].equals(ctemp[0]) && temp[1].equals(ctemp[1])) {
						// 无大小版本更新
						if (!AppConfig.getVersionName().equals(version)) {
							mustVersionUpdate(version, url,
									data.getRemark(), false);
						} else {
							if (isAlert) {
								DebugUntil.createInstance().toastStr("已是最新版本!");
							}
						}
					} else {
						// 大版本更新,强制更新
						mustVersionUpdate(version, url,
								data.getRemark(), true);
					}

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
		httpUtil.cloneRequest(Method.GET, "https://service.example/"
				+ "Version", typeUtil, getClass().getSimpleName(), "VERSION");
	}

	private void mustVersionUpdate(final String version, final String url,
			String remark, boolean ismoust) {
		// setCancelable(false) below means the back key cannot dismiss the dialog either way.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(remark);
		dialog.setTitle("新版本：V" + version);
		if (ismoust) {
			dialog.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					DebugUntil.createInstance().toastStr("正在后台下载，请稍后~");
					try {
						// The field is looked up on the superclass of the dialog's runtime class.
						// If the lookup fails, the trace is printed and the download still starts.
						Field field = dialog.getClass().getSuperclass()
								.getDeclaredField("mShowing");
						field.setAccessible(true);
						// 将mShowing设为false，使对话框点击按钮后不被关闭
						field.set(dialog, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					updateVersion(version, url, true);
				}
			});
			// In the forced case the only way out other than updating is to close this screen.
			dialog.setPositiveButton("关闭程序", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					MyBaseActivity.this.finish();
				}
			});
		} else {
			dialog.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					DebugUntil.createInstance().toastStr("正在后台下载，请稍后~");
					// Both update buttons pass true, so the download always goes through
					// mostVersionUpdate.
					updateVersion(version, url, true);
				}
			});
			dialog.setPositiveButton("取消更新", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 
	 * @param version
	 *            :版本号
	 * @param url
	 *            ；远程下载路径
	 * @param ismoust
	 *            ：是否强制更新
	 */
	private void updateVersion(String version, String url, boolean ismoust) {
		// Chooses between the two ApplicationDownLoad entry points using ismoust.
		ApplicationDownLoad updateVersion = new ApplicationDownLoad(this);
		if (ismoust) {
			updateVersion.mostVersionUpdate(version, url);
		} else {
			updateVersion.checkUpdateInfoServices(version, url);
		}
	}

	/***
	 * 版本更新 end
	 ***/

	/***
	 * 分享，请求数据 start
	 ***/
	protected void getSharedData() {
		// The result is cached in the static AppConfig.mSharedBean, so it is requested at most
		// once per process while it stays non-null. A failure or a null result leaves it null, and
		// the next call retries.
		if (AppConfig.mSharedBean == null) {
			HttpRequestTool<SettingSharedBean> httpUtil = new HttpRequestTool<SettingSharedBean>();
			TypeToken<SettingSharedBean> typeUtil = new TypeToken<SettingSharedBean>() {
			};
			httpUtil.setHttpCallBackUi(new HttpCallBackUi<SettingSharedBean>() {

				@Override
				public void success(SettingSharedBean data) {
					if (null != data) {
						AppConfig.mSharedBean = data;
					}
				}

				@Override
				public void requestType(String Type) {

				}

				@Override
				public void failed(VolleyError error) {

				}
			});
			httpUtil.cloneRequest(Method.GET, "http://service.example/"
					+ "Help/Share", typeUtil, getClass().getSimpleName(),
					"SHARED");
		}
	}

	/***
	 * 分享，请求数据 end
	 ***/

	/**
	 * 读取新闻，咨询的已读记录
	 */
	public void readerAll() {
		// The in-memory map is replaced only when the file read returns a map. Otherwise the
		// current one, empty at start, is kept.
		SerializeUtil<HashMap<Integer, Integer>> reader = new SerializeUtil<HashMap<Integer, Integer>>();
		HashMap<Integer, Integer> all = reader
				.readyDataToFile(AppConfig.mNewReader);
		if (null != all) {
			mAllReader = all;
		}
	}

	public void writeReader(int id) {
		SerializeUtil<HashMap<Integer, Integer>> reader = new SerializeUtil<HashMap<Integer, Integer>>();
		// A duplicate id is not added again, but the whole map is still rewritten to file on every
		// call.
		if (!mAllReader.containsKey(id)) {
			mAllReader.put(id, id);
		}
		reader.writeDataToFile(mAllReader, AppConfig.mNewReader);
	}

	public void readerContaint(int id, View[] views) {
		// views[0] must be the title and views[1] the summary, both TextViews. The result reflects
		// only what readerAll and writeReader have put in the map so far.
		TextView title = (TextView) views[0];
		TextView sm = (TextView) views[1];
		if (mAllReader.containsKey(id)) {
			title.setTextColor(getResources().getColor(R.color.news_reader_txt_1));
			sm.setTextColor(getResources().getColor(R.color.news_reader_txt_2));
		} else {
			title.setTextColor(getResources().getColor(R.color.news_unreader_txt_1));
			sm.setTextColor(getResources().getColor(R.color.list_item_x_txt));
		}
	}

}
