/*
 * Turns a ViewPager's page titles into a row of tappable text tabs inside a horizontal scroll
 * view, and draws a marker under the current tab. setViewPager builds one TextView per page into
 * mTabs and registers this view as the pager's listener. onPageScrolled then feeds mCurrent and
 * mOffset, which dispatchDraw uses to slide the marker from one tab toward the next.
 * onPageSelected goes through select to update the selected states and centre the tab. Styling is
 * read once from XML attributes in the constructor and is applied to the tabs only when they are
 * built.
 */
package com.caldemex.tabindicator.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling tab strip with one tab per page title of the pager. Page events go on to the listener
 * set with setOnPageChangeListener. The current tab is marked by a line, a rect or a triangle
 * (tiTabMode), as wide as the tab or as its text (tiLineStyle).
 */
public class TabIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * Values of tiTabMode; dispatchDraw treats any value other than RECT or TRIANGLE as a line.
	 */
	private static final int LINE = 0, RECT = 1, TRIANGLE = 2;
	/**
	 * Value of tiLineStyle meaning the marker spans the whole tab; any other value makes edge use
	 * the text width instead.
	 */
	private static final int MATCH = 0;
	/**
	 * Value of the rect and triangle style attributes meaning filled; any other value draws only
	 * the outline.
	 */
	private static final int FILL = 0;

	/**
	 * Single child of the scroll view; child i is the tab of page i, which select, the click
	 * listeners and dispatchDraw all rely on.
	 */
	private final LinearLayout mTabs;
	/**
	 * Paint, path and rect are reused by every dispatchDraw, so drawing allocates nothing; each
	 * branch sets the paint style and color it needs.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Page to the left of the current scroll position, and the fraction from 0 to 1 of the way to
	 * page mCurrent + 1.
	 */
	private int mCurrent;
	private float mOffset;

	private int mTabPadLeft, mTabPadRight, mTabPadTop, mTabPadBottom;
	private int mTabBackgroundRes, mTabBackgroundColor;
	private ColorStateList mTextColor;
	private float mTextSize;
	private boolean mTextBold;
	private int mUnderLineHeight, mUnderLineColor;
	private int mWidthMode, mShape;
	private int mLineHeight, mLineColor;
	private int mTriangleHeight, mTriangleWidth, mTriangleColor, mTriangleStyle, mTriangleStrokeWidth;
	private int mRectPadLeft, mRectPadTop, mRectPadRight, mRectPadBottom;
	private int mRectColor, mRectRadius, mRectStyle, mRectStrokeWidth, mRectStrokeColor;

	public TabIndicator(Context context) {
		this(context, null);
	}

	public TabIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.horizontalScrollViewStyle);
	}

	public TabIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// Stretches mTabs to the viewport when the tabs are narrower, so their equal weights share
		// the spare width.
		setFillViewport(true);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		// Pixel defaults are cast to int and so truncate: at density 1.5, 12 dp gives 18 px and 2
		// dp gives 3 px.
		float dp = getResources().getDisplayMetrics().density;
		int accent = getResources().getColor(R.color.tab_title_selected);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabIndicator);
		mTabPadLeft = a.getDimensionPixelSize(R.styleable.TabIndicator_tiTabPaddingLeft, (int) (12 * dp));
		mTabPadRight = a.getDimensionPixelSize(R.styleable.TabIndicator_tiTabPaddingRight, (int) (12 * dp));
		mTabPadTop = a.getDimensionPixelSize(R.styleable.TabIndicator_tiTabPaddingTop, 0);
		mTabPadBottom = a.getDimensionPixelSize(R.styleable.TabIndicator_tiTabPaddingBottom, 0);
		TypedValue tv = a.peekValue(R.styleable.TabIndicator_tiTabBackground);
		// tiTabBackground may be a color or a drawable reference. A color leaves mTabBackgroundRes
		// at 0, and that is how setViewPager chooses setBackgroundColor over
		// setBackgroundResource.
		if (tv != null && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT)
			mTabBackgroundColor = tv.data;
		else
			mTabBackgroundRes = a.getResourceId(R.styleable.TabIndicator_tiTabBackground, R.drawable.tab_bg_selector);
		if (a.hasValue(R.styleable.TabIndicator_tiBackground))
			setBackground(a.getDrawable(R.styleable.TabIndicator_tiBackground));
		mTextColor = a.getColorStateList(R.styleable.TabIndicator_tiTabTextColor);
		// getColorStateList returns null when the attribute is unset, so the library's selector
		// becomes the default.
		if (mTextColor == null)
			mTextColor = getResources().getColorStateList(R.color.tab_textcolor_selector);
		// Kept in pixels (15 sp by default) and later applied with COMPLEX_UNIT_PX, so the size is
		// not scaled a second time.
		mTextSize = a.getDimension(R.styleable.TabIndicator_tiTabTextSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
		mTextBold = a.getBoolean(R.styleable.TabIndicator_tiTabTextBlod, false);
		mUnderLineHeight = a.getDimensionPixelSize(R.styleable.TabIndicator_tiUnderLineHeight, 0);
		mUnderLineColor = a.getColor(R.styleable.TabIndicator_tiUnderLineColor, 0x1A000000);
		mShape = a.getInt(R.styleable.TabIndicator_tiTabMode, LINE);
		mLineHeight = a.getDimensionPixelSize(R.styleable.TabIndicator_tiLineHeight, (int) (2 * dp));
		mLineColor = a.getColor(R.styleable.TabIndicator_tiLineColor, accent);
		mWidthMode = a.getInt(R.styleable.TabIndicator_tiLineStyle, MATCH);
		mTriangleHeight = a.getDimensionPixelSize(R.styleable.TabIndicator_tiTriangleHeight, (int) (6 * dp));
		mTriangleWidth = a.getDimensionPixelSize(R.styleable.TabIndicator_tiTriangleWidth, (int) (12 * dp));
		mTriangleColor = a.getColor(R.styleable.TabIndicator_tiTriangleColor, accent);
		mTriangleStyle = a.getInt(R.styleable.TabIndicator_tiTriangleStyle, FILL);
		mTriangleStrokeWidth = a.getDimensionPixelSize(R.styleable.TabIndicator_tiTriangleStrokeWidth, (int) dp);
		mRectPadLeft = a.getDimensionPixelSize(R.styleable.TabIndicator_tiRectPaddingLeft, (int) (4 * dp));
		mRectPadTop = a.getDimensionPixelSize(R.styleable.TabIndicator_tiRectPaddingTop, (int) (6 * dp));
		mRectPadRight = a.getDimensionPixelSize(R.styleable.TabIndicator_tiRectPaddingRight, (int) (4 * dp));
		mRectPadBottom = a.getDimensionPixelSize(R.styleable.TabIndicator_tiRectPaddingBottom, (int) (6 * dp));
		mRectColor = a.getColor(R.styleable.TabIndicator_tiRectColor, 0x331E88E5);
		mRectRadius = a.getDimensionPixelSize(R.styleable.TabIndicator_tiRectRadius, (int) (4 * dp));
		mRectStyle = a.getInt(R.styleable.TabIndicator_tiRectStyle, FILL);
		mRectStrokeWidth = a.getDimensionPixelSize(R.styleable.TabIndicator_tiRectStrokeWidth, (int) dp);
		mRectStrokeColor = a.getColor(R.styleable.TabIndicator_tiRectStrokeColor, accent);
		a.recycle();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Must be called after the pager has its adapter. Tabs are built from the adapter's count at
	 * this moment and are not rebuilt when the adapter's data changes. Calling it again unhooks
	 * the previous pager and replaces all tabs.
	 */
	public void setViewPager(ViewPager pager) {
		if (mViewPager != null)
			mViewPager.removeOnPageChangeListener(this);
		mViewPager = pager;
		pager.addOnPageChangeListener(this);
		mTabs.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter leaves the strip empty, and dispatchDraw then draws no
		// marker.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(mTabPadLeft, mTabPadTop, mTabPadRight, mTabPadBottom);
			tab.setTextColor(mTextColor);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			if (mTextBold)
				tab.setTypeface(Typeface.DEFAULT_BOLD);
			if (mTabBackgroundRes != 0)
				tab.setBackgroundResource(mTabBackgroundRes);
			else
				tab.setBackgroundColor(mTabBackgroundColor);
			// Final copy for the listener; a tap sets the pager's item, and the pager's
			// onPageSelected callback then moves the selection here.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			// WRAP_CONTENT with weight 1 lets each tab keep its text width and also take an equal
			// share of any extra space.
			mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
		// Cleared so the marker sits exactly on the selected tab instead of keeping a stale scroll
		// fraction.
		mOffset = 0;
		select(pager.getCurrentItem());
	}

	/**
	 * Marks only the tab at position as selected, which drives the selector text color and
	 * background. It then redraws and scrolls the strip so that tab is centred.
	 */
	private void select(int position) {
		mCurrent = position;
		for (int i = 0; i < mTabs.getChildCount(); i++)
			mTabs.getChildAt(i).setSelected(i == position);
		invalidate();
		// Posted so the scroll runs after layout, when tab positions and widths are known;
		// mCurrent is read at run time, so a later selection wins. Example: with a strip 400 px
		// wide and a tab at left 300 with width 100, x = 300 − 150 = 150, which puts the tab at
		// 150 to 250 on screen.
		post(new Runnable() {
			@Override
			public void run() {
				View tab = mTabs.getChildAt(mCurrent);
				if (tab != null)
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		});
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The pager reports the page left of the drag and the fraction toward the next page, which
		// is exactly what dispatchDraw interpolates.
		mCurrent = position;
		mOffset = positionOffset;
		invalidate();
		if (mListener != null)
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Zeroed before select so the redraw does not mix the new page with the old fraction.
		mOffset = 0;
		select(position);
		if (mListener != null)
			mListener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The strip keeps no scroll-state logic of its own; the state is only forwarded.
		if (mListener != null)
			mListener.onPageScrollStateChanged(state);
	}

	/** Left and right of a tab's marker: the whole tab, or only its text in wrap mode. */
	private float edge(TextView tab, boolean right) {
		if (mWidthMode == MATCH)
			return right ? tab.getRight() : tab.getLeft();
		// Wrap mode centres the text width on the tab: a tab from 100 to 300 with 80 px of text
		// gives edges at 160 and 240.
		float half = tab.getPaint().measureText(tab.getText().toString()) / 2;
		return (tab.getLeft() + tab.getRight()) / 2f + (right ? half : -half);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Tabs are drawn first so the underline and the marker paint over them.
		super.dispatchDraw(canvas);
		int h = getHeight();
		if (mUnderLineHeight > 0) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mUnderLineColor);
			// Spans the wider of the tab row and the view, so it runs under every tab when the row
			// scrolls and across the whole view when the row is shorter.
			canvas.drawRect(0, h - mUnderLineHeight, Math.max(mTabs.getWidth(), getWidth()), h, mPaint);
		}
		// getChildAt returns null when mCurrent is outside the tabs, for example when there are no
		// tabs, and then only the underline is drawn.
		TextView tab = (TextView) mTabs.getChildAt(mCurrent);
		if (tab == null)
			return;
		float left = edge(tab, false), right = edge(tab, true);
		TextView next = (TextView) mTabs.getChildAt(mCurrent + 1);
		// During a drag, each edge moves linearly toward the next tab's edge: edges 0 and 100, a
		// next tab at 100 and 250, and offset 0.4 give 40 and 160. The last tab has no next tab,
		// so it is not interpolated.
		if (next != null && mOffset > 0) {
			left += (edge(next, false) - left) * mOffset;
			right += (edge(next, true) - right) * mOffset;
		}
		if (mShape == RECT) {
			// Inset horizontally from the marker edges, and vertically from the view's top and
			// bottom, by the four rect paddings.
			mRect.set(left + mRectPadLeft, mRectPadTop, right - mRectPadRight, h - mRectPadBottom);
			boolean fill = mRectStyle == FILL;
			mPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
			// The stroke width only matters for the outline style.
			mPaint.setStrokeWidth(mRectStrokeWidth);
			mPaint.setColor(fill ? mRectColor : mRectStrokeColor);
			canvas.drawRoundRect(mRect, mRectRadius, mRectRadius, mPaint);
		} else if (mShape == TRIANGLE) {
			// Triangle with its base on the bottom edge, centred under the marker, and its apex
			// mTriangleHeight above that edge.
			float cx = (left + right) / 2;
			mPath.reset();
			mPath.moveTo(cx - mTriangleWidth / 2f, h);
			mPath.lineTo(cx + mTriangleWidth / 2f, h);
			mPath.lineTo(cx, h - mTriangleHeight);
			mPath.close();
			mPaint.setStyle(mTriangleStyle == FILL ? Paint.Style.FILL : Paint.Style.STROKE);
			mPaint.setStrokeWidth(mTriangleStrokeWidth);
			mPaint.setColor(mTriangleColor);
			canvas.drawPath(mPath, mPaint);
		} else {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mLineColor);
			// Line mLineHeight tall along the bottom edge, from the marker's left edge to its
			// right edge.
			canvas.drawRect(left, h - mLineHeight, right, h, mPaint);
		}
	}
}
