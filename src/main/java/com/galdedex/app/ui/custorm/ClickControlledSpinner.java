package com.galdedex.app.ui.custorm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Spinner;

/**
 * With a listener set, a tap by the user calls the listener instead of opening the list; the
 * listener can then open it with performClick, which only opens the list.
 */
public class ClickControlledSpinner extends Spinner {

	public interface OnClickMyListener {
		public void onClick();
	}

	private OnClickMyListener mListener;
	private float mDownX, mDownY;

	public ClickControlledSpinner(Context context) {
		super(context);
	}

	public ClickControlledSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnClickMyListener(OnClickMyListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a listener, or while disabled, the Spinner works as usual and a tap opens the
		// list.
		if (mListener == null || !isEnabled())
			return super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Only a release within touch slop of the press counts as a tap; a finger that slid
			// away calls nothing.
			if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop)
				mListener.onClick();
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			break;
		}
		// Returning true keeps the whole gesture here, so the Spinner never sees the up and never
		// opens the list by itself.
		return true;
	}
}
