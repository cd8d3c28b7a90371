/*
 * Builds the home screen from several lists of AdvertBean fetched over HTTP: a looping banner
 * pager, a paged grid of navigation items with a local fallback, a two-column hot-recommendation
 * grid, a feature image and a rotating text reminder. init looks up the views, then issues the
 * requests, and each request's callback fills only its own section; pull-to-refresh reissues five
 * of them. The reminder rotates through a chain: a scheduled background task posts messages to a
 * Handler, the Handler advances mSeelctText and starts an animation, and the animation's end
 * listener changes the text. Every tappable section carries its bean as the view tag, and clicks
 * go through click to clickAdvert, which opens a screen chosen by the bean's type and param.
 */
package com.galdedex.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.custorm.ImagePagerIndicator;
import com.galdedex.app.ui.custorm.autoviewpager.AutoScrollViewPager;
import com.galdedex.app.ui.custorm.autoviewpager.CirclePageIndicator;
import com.galdedex.app.ui.custorm.autoviewpager.ImagePagerAdapter;
import com.galdedex.app.ui.custorm.pullableview.PullToRefreshBase;
import com.galdedex.app.ui.custorm.pullableview.PullToRefreshScrollView;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.ui.modle.advert.AdvertEnum;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.ExitApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The view click handler is this activity itself, so every registered view reaches click through
 * onClick.
 */
public class MainActivity extends MyBaseActivity<String> implements View.OnClickListener {
	/**
	 * Banner pager that init configures through initViewView to loop and auto-scroll. Its data
	 * comes from getAdvertData.
	 */
	private AutoScrollViewPager mViewPager;
	
	//广告类型Icon
	private int[] mItemImgArr = new int[]{R.drawable.main_img_1,R.drawable.main_img_2,R.drawable.main_img_3
									 ,R.drawable.main_img_5,R.drawable.main_img_7,R.drawable.main_item_9,R.drawable.main_img_8};
	//广告类型
	private int[] mItemStrArr = new int[]{R.string.main_txt_1,R.string.main_txt_2,R.string.main_txt_3
									 ,R.string.main_txt_6,R.string.main_txt_7,R.string.main_txt_9,R.string.main_txt_8};
		
	/**
	 * Parallel to mItemImgArr and mItemStrArr: all three must have the same length and order,
	 * because notDataInitItemData reads index i from each. The enum's code becomes the bean
	 * type that clickAdvert passes to AppConfig.startTypeActivity.
	 */
	private AdvertEnum[] mItemEnum = new AdvertEnum[]{AdvertEnum.News,AdvertEnum.Junior,AdvertEnum.Senior
						,AdvertEnum.Secondary,AdvertEnum.Assessment,AdvertEnum.Academic,AdvertEnum.Personal};
	
	//说明小圆点
	private CirclePageIndicator mCirclePage;
	
	/**
	 * Shows the current reminder title and holds that reminder's bean as its tag, so tapping it
	 * opens that reminder.
	 */
	private TextView mTitleInfo;//提示信息
	/**
	 * Created in initViewView and refilled on each successful banner response.
	 */
	@SuppressWarnings("unchecked")
	private ImagePagerAdapter<AdvertBean> mImagePagerAdapter;
	
	/**
	 * Its refresh spinner is ended only by the hot-recommendation callbacks.
	 */
	private PullToRefreshScrollView mPullToRefreshScrollView;
	
	/**
	 * Two-column grid that initTzZxView rebuilds from the hot-recommendation list.
	 */
	private GridLayout mHotRecommend;
	
	/**
	 * Holds one page per group of eight navigation items, each page a 2x4 GridLayout.
	 */
	private ViewPager mViewPagerGrid;
	
	/**
	 * Set only when a reminder response has at least one item. The animation listener and mHander
	 * both read it.
	 */
	private List<AdvertBean> mRemindData;
	
