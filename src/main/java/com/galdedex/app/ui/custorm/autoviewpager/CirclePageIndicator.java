/*
 * Draws one dot per counted page and fills the dot at mCurrent. It listens to the attached
 * ViewPager and maps each selected position onto the dots with a modulo. Every pager callback is
 * passed on to the listener given to setOnPageChangeListener.
 */
package com.galdedex.app.ui.custorm.autoviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per setCount, the current one filled. The dot count is set by the caller and
 * does not follow the adapter, whose count may be endless. setCurrentItem only moves the dot.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCount;
	private int mCurrent;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 3 * getResources().getDisplayMetrics().density;
		mPagePaint.setColor(0x88FFFFFF);
		mFillPaint.setColor(0xFFFFFFFF);
	}

	public void setCount(int count) {
		mCount = count;
		// Keeps the filled dot in range when the count shrinks: going from 5 dots to 3 with dot 4
		// filled resets it to 0.
		if (mCurrent >= count)
			mCurrent = 0;
		requestLayout();
		invalidate();
	}

	public int getCount() {
		return mCount;
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		// Detaching from the old pager stops it from moving this indicator.
		if (mViewPager != null)
			mViewPager.removeOnPageChangeListener(this);
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		view.setCurrentItem(initialPosition);
		// The dot is also set directly, so it is right without relying on a page-selected
		// callback.
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Positions wrap onto the dots: with 3 dots, pager position 7 fills dot 1. A zero count
		// always gives dot 0.
		mCurrent = mCount > 0 ? item % mCount : 0;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null)
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (mListener != null)
			mListener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null)
			mListener.onPageScrollStateChanged(state);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot is 2r wide with an r gap between dots, so n dots need (3n - 1) r. For example,
		// 4 dots at r = 6 px take 66 px.
		int w = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(Math.max(0, 3 * mCount - 1) * mRadius);
		int h = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * mRadius);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCount == 0)
			return;
		float width = (3 * mCount - 1) * mRadius;
		// The row is centered in the padded area, and x is the first dot's center, one radius in.
		// Each following center is 3r further along.
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2 + mRadius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < mCount; i++)
			canvas.drawCircle(x + i * 3 * mRadius, y, mRadius, i == mCurrent ? mFillPaint : mPagePaint);
	}
}
