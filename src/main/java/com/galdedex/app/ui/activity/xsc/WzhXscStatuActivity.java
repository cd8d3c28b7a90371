/*
 * Shows a fixed, non-refreshable list of seven review stage names in WzhXscStatuAdapter, with no
 * network request.
 */
package com.galdedex.app.ui.activity.xsc;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.xsc.WzhXscStatuAdapter;

import java.util.ArrayList;
import java.util.List;

public class WzhXscStatuActivity extends MyRefreshActivity<String> {

    @Override
    protected void init() {
        initContentView(R.layout.wzh_xsc_statu_main_layout);
        setTitleText("审核状态");
        // The adapter is assigned before super.init(), and mLikeListView is touched only after
        // that call; pull-to-refresh is turned off because the rows are built locally.
        mAdapter = new WzhXscStatuAdapter(this);
        super.init();
        mLikeListView.setCanRefresh(false);
        initData();
    }


    private void initData() {
        List<String> data = new ArrayList<String>();
        data.add("班级审核");
        data.add("小学毕业学校审核");
        data.add("区教科体育局（办）审核");
        data.add("市户籍管理部门审核");
        data.add("市房产只能部门审核");
        data.add("初中预录学校审核");
        data.add("市教育考试院核定");
        mAdapter.addData(data);
    }

}
