package com.galdedex.app.ui.activity.mxtj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.ViewPagerNoTouch;
import com.galdedex.app.ui.fragment.mxtj.WzhMxtjFragment;

import java.util.ArrayList;
import java.util.List;

public class WzhMxtjMainActivity extends MyBaseActivity<String> {
    /**
     * 学校类型的键
     */
    private String[] keyArray = {"HighSchool", "Secondary", "Technical"};
    /**
     * 存储fragment的集合
     */
    private List<Fragment> mTabContents = new ArrayList<>();

    private int[] arrText = {R.id.button_one,
            R.id.button_two,
            R.id.button_three};
    private int[] arrImgSelect = {R.drawable.segment_radio_left_bg,
            R.drawable.segment_radio_middle_bg,
            R.drawable.segment_radio_right_bg};
    private int[] arrImgSelectNot = {R.drawable.segment_radio_left,
            R.drawable.segment_radio_middle,
            R.drawable.segment_radio_right};

    /**
     * 当前位置
     */
    private int mPostion;

    /**
     * 不可滑动的ViewPager
     */
    private ViewPagerNoTouch mViewPagerNoTouch;

    /**
     * viewpager适配器
     */
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void init() {
        initContentView(R.layout.wzh_mxtj_main_layout);

        mViewPagerNoTouch = (ViewPagerNoTouch) findViewById(R.id.id_vp);
        initViewPager();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        for (String temp : keyArray) {
            WzhMxtjFragment fragment = new WzhMxtjFragment();
            fragment.setKey(temp);
            mTabContents.add(fragment);
        }
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };

        mViewPagerNoTouch.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                ((WzhMxtjFragment) mTabContents.get(position)).notifyData();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPagerNoTouch.setAdapter(mAdapter);
        mViewPagerNoTouch.setOffscreenPageLimit(3);

        ((WzhMxtjFragment) mTabContents.get(0)).notifyData();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.button_one:// 高中
                mPostion = 0;
                initChangeTitle();
                mViewPagerNoTouch.setCurrentItem(0);
                break;
            case R.id.button_two:// 中专
                mPostion = 1;
                initChangeTitle();
                mViewPagerNoTouch.setCurrentItem(mPostion);
                break;
            case R.id.button_three:// 职校
                mPostion = 2;
                initChangeTitle();
                mViewPagerNoTouch.setCurrentItem(mPostion);
                break;
            default:
                break;
        }
        super.click(v);
    }

    private void initChangeTitle() {
        for (int i = 0; i < arrText.length; i++) {
            TextView txt = (TextView) findViewById(arrText[i]);
            if (i == mPostion) {
                txt.setTextColor(getResources().getColor(android.R.color.white));
                txt.setBackgroundResource(arrImgSelect[i]);
            } else {
                txt.setTextColor(getResources().getColor(R.color.app_red));
                txt.setBackgroundResource(arrImgSelectNot[i]);
            }
        }
    }
}
