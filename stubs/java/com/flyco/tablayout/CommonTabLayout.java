// Stand-in for FlycoTabLayout's CommonTabLayout: a row of tabs, one per entity, each showing its
// fragment in the container; tapping a tab selects it and swaps the fragment shown.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Builds one centred text tab per entity and swaps the fragment shown in the container on taps;
 * unlike the library's view, this stub draws no indicator, reads no styling attributes, and
 * setTabData takes a FragmentManager where the library takes a FragmentActivity.
 */
public class CommonTabLayout extends LinearLayout {
	private ArrayList<CustomTabEntity> mTabs;
	private FragmentManager mFragmentManager;
	private ArrayList<Fragment> mFragments;
	private int mCurrentTab;
	private OnTabSelectListener mListener;

	public CommonTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		mListener = listener;
	}

	public void setTabData(ArrayList<CustomTabEntity> tabs, FragmentManager fm, int containerViewId,
			ArrayList<Fragment> fragments) {
		mTabs = tabs;
		mFragmentManager = fm;
		mFragments = fragments;
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			ft.add(containerViewId, fragments.get(i));
			if (i > 0) ft.hide(fragments.get(i));
		}
		ft.commit();
		mCurrentTab = 0;
		removeAllViews();
		for (int i = 0; i < tabs.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(tabs.get(i).getTabTitle());
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position == mCurrentTab) {
						if (mListener != null) mListener.onTabReselect(position);
					} else {
						mFragmentManager.beginTransaction().hide(mFragments.get(mCurrentTab))
								.show(mFragments.get(position)).commit();
						mCurrentTab = position;
						updateTabs();
						if (mListener != null) mListener.onTabSelect(position);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			boolean selected = i == mCurrentTab;
			tab.setSelected(selected);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
			CustomTabEntity entity = mTabs.get(i);
			tab.setCompoundDrawablesWithIntrinsicBounds(0,
					selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
		}
	}
}
