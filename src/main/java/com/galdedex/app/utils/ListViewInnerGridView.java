/*
 * GridView that, while hasScrollBar is true, measures with a near-unbounded AT_MOST height so it
 * sizes to all its rows. It also hands taps released outside any item to an optional listener.
 */
package com.galdedex.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ListViewInnerGridView extends GridView {
	public ListViewInnerGridView(Context context) {
		this(context, null);
	}

	public ListViewInnerGridView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public ListViewInnerGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean hasScrollBar = true;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (hasScrollBar) {
			// MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two
			// to fit in the remaining bits.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);

			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

	public static interface OnTouchInvalidPositionListener {
		/**
		 * return true if the listener has consumed the event , false otherwise
		 */
		boolean onTouchInvalidPosition(int motionPosition);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean listenerResult;
		if (onTouchInvalidPositionListener != null) {
			// This check runs only when a listener is set; without one, super handles the disabled
			// state itself.
			if (!isEnabled()) {
				// A disabled view that is clickable still consumes the touch
				// events, it just doesn't respond to them.
				return isClickable() || isLongClickable();
			}
			int motionPosition = pointToPosition((int) ev.getX(),
					(int) ev.getY());
			// On ACTION_UP over no item, super still processes the event, but the listener's
			// result is what gets returned.
			if (ev.getAction() == MotionEvent.ACTION_UP
					&& motionPosition == INVALID_POSITION) {
				super.onTouchEvent(ev);
				listenerResult = onTouchInvalidPositionListener
						.onTouchInvalidPosition(motionPosition);
			} else {
				listenerResult = super.onTouchEvent(ev);
			}
		} else {
			listenerResult = super.onTouchEvent(ev);
		}
		return listenerResult;
	}

	public void setOnTouchInvalidPositionListener(
			OnTouchInvalidPositionListener listener) {
		onTouchInvalidPositionListener = listener;
	}

}
