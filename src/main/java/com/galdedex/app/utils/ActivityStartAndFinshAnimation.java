/*
 * Static helpers for screen transitions and for sliding a view vertically with ObjectAnimator over
 * 300 ms.
 */
package com.galdedex.app.utils;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.caldemex.zkxms_jian.R;

public class ActivityStartAndFinshAnimation {

	public static void ActivityStartAnimation(Activity activity) {
		// Takes effect only when called right after startActivity or finish.
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	public static void ActivityFinish(Activity activity) {
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	public static void HideAnimation(View view) {
		// Slides the view down by its own height; before layout getHeight is 0, so the view would
		// not move.
		int hight = view.getHeight();
		ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(view,
				"translationY", hight).setDuration(300);
		hideAnimation.start();
	}

	// 底部view显示
	public static void ShowAnimation(View view) {
		ObjectAnimator showAnimation = ObjectAnimator.ofFloat(view,
				"translationY", 0f).setDuration(300);
		showAnimation.start();
	}

}
