/*
 * Refresh list fragment whose toolbar slides up when the user scrolls down the list and slides
 * back when they scroll up or reach the top. A subclass calls initVisableView after the toolbar is
 * laid out. That call adds a transparent spacer header with the toolbar's height and installs a
 * scroll interface that tracks finger direction and flings. animateHide and animateBack share the
 * two AnimatorSet fields, and each cancels the other's running set, so only one slide runs at a
 * time. init replaces the base item-click listener with one that subtracts however many headers
 * the list has.
 */
package com.galdedex.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.custorm.likenetease.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;

/**
 * 回到顶部和隐藏处理
 *
 * @param <T>
 */
public class WzhTopVisableFragment<T> extends MyRefreshFragment<T> {
    /**
     * Kept so animateBack does not start a second slide while one is running, and so animateHide
     * can cancel it.
     */
    AnimatorSet backAnimatorSet;
    private View header;
    private View toolbar;
    /**
     * 向上隐藏的动画组合
     */
    private AnimatorSet hideAnimatorSet;

    /**
     * Used until initVisableView replaces it with a fraction of the system touch slop.
     */
    int touchSlop = 10;

    @Override
    protected void init() {
        super.init();
        mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // The list's own header and, once initVisableView ran, the spacer precede the data.
                int headers = mLikeListView.getHeaderViewsCount();
                // With 2 headers, position 5 maps to adapter item 3, and taps on any header are
                // ignored.
                if (pos >= headers) {
                    itemClick(mAdapter.getItem(pos - headers), pos - headers);
                }
            }
        });
    }

    protected void initVisableView() {
        // For example, a scaled slop of 24 px gives 21.6, which truncates to 21.
        touchSlop = (int) (ViewConfiguration.get(getActivity())
                .getScaledTouchSlop() * 0.9);
        //toolbar 即为要隐藏/显示的view
        toolbar = mView.findViewById(R.id.top_root_id);

        header = new View(getActivity());
        // The spacer matches the toolbar's height so the first row starts below it; if this runs
        // before layout, getHeight is 0 and the spacer has no height.
        header.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, toolbar.getHeight()));

        header.setBackgroundColor(Color.parseColor("#00000000"));

        mLikeListView.addHeaderView(header);

        mLikeListView.setScrollInterface(new LikeNeteasePull2RefreshListView.scrollInterface() {

            // These fields belong to the listener and keep their values between touch and scroll
            // events.
            float lastY = 0, currentY = 0;
            int lastDirection = 0, currentDirection = 0, lastPosition = 0;
            int state = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Resetting both directions to 0 means the first move past the slop always
                        // differs from lastDirection and triggers an animation.
                        lastY = event.getY();
                        currentY = event.getY();
                        currentDirection = 0;
                        lastDirection = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Touch-driven hiding only applies once the first visible position is
                        // beyond 1.
                        if (mLikeListView.getFirstVisiblePosition() > 1) {
                            float tmpCurrentY = event.getY();
                            // Smaller moves leave lastY unchanged, so slow drags add up: with slop
                            // 21, moves of 10 then 15 px trigger on the second event at 25 px.
                            if (Math.abs(tmpCurrentY - lastY) > touchSlop) {
                                currentY = tmpCurrentY;
                                // A finger moving up gives a negative y change and hides the
                                // toolbar, and moving down gives a positive one and brings it
                                // back.
                                currentDirection = (int) Math.signum(currentY - lastY);
                                // Animating only on a change of direction keeps a steady drag from
                                // restarting the same slide.
                                if (lastDirection != currentDirection) {
                                    if (currentDirection < 0) {
                                        animateHide();
                                    } else {
                                        animateBack();
                                    }
                                }
                                lastDirection = currentDirection;
                                lastY = currentY;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        currentDirection = 0;
                        break;
                }
                // Returning false leaves the event to the list's own scrolling.
                return false;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                state = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Reaching the top restores the toolbar whatever the touch direction was.
                if (firstVisibleItem == 0) {
                    animateBack();
                }
                /**快速滑动且向下翻动时隐藏*/
                if (firstVisibleItem > 0) {
                    // Hides only when a fling moves the list further down than on the previous
                    // scroll callback.
                    if (firstVisibleItem > lastPosition) {
                        if (state == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                            animateHide();
                        }
                    }
                }
                lastPosition = firstVisibleItem;
            }
        });
    }

    private void animateBack() {
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            hideAnimatorSet.cancel();
        }
        // A slide already in progress is left to finish instead of being restarted.
        if (backAnimatorSet == null || !backAnimatorSet.isRunning()) {
            backAnimatorSet = new AnimatorSet();
            //y方向退回
            ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(toolbar, "translationY",
                    toolbar.getTranslationY(), 0);
            ArrayList<Animator> animators = new ArrayList<Animator>();
            animators.add(headerAnimator);
            backAnimatorSet.setDuration(300);
            backAnimatorSet.playTogether(animators);
            backAnimatorSet.start();
        }
    }

    private void animateHide() {
        if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
            backAnimatorSet.cancel();
        }
        if (hideAnimatorSet == null || !hideAnimatorSet.isRunning()) {
            int visposition = mLikeListView.getFirstVisiblePosition();
            // At position 1, a list of 8 or fewer items is not hidden; otherwise the list jumps to
            // position 2 before hiding.
            if (visposition == 1) {
                if (mAdapter.getAllData().size() <= 8) {
                    return;
                }
                mLikeListView.setSelection(visposition + 1);
                System.out.println("visposition-->>" + visposition);
            }
            hideAnimatorSet = new AnimatorSet();
            //y方向向上移出屏幕
            ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(toolbar, "translationY",
                    toolbar.getTranslationY(), -toolbar.getHeight());
            ArrayList<Animator> animators = new ArrayList<Animator>();
            animators.add(headerAnimator);
            // Hiding takes 200 ms, while coming back takes 300 ms.
            hideAnimatorSet.setDuration(200);
            hideAnimatorSet.playTogether(animators);
            hideAnimatorSet.start();
        }
    }

}
