/*
 * Lays out adapter views in two columns, putting each item under the shorter column, with the
 * footer full-width below both. It scrolls its own content with scrollTo. populate keeps children
 * 0 to mItemCount - 1 in adapter order with the footer after them. onMeasure computes every
 * position into mLefts and mTops, and onLayout applies them and sets the scroll limit. Drags
 * scroll directly, flings run through a Scroller advanced in computeScroll, and after each layout
 * or scroll the footer's position decides whether to call onLoadmore.
 */
package com.galdedex.app.ui.custorm.pullableview.StaggeredGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Two-column waterfall: one child per adapter item, each put under the shortest column, then a
 * full-width footer. Scrolls by touch and fling; when the footer comes into view it calls
 * onLoadmore once, until setFooterView or setRefresh re-arms it or setLoadAll ends it.
 */
public class StaggeredGridView extends ViewGroup {

	public interface OnLoadmoreListener {
		public void onLoadmore();
	}

	private static final int COLUMNS = 2;

	private ListAdapter mAdapter;
	private int mItemCount;
	private View mFooter;
	private OnLoadmoreListener mOnLoadmoreListener;
	private boolean mLoading;
	private boolean mLoadAll;
	private int[] mLefts = new int[0];
	private int[] mTops = new int[0];
	private int mContentHeight;
	private int mMaxScroll;
	private final int mMargin;
	private final int mTouchSlop;
	private final int mMinFling;
	private final int mMaxFling;
	private final Scroller mScroller;
	private final EdgeEffect mTopEdge;
	private final EdgeEffect mBottomEdge;
	private VelocityTracker mVelocityTracker;
	private float mLastY;
	private boolean mDragging;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	/**
	 * This is posted after layout, when the footer's top has its new value.
	 */
	private final Runnable mCheckLoadmore = new Runnable() {
		@Override
		public void run() {
			checkLoadmore();
		}
	};

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinFling = vc.getScaledMinimumFlingVelocity();
		mMaxFling = vc.getScaledMaximumFlingVelocity();
		mMargin = (int) (5 * getResources().getDisplayMetrics().density);
		mScroller = new Scroller(context);
		mTopEdge = new EdgeEffect(context);
		mBottomEdge = new EdgeEffect(context);
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(mObserver);
		// The footer goes back in first; populate inserts items at indices 0 upward, ahead of it,
		// so the footer stays last.
		removeAllViews();
		mItemCount = 0;
		if (mFooter != null)
			addView(mFooter);
		populate();
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		mOnLoadmoreListener = listener;
	}

	/**
	 * Replaces the footer and allows the next onLoadmore.
	 */
	public void setFooterView(View footer) {
		if (mFooter != null)
			removeView(mFooter);
		mFooter = footer;
		if (footer != null)
			addView(footer);
		setRefresh();
	}

	/**
	 * The last page has arrived: hides the footer and stops calling onLoadmore.
	 */
	public void setLoadAll() {
		mLoadAll = true;
		if (mFooter != null)
			mFooter.setVisibility(GONE);
	}

	public void setRefresh() {
		mLoadAll = false;
		mLoading = false;
		if (mFooter != null)
			mFooter.setVisibility(VISIBLE);
	}

	private void populate() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// A child is passed back as convertView only when the adapter has a single view type;
		// otherwise getView always gets null.
		boolean reuse = mAdapter != null && mAdapter.getViewTypeCount() == 1;
		for (int i = 0; i < count; i++) {
			View old = i < mItemCount ? getChildAt(i) : null;
			View view = mAdapter.getView(i, reuse ? old : null, this);
			if (view != old) {
				if (old != null)
					removeViewAt(i);
				addView(view, i);
			}
		}
		// Surplus item views are removed from the end down, so indices stay valid: going from 5
		// items to 3 removes 4, then 3. The footer after them is untouched.
		for (int i = mItemCount - 1; i >= count; i--)
			removeViewAt(i);
		mItemCount = count;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int inner = width - getPaddingLeft() - getPaddingRight();
		// Three margins (left, middle and right) are taken out before halving. Width 720, no
		// padding and a 10 px margin give (720 - 30) / 2 = 345, so the columns start at 10 and
		// 365.
		int colWidth = Math.max(0, (inner - mMargin * (COLUMNS + 1)) / COLUMNS);
		int[] colTops = new int[COLUMNS];
		for (int c = 0; c < COLUMNS; c++)
			colTops[c] = getPaddingTop() + mMargin;
		int n = getChildCount();
		mLefts = new int[n];
		mTops = new int[n];
		int bottom = colTops[0];
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// A positive layout height is used exactly; anything else, including match_parent and
			// wrap_content, lets the child take its natural height.
			int hSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			if (child == mFooter) {
				child.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY), hSpec);
				mLefts[i] = getPaddingLeft();
				// The footer goes under the taller column, and bottom already includes that
				// column's trailing margin.
				mTops[i] = bottom;
				bottom += child.getMeasuredHeight();
				continue;
			}
			child.measure(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY), hSpec);
			// The column with the smallest top wins, and a tie goes to column 0.
			int col = 0;
			for (int c = 1; c < COLUMNS; c++)
				if (colTops[c] < colTops[col])
					col = c;
			mLefts[i] = getPaddingLeft() + mMargin + col * (colWidth + mMargin);
			mTops[i] = colTops[col];
			colTops[col] += child.getMeasuredHeight() + mMargin;
			bottom = Math.max(bottom, colTops[col]);
		}
		mContentHeight = bottom + getPaddingBottom();
		// Under an unspecified height spec the view reports its full content height; with an exact
		// height it keeps that height and scrolls inside it.
		setMeasuredDimension(width, resolveSize(mContentHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The child count may have changed since the last measure, so only children with computed
		// positions are laid out.
		int n = Math.min(getChildCount(), mTops.length);
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			child.layout(mLefts[i], mTops[i], mLefts[i] + child.getMeasuredWidth(), mTops[i] + child.getMeasuredHeight());
		}
		// If the content has shrunk below the current scroll, the view is pulled back to the new
		// limit.
		mMaxScroll = Math.max(0, mContentHeight - (b - t));
		if (getScrollY() > mMaxScroll)
			scrollTo(0, mMaxScroll);
		removeCallbacks(mCheckLoadmore);
		post(mCheckLoadmore);
	}

	private void checkLoadmore() {
		// Triggers when the footer's top enters the visible area: with height 1000 and footer top
		// 1800, once scrollY reaches 800. mLoading keeps it to one call until setRefresh or
		// setFooterView, and an empty grid never triggers it.
		if (mOnLoadmoreListener != null && mFooter != null && !mLoading && !mLoadAll && mItemCount > 0
				&& getScrollY() + getHeight() >= mFooter.getTop()) {
			mLoading = true;
			mOnLoadmoreListener.onLoadmore();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		checkLoadmore();
	}

	private void scrollToClamped(int y) {
		scrollTo(0, Math.max(0, Math.min(mMaxScroll, y)));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			// A touch during a fling catches the list instead of clicking an item.
			mDragging = !mScroller.isFinished();
			mScroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
				mDragging = true;
				mLastY = ev.getY();
				// Once a drag starts, the parent may no longer intercept, so an enclosing view
				// cannot take the rest of this gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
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
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mScroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			if (!mDragging && Math.abs(y - mLastY) > mTouchSlop) {
				mDragging = true;
				mLastY = y;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				// Moving the finger up by 30 px scrolls the content down by 30 px, held within 0
				// and mMaxScroll.
				scrollToClamped(getScrollY() + (int) (mLastY - y));
				mLastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// Velocity is in pixels per second, capped at the system maximum. It is negated
				// for the Scroller because an upward finger motion raises scrollY.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
				int v = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(v) > mMinFling) {
					mScroller.fling(0, getScrollY(), 0, -v, 0, 0, 0, mMaxScroll);
					postInvalidateOnAnimation();
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		// Returning true keeps the whole gesture here even when no drag started.
		return true;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			if ((y <= 0 || y >= mMaxScroll) && !mScroller.isFinished()) {
				// The fling hit an edge: the glow takes up its remaining velocity.
				int velocity = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? (int) ScrollerCompatIcs.getCurrVelocity(mScroller) : 0;
				(y <= 0 ? mTopEdge : mBottomEdge).onAbsorb(Math.max(1, velocity));
				mScroller.forceFinished(true);
			}
			scrollToClamped(y);
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		boolean more = drawEdge(canvas, mTopEdge, 0, getScrollY(), 0);
		// The bottom glow is moved to the bottom-right corner of the visible area and turned 180
		// degrees, so it spreads upward across the full width.
		more |= drawEdge(canvas, mBottomEdge, getWidth(), getScrollY() + getHeight(), 180);
		if (more)
			postInvalidateOnAnimation();
	}

	private boolean drawEdge(Canvas canvas, EdgeEffect edge, int x, int y, int degrees) {
		if (edge.isFinished())
			return false;
		// Saving and restoring keeps the translate and rotate from reaching later drawing.
		int save = canvas.save();
		canvas.translate(x, y);
		canvas.rotate(degrees);
		edge.setSize(getWidth(), getHeight());
		boolean more = edge.draw(canvas);
		canvas.restoreToCount(save);
		return more;
	}
}
