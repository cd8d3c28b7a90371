/*
 * Turns pages on a timer. startAutoScroll sets a flag and posts a delayed message to a main-looper
 * Handler, and each message turns one page and posts the next. By default a touch pauses the timer
 * and releasing resumes it. Touch dispatch also handles drags past either end according to the
 * border mode. Pages move through a replacement Scroller, put into ViewPager by reflection, whose
 * duration factor is raised only for the timed turn.
 */
package com.galdedex.app.ui.custorm.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next (direction 1) or previous (direction 0) page every interval
 * ms once startAutoScroll is called. Slide border mode 0 does nothing at the ends, 1 jumps to the
 * other end, 2 hands the swipe to the parent.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int MSG_SCROLL = 0;

	private long mInterval = 1500;
	private int mDirection = 1;
	private boolean mCycle = true;
	private boolean mStopScrollWhenTouch = true;
	private int mSlideBorderMode;
	private boolean mBorderAnimation = true;
	private double mScrollFactor = 1;
	private DurationScroller mScroller;
	private boolean mAutoScroll;
	private boolean mStoppedByTouch;
	private float mDownX;

	/**
	 * Rescheduling after each turn keeps the cycle going until stopAutoScroll or a detach removes
	 * the pending message.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scrollOnce();
			sendScrollMessage();
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		mAutoScroll = true;
		sendScrollMessage();
	}

	public void stopAutoScroll() {
		mAutoScroll = false;
		mHandler.removeMessages(MSG_SCROLL);
	}

	private void sendScrollMessage() {
		// Removing first keeps at most one turn pending, so repeated starts or re-attaches do not
		// speed up the cycle. Nothing is posted while there is no window token; onAttachedToWindow
		// posts again.
		mHandler.removeMessages(MSG_SCROLL);
		if (mAutoScroll && getWindowToken() != null)
			mHandler.sendEmptyMessageDelayed(MSG_SCROLL, mInterval);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// An empty or single-page adapter never turns, but the handler still reschedules, so
		// turning starts once pages arrive.
		if (count <= 1)
			return;
		int next = mDirection == 0 ? getCurrentItem() - 1 : getCurrentItem() + 1;
		// Past an end with cycle on, the page after the last goes to 0 and the page before the
		// first goes to count - 1. With cycle off, the pager stays put.
		if (next < 0 || next >= count) {
			if (mCycle)
				setCurrentItem(next < 0 ? count - 1 : 0, mBorderAnimation);
			return;
		}
		// Only the automatic turn is slowed down; swipes keep the pager's own speed.
		if (mScroller != null)
			mScroller.mFactor = mScrollFactor;
		setCurrentItem(next, true);
		if (mScroller != null)
			mScroller.mFactor = 1;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		sendScrollMessage();
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeMessages(MSG_SCROLL);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// mStoppedByTouch marks a pause caused by a touch, so releasing the finger restarts only a
		// timer the touch stopped, not one the caller stopped.
		if (mStopScrollWhenTouch) {
			if (action == MotionEvent.ACTION_DOWN && mAutoScroll) {
				mStoppedByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mStoppedByTouch) {
				mStoppedByTouch = false;
				startAutoScroll();
			}
		}
		if (action == MotionEvent.ACTION_DOWN)
			mDownX = ev.getX();
		// The border check runs after the pager has handled the event. It compares against the x
		// of ACTION_DOWN: a drag right on page 0, or left on the last page.
		boolean handled = super.dispatchTouchEvent(ev);
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int current = getCurrentItem();
		if (mSlideBorderMode != 0 && action == MotionEvent.ACTION_MOVE
				&& ((current == 0 && ev.getX() > mDownX) || (current == count - 1 && ev.getX() < mDownX))) {
			// Mode 2 lets the parent intercept the rest of the gesture. Any other non-zero mode
			// jumps to the mirrored page; with 5 pages, 0 goes to 4 and 4 goes to 0.
			if (mSlideBorderMode == 2)
				getParent().requestDisallowInterceptTouchEvent(false);
			else if (count > 1)
				setCurrentItem(count - 1 - current, mBorderAnimation);
		}
		return handled;
	}

	public void setInterval(long interval) {
		mInterval = interval;
	}

	public void setDirection(int direction) {
		mDirection = direction;
	}

	public void setCycle(boolean cycle) {
		mCycle = cycle;
	}

	public void setStopScrollWhenTouch(boolean stop) {
		mStopScrollWhenTouch = stop;
	}

	public void setSlideBorderMode(int mode) {
		mSlideBorderMode = mode;
	}

	public void setBorderAnimation(boolean animation) {
		mBorderAnimation = animation;
	}

	/**
	 * 2 makes the automatic page turn take twice as long.
	 */
	public void setScrollDurationFactor(double factor) {
		// The factor is read on every timed turn, so later calls change it, but the reflective
		// swap runs once. If the ViewPager fields cannot be read or set, mScroller stays null and
		// the factor has no effect.
		mScrollFactor = factor;
		if (mScroller != null)
			return;
		try {
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			mScroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
			scroller.set(this, mScroller);
		} catch (Exception e) {
			mScroller = null;
		}
	}

	private static class DurationScroller extends Scroller {
		double mFactor = 1;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Only the duration is scaled: a scroll asked to last 300 ms runs 600 ms with factor
			// 2.
			super.startScroll(startX, startY, dx, dy, (int) (duration * mFactor));
		}
	}
}
