/*
 * Draws a row of dot views, one per page of an attached ViewPager, and highlights the dot of the
 * current page. setViewPager must be given a pager that already has an adapter. It hooks an
 * internal page listener and a data-set observer into the pager. Page selection recolours the
 * dots, an adapter change rebuilds them when the page count differs, and tapping a dot moves the
 * pager to that page. The overridden invalidate rebuilds every dot through createView, so each
 * setter that calls it applies its change at once. The caller's own page listener is chained
 * through setOnPageChangeListener because the pager's listener slot is taken.
 */
package com.galdedex.app.ui.custorm;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldemex.zkxms_jian.R;

/**
 * viewpager滚动指示器
 */
public class ImagePagerIndicator extends LinearLayout {

    /**
     * Caller's listener, which receives every page event after the internal handling. It may be
     * null.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private Context context;

    /**
     * Each dot's tag holds its page index, set in createView, so a tap selects that page.
     */
    private final OnClickListener internalOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            viewPager.setCurrentItem((Integer) view.getTag());
        }
    };

    /**
     * A change that keeps the page count keeps the existing dots and selection. Only a different
     * count rebuilds them.
     */
    private final DataSetObserver internalDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (viewPager.getAdapter().getCount() != getChildCount()) {
                createView();
            }
        }

        // An invalidated data set always rebuilds the dots.
        @Override
        public void onInvalidated() {
            super.onInvalidated();
            createView();
        }
    };

    /**
     * Forwards all three callbacks to the caller's listener. Only page selection does work of its
     * own, updating the dots before forwarding.
     */
    private final ViewPager.OnPageChangeListener internalOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectIndicator(position);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Opaque ARGB greys; the selected default is the darker one.
     */
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF444444;
    private static final int DEFAULT_UNSELECTED_INDICATOR_COLOR = 0xFF888888;

    /**
     * Fallbacks for getDimension, which returns a default unchanged, so these are pixel values,
     * not dp.
     */
    private static final float DEFAULT_MARGIN_LEFT = 5;
    private static final float DEFAULT_MARGIN_TOP = 10;
    private static final float DEFAULT_MARGIN_RIGHT = 5;
    private static final float DEFAULT_MARGIN_BOTTOM = 10;

    private static final int DEFAULT_INDICATOR_SIZE = 10;

    private static final boolean DEFAULT_ANIMATION_STATE = false;

    /**
     * Animator resources used when the layout does not name its own.
     */
    private static final int DEFAULT_ANIMATION_OUT = R.animator.anim_alpha_scale_out;
    private static final int DEFAULT_ANIMATION_IN = R.animator.anim_alpha_scale_in;

    private float indicatorMarginLeft;
    private float indicatorMarginTop;
    private float indicatorMarginRight;
    private float indicatorMarginBottom;

    private float indicatorSize;

    private Drawable selectedDrawable;
    private Drawable unSelectedDrawable;

    private Animator animatorOut;
    private Animator animatorIn;
    private boolean animate;

    private ViewPager viewPager;
    /**
     * -1 means no dot is highlighted yet, so the first selection has nothing to unselect.
     */
    private int oldPosition;

    public ImagePagerIndicator(Context context) {
        this(context, null);
    }

    public ImagePagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the adapter from calling into a detached view. This happens only when a pager with
        // an adapter was attached.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().unregisterDataSetObserver(internalDataSetObserver);
        }

    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setGravity(Gravity.CENTER);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ImagePagerIndicator);

        indicatorMarginLeft = typedArray.getDimension(
                R.styleable.ImagePagerIndicator_ipiMarginLeft,
                DEFAULT_MARGIN_LEFT);
        indicatorMarginTop = typedArray.getDimension(
                R.styleable.ImagePagerIndicator_ipiMarginTop,
                DEFAULT_MARGIN_TOP);
        indicatorMarginRight = typedArray.getDimension(
                R.styleable.ImagePagerIndicator_ipiMarginRight,
                DEFAULT_MARGIN_RIGHT);
        indicatorMarginBottom = typedArray.getDimension(
                R.styleable.ImagePagerIndicator_ipiMarginBottom,
                DEFAULT_MARGIN_BOTTOM);

        // Must be read before the default drawables below are built, because createDefaultDrawable
        // sizes them from this field.
        indicatorSize = typedArray.getDimension(
                R.styleable.ImagePagerIndicator_ipiSize,
                DEFAULT_INDICATOR_SIZE);

        selectedDrawable = typedArray.getDrawable(R.styleable.ImagePagerIndicator_ipiSelectedDrawable);

        // A drawable attribute takes precedence. The colour attribute is consulted only when no
        // drawable is given.
        if (selectedDrawable == null) {
            int selectedDrawableColor = typedArray.getColor(
                    R.styleable.ImagePagerIndicator_ipiSelectedColor,
                    DEFAULT_SELECTED_INDICATOR_COLOR);
            selectedDrawable = createDefaultDrawable(selectedDrawableColor);

        }

        unSelectedDrawable = typedArray.getDrawable(R.styleable.ImagePagerIndicator_ipiUnselectedDrawable);

        if (unSelectedDrawable == null) {
            int unSelectedDrawableColor = typedArray.getColor(
                    R.styleable.ImagePagerIndicator_ipiUnselectedColor,
                    DEFAULT_UNSELECTED_INDICATOR_COLOR);
            unSelectedDrawable = createDefaultDrawable(unSelectedDrawableColor);
        }

        animate = typedArray.getBoolean(R.styleable.ImagePagerIndicator_ipiAnimate, DEFAULT_ANIMATION_STATE);
        int animationOutResId = typedArray.getResourceId(R.styleable.ImagePagerIndicator_ipiAnimatorOut, DEFAULT_ANIMATION_OUT);
        int animationInResId = typedArray.getResourceId(R.styleable.ImagePagerIndicator_ipiAnimatorIn, DEFAULT_ANIMATION_IN);

        // Both animators are loaded even when animation is off, so the animate flag can be
        // switched on later without reloading.
        animatorOut = AnimatorInflater.loadAnimator(context, animationOutResId);
        animatorIn = AnimatorInflater.loadAnimator(context, animationInResId);

        oldPosition = -1;

        // Recycled only after the last attribute has been read.
        typedArray.recycle();
    }

    /**
     * Builds a filled circle whose diameter is indicatorSize, truncated to whole pixels. For
     * example, a size of 10.7 gives a 10 by 10 oval.
     */
    private Drawable createDefaultDrawable(int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setIntrinsicHeight((int) indicatorSize);
        shapeDrawable.setIntrinsicWidth((int) indicatorSize);
        shapeDrawable.setBounds(new Rect(0, 0, (int) indicatorSize, (int) indicatorSize));
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * Throws IllegalStateException rather than accepting a null pager or one without an adapter.
     * The starting position is copied from the pager before the dots are built. Calling it again
     * with the same adapter registers the same observer twice, which Android's observable rejects
     * with an exception.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager must not be null");
        }

        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance");
        }

        oldPosition = viewPager.getCurrentItem();

        this.viewPager = viewPager;
        // This replaces any listener set on the pager directly, which is why callers' listeners go
        // through setOnPageChangeListener and are forwarded.
        this.viewPager.setOnPageChangeListener(internalOnPageChangeListener);
        this.viewPager.getAdapter().registerDataSetObserver(internalDataSetObserver);

        // The overridden invalidate builds the dots for the current page count.
        invalidate();
    }

    /**
     * Rebuilds every dot from scratch. All dots share the current unselected drawable, and each
     * gets its page index as its tag. Without a pager or adapter the bar is simply left empty,
     * which is what setters called before setViewPager produce.
     */
    private void createView() {
        removeAllViews();

        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            ImageView indicatorView = new ImageView(context);
            indicatorView.setBackgroundDrawable(unSelectedDrawable);
            indicatorView.setTag(i);
            indicatorView.setOnClickListener(internalOnClickListener);
            LayoutParams layoutParams = new LayoutParams((int) indicatorSize, (int) indicatorSize);

            layoutParams.setMargins((int) indicatorMarginLeft, (int) indicatorMarginTop,
                    (int) indicatorMarginRight,
                    (int) indicatorMarginBottom);
            addView(indicatorView, layoutParams);
            // The single out animator is retargeted and restarted for each new dot in turn.
            if (animate) {
                animatorOut.setTarget(indicatorView);
                animatorOut.start();
            }
        }

        // oldPosition still names the previous selection here, so that dot, already created
        // unselected, is reset once more before the current page is highlighted.
        selectIndicator(viewPager.getCurrentItem());
    }

    /**
     * Runs in two passes. The first resets the previously selected dot, the position is stored,
     * and the second highlights the new dot. For example, going from page 1 to page 3 gives dot 1
     * the unselected drawable and out animation, then dot 3 the selected drawable and in
     * animation. An oldPosition of -1 or beyond the dot count is matched by no dot, so the first
     * pass changes nothing.
     */
    private void selectIndicator(int position) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        //Make sure that we have everything we need.

        if (viewPager.getAdapter().getCount() != getChildCount()) {
            // Any mismatch between page count and dot count is rejected, for example children
            // added to this layout from outside.
            throw new IllegalStateException("You must not modify this View");
        }


        //First we unselect the old indicator and then we select the new one.
        for (int i = 0; i < getChildCount(); i++) {
            View indicatorView = getChildAt(i);

            if (!(indicatorView instanceof ImageView)) {
                // Every child must be a dot ImageView created by createView.
                throw new IllegalStateException("You must not modify this View");
            }

            if (i == oldPosition) {
                indicatorView.setBackgroundDrawable(unSelectedDrawable);
                if (animate) {
                    animatorOut.setTarget(indicatorView);
                    animatorOut.start();
                }
            }
        }
        oldPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View indicatorView = getChildAt(i);

            if (!(indicatorView instanceof ImageView)) {
                throw new IllegalStateException("You must not modify this View");
            }

            if (i == position) {
                indicatorView.setBackgroundDrawable(selectedDrawable);
                if (animate) {
                    animatorIn.setTarget(indicatorView);
                    animatorIn.start();
                }
            }
        }
    }

    /**
     * The rebuild triggered by invalidate puts the new drawable on the dots immediately.
     */
    public void setSelectedIndicatorDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        invalidate();
    }

    public void setUnSelectedIndicatorDrawable(Drawable unSelectedDrawable) {
        this.unSelectedDrawable = unSelectedDrawable;
        invalidate();
    }

    /**
     * Builds a circle in the given colour at the current indicator size.
     */
    public void setDefaultSelectedIndicatorDrawableColor(int drawableColor) {
        this.selectedDrawable = createDefaultDrawable(drawableColor);
        invalidate();
    }

    public void setDefaultUnSelectedIndicatorDrawableColor(int drawableColor) {
        this.unSelectedDrawable = createDefaultDrawable(drawableColor);
        invalidate();
    }

    /**
     * Only stores the value and triggers no rebuild. Existing dots keep their size until the next
     * createView, and default drawables already built keep the size they were created with.
     */
    public void setIndicatorSize(float indicatorSize) {
        this.indicatorSize = indicatorSize;
    }

    public float getIndicatorSize() {
        return indicatorSize;
    }

    /**
     * Integer margins are stored as floats and applied on the rebuild. The getters below truncate
     * them back to int.
     */
    public void setIndicatorMargins(int indicatorMarginLeft, int indicatorMarginTop, int indicatorMarginRight, int indicatorMarginBottom) {
        this.indicatorMarginLeft = indicatorMarginLeft;
        this.indicatorMarginTop = indicatorMarginTop;
        this.indicatorMarginRight = indicatorMarginRight;
        this.indicatorMarginBottom = indicatorMarginBottom;
        invalidate();
    }

    public int getIndicatorMarginLeft() {
        return (int) indicatorMarginLeft;
    }

    public int getIndicatorMarginTop() {
        return (int) indicatorMarginTop;
    }

    public int getIndicatorMarginRight() {
        return (int) indicatorMarginRight;
    }

    public int getIndicatorMarginBottom() {
        return (int) indicatorMarginBottom;
    }

    public boolean isAnimate() {
        return animate;
    }

    /**
     * Rebuilding on change means the new dots immediately play, or stop playing, the out
     * animation.
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;
        invalidate();
    }

    public Animator getAnimatorOut() {
        return animatorOut;
    }

    public void setAnimatorOut(Animator animatorOut) {
        this.animatorOut = animatorOut;
        invalidate();
    }

    /**
     * Loads the animator with the context saved in init.
     */
    public void setAnimatorOut(int animationOutResId) {
        this.animatorOut = AnimatorInflater.loadAnimator(context, animationOutResId);
        invalidate();
    }

    public Animator getAnimatorIn() {
        return animatorIn;
    }

    public void setAnimatorIn(Animator animatorIn) {
        this.animatorIn = animatorIn;
        invalidate();
    }

    public void setAnimatorIn(int animationInResId) {
        this.animatorIn = AnimatorInflater.loadAnimator(context, animationInResId);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Every invalidate, whether from these setters or from anywhere else, first removes and
     * recreates all dots and only then redraws.
     */
    @Override
    public void invalidate() {
        createView();
        super.invalidate();
    }
}
