/*
 * Shows the elite schools of the category in mKey in a pull-to-refresh staggered grid. Pulling
 * down resets to page 1 and replaces the items, and reaching the bottom requests the next page and
 * appends it. getData builds the Elite URL with the page suffix, and success clears or appends the
 * items depending on isRefresh, then marks the grid fully loaded when a page is short or empty.
 * setKey has to be called before init, because init compares mKey and a null key would throw.
 */
package com.galdedex.app.ui.fragment.mxtj;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.adapter.mxtj.WzhMxtjMainAdapter;
import com.galdedex.app.ui.custorm.pullableview.PullToRefreshBase;
import com.galdedex.app.ui.custorm.pullableview.PullToRefreshStaggeredGridView;
import com.galdedex.app.ui.custorm.pullableview.StaggeredGridView.StaggeredGridView;
import com.galdedex.app.ui.fragment.MyBaseFragment;
import com.galdedex.app.ui.modle.school.SchoolListBean;
import com.galdedex.app.utils.DebugUntil;

import java.util.List;

public class WzhMxtjFragment extends MyBaseFragment<List<SchoolListBean>> implements PullToRefreshBase.OnRefreshListener<StaggeredGridView>, StaggeredGridView.OnLoadmoreListener {
    private String mKey;
    private PullToRefreshStaggeredGridView ptrstgv;
    private WzhMxtjMainAdapter mAdapter;
    private boolean isFirst;
    public void setKey(String key){
        mKey=key;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.wzh_mxth_fragment_layout, container,false);
        return mView;
    }

    @Override
    protected void init() {
        ptrstgv=(PullToRefreshStaggeredGridView)mView.findViewById(R.id.stagger_view_id);
        mAdapter=new WzhMxtjMainAdapter(getActivity());
        ptrstgv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // "HighSchool" gives adapter type 0, "Technical" gives -1, and any other key gives 1.
        if (mKey.equals("HighSchool")){//高中
            mAdapter.setType(0);
        }else if (mKey.equals("Technical")){//中专职校
            mAdapter.setType(-1);
        }else {//大专院校
            mAdapter.setType(1);
        }
        ptrstgv.setAdapter(mAdapter);
        ptrstgv.setOnRefreshListener(this);
        ptrstgv.setOnLoadmoreListener(this);
    }



    @Override
    protected void getData() {
        if (mHttpRequestTool==null) {
            mHttpRequestTool = new HttpRequestTool<>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<SchoolListBean>>() {
            };
        }
        mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/School/"+mKey+"/Elite"+getCurrentPage(0), mTypeToken, getClass().getSimpleName(),"SCHOOL_MXTJ");
        super.getData();
    }

    @Override
    public void success(List<SchoolListBean> data) {
        // isNotify is set on every response, including a null one.
        isNotify=true;
        ptrstgv.onRefreshComplete();
        if (data!=null){
            List<SchoolListBean> ls=data;
            if (ls.size()>0){
                // The old items are cleared only on a refresh; isRefresh is then set back to true,
                // so only a response that follows onLoadmore is appended.
                if (isRefresh){
                    mAdapter.clearAll();
                }
                isRefresh=true;
                // A page shorter than pageSize marks the end of the data; for example, with a
                // pageSize of 10, a page of 7 items stops any further load-more calls.
                if (ls.size()<pageSize){
                    ptrstgv.getRefreshableView().setLoadAll();
                }else{

                    // While isFirst is false, a new loading footer is inflated and attached for
                    // each full page; otherwise the grid is only put back into its refresh state.
                    if (!isFirst){
                        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                        // 设置底部加载中
                        View footerView = inflater.inflate(R.layout.layout_loading_footer, null);
                        ptrstgv.getRefreshableView().setFooterView(footerView);
                    }else {
                        ptrstgv.getRefreshableView().setRefresh();
                    }

                }
                mAdapter.addData(ls);
            }else {
                // An empty page and a null response are handled the same way: a toast is shown and
                // the grid is marked fully loaded.
                DebugUntil.createInstance().toastStr("无可用数据");
                ptrstgv.getRefreshableView().setLoadAll();
            }
        }else {
            DebugUntil.createInstance().toastStr("无可用数据");
            ptrstgv.getRefreshableView().setLoadAll();
        }
        super.success(data);
    }

    @Override
    public void onLoadmore() {
        isRefresh=false;
        // The page index moves forward one step per load-more, e.g. from 1 to 2, and
        // getCurrentPage turns it into the URL suffix.
        pageIndex++;
        getData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        isRefresh=true;
        // Pulling down returns to page 1 and sets isRefresh, so success clears the old items
        // before adding the new ones.
        pageIndex=1;
        getData();
    }
}
