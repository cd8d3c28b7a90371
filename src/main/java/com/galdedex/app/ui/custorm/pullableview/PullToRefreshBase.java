/*
 * Wraps a view built by the subclass in a vertical LinearLayout below a header that negative top
 * padding keeps above the top edge. onInterceptTouchEvent takes the gesture from the child once
 * the finger moves down past the slop while the child is at its top. onTouchEvent then scrolls
 * this layout to a negative y to reveal the header. On release it either starts a refresh, holding
 * the header in view until onRefreshComplete, or scrolls back. While refreshing or disabled,
 * touches are left to the child.
 */
package com.galdedex.app.ui.custorm.pullableview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading header above a refreshable view. Pulling down while the view is scrolled to its top
 * shows the header; releasing past its height calls onRefresh and keeps the header shown until
 * onRefreshComplete. Children declared in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final LoadingLayout mHeader;
	private final int mHeaderHeight;
	private final int mTouchSlop;
	private T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private float mDownY;
	private boolean mDragging;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context);
		// The header and the refreshable view go through super.addView because the override below
		// forwards children into the refreshable view.
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		T view = createRefreshableView(context, attrs);
		// Zero height with weight 1 makes the refreshable view fill the space below the header.
		super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mRefreshableView = view;
		// The header sits above the top edge until the view is scrolled down.
		setPadding(0, -mHeaderHeight, 0, 0);
	}

	/**
	 * This is called from the base constructor, so a subclass's own fields are not yet initialized
	 * when it runs and must not be relied on.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * Also ends a short pull: it resets the label, hides the spinner and scrolls the header back
	 * out of view.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setState(false, false);
		scrollTo(0, 0);
	}

	/**
	 * A pull may start only when the child's own scroll is at its top; subclasses can override
	 * this test.
	 */
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	/**
	 * Children inflated from XML arrive here after construction and are placed inside the
	 * refreshable view when it is a ViewGroup.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup)
			((ViewGroup) mRefreshableView).addView(child, index, params);
		else
			super.addView(child, index, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move past the slop, with the child at its top, takes the gesture.
			// mDownY restarts there, so the pull is measured from that point rather than from
			// touch-down.
			if (!mDragging && ev.getY() - mDownY > mTouchSlop && isReadyForPullStart()) {
				mDragging = true;
				mDownY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			// This is reached when no child took the touch-down; the gesture is kept only if a
			// pull could start.
			return isReadyForPullStart();
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && ev.getY() - mDownY > mTouchSlop) {
				mDragging = true;
				mDownY = ev.getY();
			}
			if (mDragging) {
				// The header shows half the finger's travel. With a 120 px header, moving 300 px
				// gives d = 150, which is at least 120, so the release label shows.
				int d = (int) Math.max(0, ev.getY() - mDownY) / 2;
				scrollTo(0, -d);
				mHeader.setState(d >= mHeaderHeight, false);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// A cancel never refreshes, even past the threshold. Refreshing parks the scroll
				// at exactly the header height, so the whole header stays in view.
				if (-getScrollY() >= mHeaderHeight && ev.getAction() == MotionEvent.ACTION_UP) {
					mRefreshing = true;
					mHeader.setState(false, true);
					scrollTo(0, -mHeaderHeight);
					if (mOnRefreshListener != null)
						mOnRefreshListener.onRefresh(this);
				} else {
					onRefreshComplete();
				}
			}
			return true;
		}
		return false;
	}

	private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		private final ImageView mIcon;
		private final ProgressBar mProgress;
		private final TextView mLabel;
		private final TextView mSubLabel;
		private CharSequence mPullLabel = "下拉刷新";
		private CharSequence mReleaseLabel = "松开刷新";
		private CharSequence mRefreshingLabel = "正在刷新...";

		LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			mIcon = new ImageView(context);
			mIcon.setVisibility(GONE);
			addView(mIcon);
			mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgress.setVisibility(GONE);
			addView(mProgress);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			int pad = (int) (8 * getResources().getDisplayMetrics().density);
			texts.setPadding(pad, 0, pad, 0);
			mLabel = new TextView(context);
			texts.addView(mLabel);
			mSubLabel = new TextView(context);
			mSubLabel.setVisibility(GONE);
			texts.addView(mSubLabel);
			addView(texts);
			mLabel.setText(mPullLabel);
		}

		/**
		 * Refreshing wins over release when both are true.
		 */
		void setState(boolean release, boolean refreshing) {
			mLabel.setText(refreshing ? mRefreshingLabel : release ? mReleaseLabel : mPullLabel);
			mProgress.setVisibility(refreshing ? VISIBLE : GONE);
		}

		/**
		 * The label setters only store text; it appears the next time setState runs.
		 */
		@Override
		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mSubLabel.setText(label);
			// A null or empty text hides the sub-label.
			mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
		}

		@Override
		public void setLoadingDrawable(Drawable imageDrawable) {
			mIcon.setImageDrawable(imageDrawable);
			mIcon.setVisibility(imageDrawable == null ? GONE : VISIBLE);
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			mLabel.setTypeface(tf);
			mSubLabel.setTypeface(tf);
		}
	}
}
