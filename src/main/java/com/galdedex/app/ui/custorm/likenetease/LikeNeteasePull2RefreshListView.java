/*
 * Adds pull-to-refresh and load-more to a ListView. A header row is hidden by negative top padding
 * and revealed as the finger pulls down from the top. Releasing past the header's height enters
 * the refreshing state and calls onRefresh. A footer row triggers onLoadMore when tapped or, with
 * auto-load on, when scrolling reaches the end. Both stay locked until stopCommplete, and neither
 * starts while the other runs.
 */
package com.galdedex.app.ui.custorm.likenetease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-down header (header row 0, added here) that calls onRefresh, and a load-more
 * footer row that calls onLoadMore, by itself at the end of the list when auto-load is on or when
 * tapped. Touches and scroll callbacks also go to the scrollInterface when one is set.
 */
public class LikeNeteasePull2RefreshListView extends ListView {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	public interface scrollInterface {
		public boolean onTouch(View v, MotionEvent event);

		public void onScrollStateChanged(AbsListView view, int scrollState);

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/**
	 * DONE hides the header. PULL and RELEASE follow the finger, with the label telling whether
	 * letting go will refresh. REFRESHING shows the whole header with a spinner.
	 */
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private LinearLayout mHeader;
	private TextView mHeaderText;
	private ProgressBar mHeaderProgress;
	private TextView mFooterText;
	private int mHeaderHeight;
	private int mTouchSlop;
	private int mState = DONE;
	private float mStartY = -1;
	private boolean mPulling;
	private boolean mLoading;
	private boolean mCanRefresh = true;
	private boolean mCanLoadMore;
	private boolean mAutoLoadMore;
	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private scrollInterface mScrollInterface;

	public LikeNeteasePull2RefreshListView(Context context) {
		this(context, null);
	}

	public LikeNeteasePull2RefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public LikeNeteasePull2RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float dp = getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) (50 * dp);

		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(GONE);
		row.addView(mHeaderProgress);
		mHeaderText = new TextView(context);
		mHeaderText.setPadding((int) (8 * dp), 0, 0, 0);
		row.addView(mHeaderText);
		mHeader = new LinearLayout(context);
		mHeader.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
		// Added as a non-selectable row, the header is position 0, which the touch code uses to
		// tell whether the list is at its top.
		addHeaderView(mHeader, null, false);
		setState(DONE);

		LinearLayout footer = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setText("加载更多");
		mFooterText.setVisibility(GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * dp)));
		addFooterView(footer, null, false);

		// The internal listener is set through super. A later setOnScrollListener call replaces
		// it, and auto load-more with it, so scroll callbacks should go through
		// setScrollInterface.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mScrollInterface != null)
					mScrollInterface.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (mScrollInterface != null)
					mScrollInterface.onScroll(view, first, visible, total);
				// Fires when the last row is on screen and at least one data row exists. For
				// example, 1 header, 1 footer and 10 items give a total of 12, and first 5 with 7
				// visible reaches it.
				if (mAutoLoadMore && first + visible >= total
						&& total > getHeaderViewsCount() + getFooterViewsCount())
					loadMore();
			}
		});
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		mRefreshListener = l;
	}

	public void setOnLoadListener(OnLoadMoreListener l) {
		mLoadMoreListener = l;
	}

	public void setScrollInterface(scrollInterface s) {
		mScrollInterface = s;
	}

	public void setCanRefresh(boolean can) {
		mCanRefresh = can;
	}

	public void setAutoLoadMore(boolean auto) {
		mAutoLoadMore = auto;
	}

	public void setCanLoadMore(boolean can) {
		mCanLoadMore = can;
		mFooterText.setVisibility(can ? VISIBLE : GONE);
	}

	/**
	 * Ends both a refresh and a load-more.
	 */
	public void stopCommplete() {
		setState(DONE);
		mLoading = false;
		mFooterText.setText("加载更多");
	}

	private void loadMore() {
		// mLoading stays true until stopCommplete, so repeated scroll callbacks or taps start only
		// one load. No load starts while a refresh runs.
		if (!mCanLoadMore || mLoading || mState == REFRESHING || mLoadMoreListener == null)
			return;
		mLoading = true;
		mFooterText.setText("正在加载...");
		mLoadMoreListener.onLoadMore();
	}

	private void setState(int state) {
		mState = state;
		mHeaderProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		mHeaderText.setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
		// PULL and RELEASE leave the padding to onTouchEvent, which sets it from the pull
		// distance.
		if (state == DONE)
			mHeader.setPadding(0, -mHeaderHeight, 0, 0);
		else if (state == REFRESHING)
			mHeader.setPadding(0, 0, 0, 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the interface returns true, the event is consumed and the list never sees it.
		if (mScrollInterface != null && mScrollInterface.onTouch(this, ev))
			return true;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// No pull is tracked during a refresh or a load.
		if (!mCanRefresh || mState == REFRESHING || mLoading)
			return super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that starts below the top begins measuring once the header row scrolls
			// into view.
			if (mStartY < 0 && getFirstVisiblePosition() == 0)
				mStartY = ev.getY();
			if (!mPulling && mStartY >= 0 && ev.getY() - mStartY > mTouchSlop)
				mPulling = true;
			if (mPulling) {
				// The header moves by half the finger's travel. With a 100 px header, 140 px down
				// gives d = 70, state PULL and top padding -30; 200 px or more gives RELEASE.
				int d = (int) Math.max(0, ev.getY() - mStartY) / 2;
				setState(d >= mHeaderHeight ? RELEASE : PULL);
				mHeader.setPadding(0, d - mHeaderHeight, 0, 0);
				setSelection(0);
				// Consuming the move keeps the list from scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mStartY = -1;
			if (mPulling) {
				mPulling = false;
				// Letting go in RELEASE refreshes only if a listener is set. Otherwise, and after
				// any shorter pull, the header hides again.
				if (mState == RELEASE && mRefreshListener != null) {
					setState(REFRESHING);
					mRefreshListener.onRefresh();
				} else {
					setState(DONE);
				}
				// The list itself only sees a cancel, so the row under the finger is not clicked.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
