/*
 * Draws a fixed short text centered on a rounded, filled rectangle that is sized to the text.
 */
package com.galdedex.app.ui.custorm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small red "NEW" label.
 */
public class LabelView extends View {

	private static final String TEXT = "NEW";
	private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final float mDp;

	public LabelView(Context context) {
		this(context, null);
	}

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDp = getResources().getDisplayMetrics().density;
		mBgPaint.setColor(0xFFE53935);
		mTextPaint.setColor(0xFFFFFFFF);
		mTextPaint.setFakeBoldText(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		// The text size uses scaledDensity, so the label follows the user's font scale as well as
		// the screen density.
		mTextPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is the text width plus 4dp on each side, and height is the text size plus 2dp
		// above and below; resolveSize lets an exact spec from the parent win.
		int w = (int) (mTextPaint.measureText(TEXT) + 8 * mDp);
		int h = (int) (mTextPaint.getTextSize() + 4 * mDp);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(mRect, 3 * mDp, 3 * mDp, mBgPaint);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Ascent is negative, so this baseline centers the glyphs: height 40, ascent -20 and
		// descent 5 give (40 + 20 - 5) / 2 = 27.5.
		canvas.drawText(TEXT, getWidth() / 2f, (getHeight() - fm.ascent - fm.descent) / 2f, mTextPaint);
	}
}
