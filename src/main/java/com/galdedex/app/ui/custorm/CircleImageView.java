/*
 * Gives RoundedImageView a circle as the outline that the image is drawn within.
 */
package com.galdedex.app.ui.custorm;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galdedex.app.utils.roundimage.RoundedImageView;

/**
 * ImageView that draws its image clipped to the largest centred circle.
 */
public class CircleImageView extends RoundedImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void outline(Path path, RectF rect) {
		// The radius is half the shorter side: a 200 by 120 rect gives a circle of radius 60 at
		// its centre, touching the top and bottom edges.
		path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
	}
}
