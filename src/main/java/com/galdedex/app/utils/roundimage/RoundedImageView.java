package com.galdedex.app.utils.roundimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends ImageView {
	private static final float CORNER_DP = 6;
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// clipPath needs a software layer before API 18
		if (Build.VERSION.SDK_INT < 18) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	/** The outline the image is clipped to, within the padding. */
	protected void outline(Path path, RectF rect) {
		// The radius scales with density: 6dp is 18px at density 3.
		float r = CORNER_DP * getResources().getDisplayMetrics().density;
		path.addRoundRect(rect, r, r, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rect is recomputed on every draw so size and padding changes apply, and reset stops
		// rounded rects piling up in the path.
		mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		mPath.reset();
		outline(mPath, mRect);
		// save and restoreToCount keep the clip from leaking into whatever is drawn after this
		// view.
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
