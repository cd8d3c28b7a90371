/*
 * Base fragment for the app's screens that holds paging state, a lazily created request tool and
 * access to the host activity's progress dialog. onCreateView inflates mViewId once and caches it
 * in mView, and onActivityCreated then calls the subclass's init(), so init can find views in
 * mView. getData shows the dialog, and subclasses extend it to send the request. The request tool
 * reports back through success, failed and requestType, and the first two dismiss the dialog.
 * notifyData schedules getData only while isNotify is still false, and the host activity must be a
 * MyBaseActivity because of the casts.
 */
package com.galdedex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.likenetease.LikeNeteasePull2RefreshListView;
import com.galdedex.app.utils.ActivityStartAndFinshAnimation;

/**
 * 自定义fragment基类
 *
 * @param <T>
 */
public abstract class MyBaseFragment<T> extends Fragment implements
        HttpCallBackUi<T>, LikeNeteasePull2RefreshListView.OnLoadMoreListener,
        LikeNeteasePull2RefreshListView.OnRefreshListener {
    /**
     * 获取第几页数据
     */
    protected int pageIndex = 1;
    /**
     * 每页多少条数据
     */
    protected int pageSize = 20;
    /**
     * true刷新/false加载更多
     */
    protected boolean isRefresh = true;
    /**
     * 请求唯一标识
     */
    protected String mRequestType;
    /**
     * 网络请求工具
     */
    protected HttpRequestTool<T> mHttpRequestTool;
    /**
     * 解析json结构
     */
    protected TypeToken<T> mTypeToken;
    /**
     * 当前fragment布局
     */
    protected View mView;
    /**
     * 是否已加载数据
     */
    protected boolean isNotify;
    /**
     * 内容布局id
     */
    protected int mViewId;

    protected MyBaseFragment(int viewId) {
        this.mViewId = viewId;
    }

    public MyBaseFragment() {
    }

    /**
     * 显示加载数据
     */
    protected void shouCustomProgressDialog() {
        // The cast requires a MyBaseActivity host, and the null check skips the dialog once the
        // fragment is detached.
        if (getActivity() != null) {
            ((MyBaseActivity) getActivity()).shouCustomProgressDialog();
        }

    }

    /**
     * 加载数据完成
     */
    protected void dissmisCustomProgressDialog() {
        if (getActivity() != null) {
            ((MyBaseActivity) getActivity()).dissmisCustomProgressDialog();
        }

    }

    /**
     * 初始化请求工具
     */
    protected void newRequest() {
        // Only the first call creates the tool and registers this fragment as its callback, so
        // later calls reuse the same tool.
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<T>();
            mHttpRequestTool.setHttpCallBackUi(this);
        }
    }

    /**
     * 获取数据
     */
    protected void getData() {
        // The base version only shows the dialog, which success or failed dismisses once the
        // request that a subclass sends has answered.
        shouCustomProgressDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so mView is already inflated when init looks
        // up its views.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        System.out.println("onCreateView-->>" + mViewId);
        System.out.println("pageSize-->>" + pageSize);
        // When the fragment's view is recreated, the cached view is returned instead of inflating
        // the layout again.
        if (mView == null) {
            mView = inflater.inflate(mViewId, container, false);
        }

        return mView;
    }

    /**
     * 启动activity
     */
    protected void startMyActivity(Class<?> cls) {
        Intent in = new Intent();
        in.setClass(getActivity(), cls);
        startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(getActivity());
    }

    /**
     * @param in     自定义intent
     * @param cls    跳转到activity
     */
    protected void startMyActivity(Intent in, Class<?> cls) {
        in.setClass(getActivity(), cls);
        startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(getActivity());
    }

    public void startMyActivity(Intent in) {
        startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(getActivity());
    }

    /**
     * 初始化数据
     */
    protected abstract void init();

    public void click(View rv) {
    }

    @Override
    public void success(T data) {
        dissmisCustomProgressDialog();
    }

    @Override
    public void failed(VolleyError error) {
        dissmisCustomProgressDialog();
        // Hands the failure to error, which subclasses can override to react to it.
        error(error);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public void error(VolleyError error) {
        dissmisCustomProgressDialog();
        NetworkResponse networkResponse = error.networkResponse;
    }

    @Override
    public void requestType(String type) {
        this.mRequestType = type;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    protected String getCurrentPage(int type) {
        // With pageSize 20 and pageIndex 3, type 0 gives "?pageSize=20&pageIndex=3" to start a
        // query, and any other type gives "&pageSize=20&pageIndex=3" for a URL that already has
        // one.
        return type != 0 ? "&pageSize=" + pageSize + "&pageIndex=" + pageIndex
                : "?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public void notifyData() {
        // isNotify stays false until data has loaded (MyRefreshFragment sets it in success), so
        // repeated calls after that fetch nothing. The Handler posts to the calling thread's
        // looper and runs getData 200 ms later.
        if (!isNotify) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 200);
        }
    }
}
