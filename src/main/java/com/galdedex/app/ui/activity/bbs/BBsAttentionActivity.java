/*
 * Shows a tabbed pager of forum themes. init sets up the title bar and tab listener, then getData
 * requests the tab list with this activity as the callback. success copies the tabs, and
 * initFragment builds one BBsThemeFragment per tab, which MyPagerAdapter hands out by position.
 * mSelectPosition, kept by the tab listener, picks which tab's forum count goes to the search
 * screen and which fragment gets the attention change that BBsThemeActivity sends back through
 * onNewIntent. mTrainChild exists only after a non-null response has arrived.
 */
package com.galdedex.app.ui.activity.bbs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.tabindicator.library.TabIndicator;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.fragment.bbs.BBsThemeFragment;
import com.galdedex.app.ui.modle.bbs.BBsThemeTabBean;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class BBsAttentionActivity extends MyBaseActivity<List<BBsThemeTabBean>> {

    private TabIndicator mTabsIndicator;
    ViewPager mViewPager;
    /**
     * One fragment per tab, in the same order as data, so a pager position indexes both.
     */
    private BBsThemeFragment[] mTrainChild;
    private List<BBsThemeTabBean> data;
    /**
     * Pager index of the tab last selected; it starts at 0, the page the pager shows first.
     */
    private int mSelectPosition;

    @Override
    protected void init() {
        initContentView(R.layout.bbs_theme_fragment_layout);
        ((TextView) findViewById(R.id.pl_main_top_id)).setText("热门关注");
        TextView right = (TextView) findViewById(R.id.pl_main_top_right_id);
        right.setText("");
        right.setBackgroundResource(R.drawable.search);
        findViewById(R.id.pl_main_top_right_root_id).setVisibility(View.VISIBLE);
        this.mViewPager = (ViewPager) findViewById(R.id.main_viewPager);
        mTabsIndicator = (TabIndicator) findViewById(R.id.indicator);
        // onPageSelected refreshes the fragment that has just come into view and records its
        // index, which click and onNewIntent read later.
        mTabsIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mTrainChild[position].notifyData();
                mSelectPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after every view lookup above, so success can use mViewPager and mTabsIndicator.
        getData();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.pl_main_top_right_root_id:
                Intent intent = new Intent();
                // Reads data at mSelectPosition once the Forum response is in; before that the
                // search opens with 0, the count it reads when none is given.
                intent.putExtra("mForumCount", data == null ? 0 : data.get(mSelectPosition)
                        .getForumCount());
                startMyActivityResult(intent, BBsThemeSearchActivity.class);
                break;
            case R.id.attention_my:
                if (SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(BBsMyAttentionActivity.class);
                } else {
                    startMyActivity(WzhUserLoginActivity.class);
                }
                break;
        }
        // Called after the switch, so the base class also handles every click, including ids not
        // matched here.
        super.click(v);

    }

    /**
     * Expects data to hold at least one tab, because index 0 is refreshed directly; data and
     * mTrainChild are built from the same list so their sizes match.
     */
    private void initFragment() {
        // 少几个页面，就相应的少几个fragment
        int size = data.size();
        mTrainChild = new BBsThemeFragment[size];
        for (int i = 0; i < size; i++) {
            BBsThemeFragment temp = new BBsThemeFragment();
            // Each fragment gets its tab's ID and forum count before it is handed to the pager.
            temp.setCurrentType(data.get(i).getID());
            temp.setForumCount(data.get(i).getForumCount());

            this.mTrainChild[i] = temp;
        }
        // The first page is shown without onPageSelected firing, so its fragment is refreshed here
        // instead.
        mTrainChild[0].notifyData();
        mViewPager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager(), data));
        // A limit equal to the tab count keeps every page alive; with 5 tabs, all 5 fragments stay
        // loaded while the user swipes.
        mViewPager.setOffscreenPageLimit(size);
        // Attached after the adapter is set, so the indicator can read the titles from
        // getPageTitle.
        mTabsIndicator.setViewPager(mViewPager);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<BBsThemeTabBean> mTitle;

        public MyPagerAdapter(FragmentManager fm, List<BBsThemeTabBean> data) {
            super(fm);
            this.mTitle = data;
        }

        @Override
        public int getCount() {
            // Counts and titles come from the tab list, while getItem returns the prebuilt
            // fragments from mTrainChild.
            return mTitle.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mTrainChild[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position).getName();
        }

    }

    @Override
    protected void getData() {
        // The tool and type token are made on the first call only and reused, with this activity
        // receiving the parsed list in success.
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<BBsThemeTabBean>>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<BBsThemeTabBean>>() {
            };
        }
        // GET for the forum tab list, parsed as List<BBsThemeTabBean> through mTypeToken.
        mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/BBS/Forum", mTypeToken,
                getClass().getSimpleName(), "theme");
        super.getData();
    }

    @Override
    public void success(List<BBsThemeTabBean> tabs) {
        // A null response leaves data and the fragments as they were.
        if (tabs != null) {
            // The tabs are copied into a new list rather than kept as the response object.
            data = new ArrayList<BBsThemeTabBean>();
            data.addAll(tabs);
            initFragment();
        }
        super.success(tabs);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents marked top, as BBsThemeActivity.finish sends, carry a change: pos is the
        // item index inside the selected fragment, isgz the new follow state and addnum the number
        // of posts added.
        if (intent.getBooleanExtra("top", false)) {
            int pos = intent.getIntExtra("pos", 0);
            int num = intent.getIntExtra("addnum", 0);
            mTrainChild[mSelectPosition].changeGzStatu(pos, intent.getBooleanExtra("isgz", false),
                    num);
        }
    }
}