	/**
	 * A new executor is created on each startPlay call. stopPlay and onDestroy shut it down.
	 */
	private ScheduledExecutorService mScheduledExecutorService;

	/**
	 * Index in mRemindData of the reminder to show next. The modulo in mHander keeps it between 0
	 * and size-1.
	 */
	private int mSeelctText;
	
	/**
	 * Loaded by initAnimation just before startPlay, so it exists by the time mHander uses it.
	 */
	Animation animation;
	@Override
	protected void init() {
		initContentView(R.layout.wzh_activity_main);
		mTitleInfo = (TextView) findViewById(R.id.main_xx_root_id);
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.main_pull_scrollview_id);
		mViewPagerGrid = (ViewPager) findViewById(R.id.grid_pager);
		mHotRecommend = (GridLayout) findViewById(R.id.main_hot_recommend_root_id);
		getAdvertMainData();
		getAdvertTextData();
		getAdvertData();
		getAdvertZtData();
		
		initViewView();
		getRecommedInfo();
		getSharedData();
		getAdData("http://api.portal.example/Ad/Home_bottom", "Home_bottom");
		getVersionData(false);
		initPullScrollView();
	}
	
	@Override
	public void showAdDialog(List<AdvertBean> data) {
		final ImageView adimg = (ImageView) findViewById(R.id.main_ad_img_id);
		adimg.setTag(data.get(0));
		WzhZkApplication.display("http://api.portal.example"+data.get(0).getBanner(), adimg ,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				setParaentLinearLayoutViewHeight(loadedImage.getHeight(), loadedImage.getWidth(), AppConfig.getScreenWidth(), adimg);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	
	}
	
	/**
	 * A pull reloads recommendations, navigation items, reminders, banners and the feature image.
	 * It does not reload the bottom ad or the version check that init also starts.
	 */
	private void initPullScrollView() {
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getRecommedInfo();
				getAdvertMainData();
				getAdvertTextData();
				getAdvertData();
				getAdvertZtData();
			}
		});
	}

	/**
	 * The new title is applied when the push-up animation ends, using the index mHander has
	 * already advanced. For example, with three reminders showing item 0, a tick moves the index
	 * to 1, and at the end of the animation the text becomes item 1's title.
	 */
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			if(mRemindData != null && mRemindData.size() > 0){
				mTitleInfo.setText(mRemindData.get(mSeelctText).getTitle());
				mTitleInfo.setTag(mRemindData.get(mSeelctText));
			}
		}
	};
	
	
	/**
	 * Fallback when the navigation request fails or returns null. It builds beans from the three
	 * parallel local arrays, seven items, which fill one page with one blank cell. isDefault is
	 * true, so drawable and string resources are used instead of remote banners.
	 */
	private void notDataInitItemData(){
		List<AdvertBean> data = new ArrayList<AdvertBean>();
		for (int i = 0; i < mItemImgArr.length; i++) {
			AdvertBean bean = new AdvertBean();
			bean.setDefaultImgs(mItemImgArr[i]);
			bean.setDefaultStrs(mItemStrArr[i]);
			bean.setType(mItemEnum[i].getValue());
			data.add(bean);
		}
		initItemView(data,true);
	}
	
	@SuppressWarnings("rawtypes")
	private void initItemView(List<AdvertBean> data,boolean isDefault){
		mViewPagerGrid.removeAllViews();
		LayoutInflater lay = LayoutInflater.from(this);
		ImagePagerIndicator imagePagerIndicator = (ImagePagerIndicator) findViewById(R.id.grid_pager_indicator);
		final List<GridLayout> viewPagerView = new ArrayList<GridLayout>();
		List<List<AdvertBean>> arrayList = AppConfig.splitList(data,8); 
		final int size = arrayList.size();
		// With one page or none there is nothing to switch between, so the dot indicator is
		// hidden; with more it is shown again.
		if(size <= 1){
			imagePagerIndicator.setVisibility(View.GONE);
		}else{
			imagePagerIndicator.setVisibility(View.VISIBLE);
		}
		
		// The icon side is one eighth of the screen width. The pager height is 3.2 icon sides plus
		// four space_8 gaps; for example, a 1080 px screen gives 135 px icons and a base height of
		// 432 px.
		int viewHw = AppConfig.getScreenWidth() / 8;
		setRelaitaveLayoutViewHeight(mViewPagerGrid, (int)(viewHw * 3.2) + (int)getResources().getDimension(R.dimen.space_8) * 4, -1);
		for (int k = 0; k < size; k++) {
			GridLayout gridlayout = new GridLayout(this);
			List<AdvertBean> item = arrayList.get(k);
			int itemCount = item.size();
			
			// A short page is padded with nulls to eight slots, so every page keeps the same 2x4
			// cell layout. Null slots get an empty cell view.
			if(itemCount < 8){
				int blankCount = 8-itemCount;
				for (int i = 0; i < blankCount; i++) {
					item.add(null);
				}
			}
		
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 4; j++) {
					// Cells are placed row by row. For example, row 1 and column 2 give index 2 +
					// 4 = 6.
					int	index = j+((i*4));
					if(index >= item.size()){
						break;
					}
					View v = lay.inflate(R.layout.wzh_main_include_item_layout, null);
					ImageView img = (ImageView) v.findViewById(R.id.wzh_main_img_id);
					setLinearLayoutViewHeight(img, viewHw, viewHw);
					TextView txt = (TextView) v.findViewById(R.id.wzh_main_txt_id);
					LinearLayout root = (LinearLayout) v.findViewById(R.id.item_root_id);
					root.setOnClickListener(this);
					root.setTag(item.get(index));
					if(isDefault){
						if(item.get(index) != null){
							img.setBackgroundResource(item.get(index).getDefaultImgs());
							txt.setText(item.get(index).getDefaultStrs());
						}
					}else{
						AdvertBean itemAdvert = item.get(index);
						if(itemAdvert != null){
							WzhZkApplication.display("http://api.portal.example"+itemAdvert.getBanner(), img);
							txt.setText(itemAdvert.getTitle());
						}
					}
					GridLayout.Spec rowSpec = GridLayout.spec(i);
					GridLayout.Spec columnSpec = GridLayout.spec(j);
					GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
					// Each cell takes a quarter of the screen width, so four cells fill one row.
					params.width = (AppConfig.getScreenWidth()/4);
					params.topMargin = (int)getResources().getDimension(R.dimen.space_8);
					params.bottomMargin = (int)getResources().getDimension(R.dimen.space_5);
					params.setGravity(Gravity.CENTER);
					gridlayout.addView(v, params);
				}
			}
			viewPagerView.add(gridlayout);
		}
		
		// Serves the pages built above. instantiateItem adds the stored page and returns that same
		// page, which is why isViewFromObject can compare by identity.
		PagerAdapter adapter = new PagerAdapter() {
			
			@Override
			public int getCount() {
				return viewPagerView.size();
			}
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(viewPagerView.get(position));
			}
			
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(viewPagerView.get(position), 0);
				return viewPagerView.get(position);
			}
		};
		mViewPagerGrid.setAdapter(adapter);
		imagePagerIndicator.setViewPager(mViewPagerGrid);
	}
	
	/**
	 * A null or empty list leaves the previous grid in place. Otherwise the grid is rebuilt two
	 * items per row, with index = j + 2i, and the method returns as soon as the index passes the
	 * end. For example, five items fill rows 0 to 2, and it returns at row 2, column 1 (index 5).
	 */
	private void initTzZxView(List<AdvertBean> data){
		if(data == null || data.size() == 0){
			return;
		}
		mHotRecommend.removeAllViews();
		int size = data.size();
		LayoutInflater lay = LayoutInflater.from(this);
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < 2; j++) {
				int	index = j+((i*2));
				if(index >= size){
					return;
				}
				
				
				View v = lay.inflate(R.layout.zk_main_hot_recomment_item_layout, null);
				LinearLayout root = (LinearLayout) v.findViewById(R.id.hot_recommend_item_root_id);
				root.setTag(data.get(index));
				root.setOnClickListener(this);
				
				ImageView img = (ImageView) v.findViewById(R.id.main_hot_recomment_item_img);
				int left = (int) getResources().getDimension(R.dimen.space_8);
				int center = (int) getResources().getDimension(R.dimen.space_12);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
				// The image height is three fifths of half the screen width minus the margins, in
				// integer math. For example, with a 1080 px screen, left 16 and center 24: 540 -
				// 56 = 484, then /5 gives 96, then *3 gives 288.
				lp.height = ((AppConfig.getScreenWidth()/2)-(left*2 + center))/5*3;
				img.setLayoutParams(lp);
				
				TextView title = (TextView) v.findViewById(R.id.main_hot_recomment_item_txt);
				GridLayout.Spec rowSpec = GridLayout.spec(i);
				GridLayout.Spec columnSpec = GridLayout.spec(j);
				GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
				
				title.setText(data.get(index).getTitle());
				WzhZkApplication.display("http://api.portal.example"+data.get(index).getBanner(), img);
				// The left column gets the outer left margin. The right column gets the gap as its
				// left margin and the outer margin on its right.
				if(j == 0){
					params.leftMargin = left;
				}else{
					params.rightMargin = left;
					params.leftMargin = center;
				}
				params.topMargin = left;
				// The cell width is the screen width minus both outer margins and the middle gap,
				// halved: (1080 - 56) / 2 = 512 with the numbers above.
				params.width = (AppConfig.getScreenWidth()-(left*2 + center))/2;
				params.setGravity(Gravity.LEFT);
				mHotRecommend.addView(v, params);
			}
		}
	}
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.main_xx_root_id://单击
			clickAdvert(v);
			break;
		case R.id.main_jrzt_img_id://单击
			if(v.getTag() != null){
				clickAdvert(v);
			}
			
			break;
		case R.id.main_ad_img_id://单击
			if(v.getTag() != null){
				clickAdvert(v);
			}
			break;
		case R.id.item_root_id://单击
			if(v.getTag() != null){
				clickAdvert(v);
			}
			break;
		case R.id.hot_recommend_item_root_id://单击
			if(v.getTag() != null){
				clickAdvert(v);
			}
			break;
		}
		super.click(v);
	};
	
	/**
	 * AppConfig.startTypeActivity turns the bean's type and param into an Intent. A null Intent
	 * means nothing is opened, and a title is passed along only when the bean has one.
	 */
	private void clickAdvert(View v){
		AdvertBean bean = (AdvertBean) v.getTag();
		if(bean != null){
			Intent in = AppConfig.startTypeActivity(false,bean.getType(),bean.getParam(),this);
			if(in != null){
				if(bean.getTitle() != null)
					in.putExtra("title", bean.getTitle());
				startMyActivity(in);
			}
		}
	}
	
	/**
	 * The adapter loops without end and the pager auto-scrolls every 5000 ms, pausing while
	 * touched. The page listener maps a looped position onto a dot; for example, with 4 dots,
	 * position 9 selects dot 1.
	 */
	private void initViewView() {
		mViewPager = (AutoScrollViewPager) findViewById(R.id.main_view_pager);
		mCirclePage = (CirclePageIndicator) findViewById(R.id.main_indicator);
		mImagePagerAdapter = new ImagePagerAdapter<AdvertBean>(this);
		mImagePagerAdapter.setRootView(findViewById(R.id.main_advert_root_1));
		mImagePagerAdapter.setInfiniteLoop(true);
		mViewPager.setAdapter(mImagePagerAdapter);
		mViewPager.setDirection(1);
		mViewPager.setScrollDurationFactor(2);
		mViewPager.setStopScrollWhenTouch(true);
		mViewPager.setBorderAnimation(true);
		mViewPager.setSlideBorderMode(2);
		mViewPager.setCycle(false);
		mViewPager.setInterval(5000);
		mViewPager.startAutoScroll();
		//圆点
		mCirclePage.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
		mCirclePage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int i = position % mCirclePage.getCount();
				mCirclePage.setCurrentItem(i);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	
	/**
	 * Requests the hot recommendations. A non-null list rebuilds the two-column grid.
	 */
	private void getRecommedInfo(){
		HttpRequestTool<List<AdvertBean>> httpUtil = new HttpRequestTool<List<AdvertBean>>();
		TypeToken<List<AdvertBean>> typeUtil = new TypeToken<List<AdvertBean>>(){};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<AdvertBean>>() {

			@Override
			public void success(List<AdvertBean> data) {
				// The pull-to-refresh spinner is stopped when the hot-recommendation request
				// succeeds or fails.
				mPullToRefreshScrollView.onRefreshComplete();
				if(data != null){
					initTzZxView(data);
				}
			}

			@Override
			public void requestType(String Type) {
			}

			@Override
			public void failed(VolleyError error) {
				mPullToRefreshScrollView.onRefreshComplete();
			}
			
		});
		httpUtil.cloneRequest(Method.GET, "http://api.portal.example/Ad/HotRecommend", typeUtil, getClass().getSimpleName(), "RECOMMEND");
	}
	
	/**
	 * 说明：获取首页广告活动数据
	 */
	private void getAdvertData(){
		HttpRequestTool<List<AdvertBean>> httpUtil = new HttpRequestTool<List<AdvertBean>>();
		TypeToken<List<AdvertBean>> typeUtil = new TypeToken<List<AdvertBean>>(){};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<AdvertBean>>() {

			@Override
			public void success(List<AdvertBean> data) {
				if(data != null){
					mImagePagerAdapter.clear();
					mImagePagerAdapter.addData(data);
					mCirclePage.setCount(data.size());
				}
			}

			@Override
			public void requestType(String Type) {
			}

			@Override
			public void failed(VolleyError error) {
			}
			
		});
		httpUtil.cloneRequest(Method.GET, "http://api.portal.example/Ad/home", typeUtil, getClass().getSimpleName(), "HOME_ADVERT");
	}
	
	/**
	 * A null body or a failed request falls back to the local navigation items. Any non-null list,
	 * including an empty one, goes to initItemView.
	 */
	private void getAdvertMainData(){
		HttpRequestTool<List<AdvertBean>> httpUtil = new HttpRequestTool<List<AdvertBean>>();
		TypeToken<List<AdvertBean>> typeUtil = new TypeToken<List<AdvertBean>>(){};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<AdvertBean>>() {

			@Override
			public void success(List<AdvertBean> data) {
				if(data != null){
					initItemView(data,false);
				}else{
					notDataInitItemData();
				}
			}

			@Override
			public void requestType(String Type) {
			}

			@Override
			public void failed(VolleyError error) {
				notDataInitItemData();
			}
			
		});
		httpUtil.cloneRequest(Method.GET, "http://api.portal.example/Ad/HomeNav", typeUtil, getClass().getSimpleName(), "HOME_MAIN_ADVERT");
	}
	
	/**
	 * A failed request or an empty list keeps the current reminders and ticker.
	 */
	private void getAdvertTextData(){
		HttpRequestTool<List<AdvertBean>> httpUtil = new HttpRequestTool<List<AdvertBean>>();
		TypeToken<List<AdvertBean>> typeUtil = new TypeToken<List<AdvertBean>>(){};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<AdvertBean>>() {

			@Override
			public void success(List<AdvertBean> data) {
				if(data != null && data.size() > 0){
					// The first reminder is shown right away and the index goes back to it; the
					// timed cycle then moves on from mSeelctText.
					mTitleInfo.setText(data.get(0).getTitle());
					mTitleInfo.setTag(data.get(0));
					mRemindData = data;
					mSeelctText = 0;
					initAnimation();
					startPlay();
				}
			}

			@Override
			public void requestType(String Type) {
			}

			@Override
			public void failed(VolleyError error) {
			}
			
		});
		httpUtil.cloneRequest(Method.GET, "http://api.portal.example/Ad/Remind", typeUtil, getClass().getSimpleName(), "HOME_TEXT_ADVERT");
	}
	
	
	/**
	 * Shows the first special item as a full-width image tagged with its bean.
	 */
	private void getAdvertZtData(){
		HttpRequestTool<List<AdvertBean>> httpUtil = new HttpRequestTool<List<AdvertBean>>();
		TypeToken<List<AdvertBean>> typeUtil = new TypeToken<List<AdvertBean>>(){};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<AdvertBean>>() {

			@Override
			public void success(List<AdvertBean> data) {
				if(data != null && data.size() > 0){
					ImageView img = (ImageView) findViewById(R.id.main_jrzt_img_id);
					img.setTag(data.get(0));
					WzhZkApplication.display("http://api.portal.example"+data.get(0).getBanner(), img ,new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// The height is scaled so the width fills the screen minus two space_8
							// margins, keeping the aspect ratio. For example, a 600x300 bitmap on
							// a 1048 px content width gives a scale of about 1.747 and a height of
							// about 524.
							int w=loadedImage.getWidth();
							int h=loadedImage.getHeight();
							float ww=AppConfig.getScreenWidth()-getResources().getDimensionPixelOffset(R.dimen.space_8)*2;
							float wa=ww/(float)w;
							float ha=h*wa;
							LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,(int)ha);
							lp.leftMargin=getResources().getDimensionPixelOffset(R.dimen.space_8);
			                lp.rightMargin=getResources().getDimensionPixelOffset(R.dimen.space_8);
			                view.setLayoutParams(lp);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
				}
			}

			@Override
			public void requestType(String Type) {
			}

			@Override
			public void failed(VolleyError error) {
			}
			
		});
		httpUtil.cloneRequest(Method.GET, "http://api.portal.example/Ad/Special", typeUtil, getClass().getSimpleName(), "HOME_ZT_ADVERT");
	}
	
	@Override
	public void onBackPressed() {
		// Goes to ExitApplication.exit instead of the default back handling.
		ExitApplication.exit(this);
	};
	
	private void startPlay(){
		// A refresh reloads the reminders: the previous ticker stops before the new one starts.
		stopPlay();
		mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first switch comes one second after start, then every five seconds.
		mScheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 5,TimeUnit.SECONDS);
	}
	
	private void stopPlay(){
		// shutdown stops any further scheduled runs. Calling it again on an executor that is
		// already shut down has no effect.
		if(mScheduledExecutorService != null){
			mScheduledExecutorService.shutdown();
		}
	}
	
	private void initAnimation(){
		// Reloaded on each reminder response, and the shared end listener is attached to the new
		// animation.
		animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);  
		animation.setAnimationListener(animationListener);
	}
	
	/**
	 * The task that startPlay schedules. It does no more than post a signal while reminders exist.
	 */
	public class SlideShowTask implements Runnable {
		@Override
		public void run() {
			if(mRemindData != null && mRemindData.size() > 0){
				// This runs on the executor's background thread, so it only signals the switch.
				// The index and the view change are left to mHander, which runs on the main thread
				// where a refresh replaces the list, so the index always fits the current list.
				mHander.obtainMessage( ).sendToTarget();  
			}
		}
	}
	
	/**
	 * Created on the main thread, so its messages are handled there. The index wraps around; for
	 * example, with three reminders, index 2 becomes 0.
	 */
	private Handler mHander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mSeelctText = (mSeelctText + 1)%mRemindData.size();
			mTitleInfo.startAnimation(animation);
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onDestroy() {
		stopPlay();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		click(v);
	}
}
