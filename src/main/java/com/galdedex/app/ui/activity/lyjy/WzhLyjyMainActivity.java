/*
 * Shows the guest-book message list with a header advert and a popup advert, and lets the user
 * post a new message. init() sets up the screen, starts both advert requests and loads the first
 * page. getData() builds paged GET requests on the parent's shared request tool. Posting uses its
 * own tool, mHttp, which is built on first use and has a separate callback. The header advert list
 * is kept in adata, so a click on the header image can open the screen that its type and parameter
 * point to.
 */
package com.galdedex.app.ui.activity.lyjy;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.lyjy.WzhLyjyAdapter;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.ui.modle.lyjy.WzhLyjyListBean;
import com.galdedex.app.ui.modle.lyjy.WzhLyjyRequestBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Package com.galdedex.app.ui.activity.lyjy 
 * @Description: 留言寄语
 */
public class WzhLyjyMainActivity extends MyRefreshActivity<WzhLyjyListBean> {
	private ImageView imgH;
	private HttpRequestTool<String> mHttp;
	TypeToken<String> mToken;
	@Override
	protected void init() {
		initContentView(R.layout.wzh_lyjy_main_layout);
		setTitleText("留言寄语");
		mAdapter = new WzhLyjyAdapter(this);
		super.init();
		// Clears the list background so the layout behind it shows through.
		mLikeListView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		imgH = (ImageView)findViewById(R.id.lyjy_ad_head);
		// The header advert goes to getAdHData below. The popup advert uses getAdData with its own
		// URL and tag.
		getAdHData("http://service.example/Ad/GuestBook","ad_h_GuestBook");
		getAdData("http://service.example/Ad/pop_GuestBook","ad_GuestBook");
		getData();
	}
	public void getAdHData(String url,String type){
		// A new tool, token and callback are built on each call, while the list and post tools are
		// reused.
		HttpRequestTool<List<AdvertBean>> httpUtil = new HttpRequestTool<List<AdvertBean>>();
		TypeToken<List<AdvertBean>> typeUtil = new TypeToken<List<AdvertBean>>() {
		};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<AdvertBean>>(){

			@Override
			public void requestType(String Type) {
				
			}

			@Override
			public void success(final List<AdvertBean> data) {
				// A null or empty list leaves imgH and adata unchanged, so the header keeps the
				// visibility the layout gives it.
				if (data != null && data.size() > 0) {
					// Copies the list into a fresh ArrayList. Only the first entry's banner, type
					// and parameter are used.
					adata = new ArrayList<>();
					adata.addAll(data);
					imgH.setVisibility(View.VISIBLE);
					WzhZkApplication.display("http://service.example"
							+ data.get(0).getBanner(), imgH,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String url, View view) {

								}

								@Override
								public void onLoadingFailed(String url,
										View view, FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String url,
										View view, Bitmap loadedImage) {
									// Passes the bitmap's height and width and the screen width,
									// so the header height can be set from the loaded image's
									// size.
									setParaentLinearLayoutViewHeight(
											loadedImage.getHeight(),
											loadedImage.getWidth(),
											AppConfig.getScreenWidth(), imgH);

								}

								@Override
								public void onLoadingCancelled(String url,
										View view) {

								}
							});
				}
			}
			
			@Override
			public void failed(VolleyError error) {
				
			}
		});
		httpUtil.cloneRequest(Request.Method.GET, url,
				typeUtil, getClass().getSimpleName(), type);
	}
	/**
	 * Set only by a non-empty header advert response, and read by the header click.
	 */
	private List<AdvertBean> adata;
	@Override
	public void click(View v) {
		
		switch (v.getId()) {
		case R.id.lyjy_ad_head:
			// Opens the screen that AppConfig chooses from the first advert's type and parameter.
			startMyActivity(AppConfig.startTypeActivity(false,adata.get(0).getType(),adata
					.get(0).getParam(),this));
			break;
		case R.id.lyjy_fb_click_id:
			EditText ed = (EditText)findViewById(R.id.lyjy_add_edit_id);
			String content = ed.getText().toString();
			// Empty content shows a toast and returns before super.click, so nothing is posted.
			if(StringUtil.isEmptyString(content)){
				DebugUntil.createInstance().toastStr("留言内容不能为空");
				return;
			}
			WzhLyjyRequestBean temp = new WzhLyjyRequestBean();
			temp.setContent(content);
			addGuestBook(temp);
			break;	
		}
		super.click(v);
	}
	@Override
	protected void getData() {
		// Built once on the first call. Later pages reuse the same tool and token.
		if(mHttpRequestTool == null){
			mHttpRequestTool = new HttpRequestTool<List<WzhLyjyListBean>>();
			mTypeToken = new TypeToken<List<WzhLyjyListBean>>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		// Uses page base 0, while the school search passes 1.
		mHttpRequestTool.cloneRequest(Method.GET, "http://service.example/"
				+"GuestBook"+getCurrentPage(0), mTypeToken, getClass().getSimpleName(),
				"GUEST_LIST");
		super.getData();
	}
	    /**
         * 发布留言
         * @param bean
         */
        private void addGuestBook(WzhLyjyRequestBean bean){
				// The post tool and its callback are built on the first post and reused. The body
				// is replaced on each post.
				if(mHttp == null){
					mHttp = new HttpRequestTool<String>();
					mToken = new TypeToken<String>() {
					};
					mHttp.setHttpCallBackUi(new HttpCallBackUi<String>(){
	
						@Override
						public void requestType(String Type) {
							
						}
	
						@Override
						public void success(String data) {
							// On success the progress dialog is closed, the user is told the
							// message awaits review, and the input box is cleared.
							dissmisCustomProgressDialog();
							DebugUntil.createInstance().toastStr("发布留言成功，等待审核！");
							((EditText)findViewById(R.id.lyjy_add_edit_id)).setText("");
						}
	
						@Override
						public void failed(VolleyError error) {
							// Failures go to the shared error handler.
							error(error);
						}
						
					});
				}
				mHttp.setBodyData(bean);
				mHttp.cloneRequest(Method.POST, "http://service.example/"
						+"GuestBook", mToken, getClass().getSimpleName(),
						"ADD");
				// Calls the parent's getData rather than this class's override, so this call does
				// not itself send the list GET built above.
				super.getData();
		
	}
}
