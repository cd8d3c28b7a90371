/*
 * Generic RecyclerView adapter base that keeps a private item list and leaves layout and binding
 * to subclasses. RecyclerView first calls onCreateViewHolder, which asks the subclass for a view
 * through createView and then wraps it through createViewHolder. Later, onBindViewHolder hands
 * that holder, the position and the whole list to showData. Items enter only through addData,
 * which triggers a full refresh.
 */
package com.galdedex.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/***
 * RecyclerView 不是ListView的升级版
 * ListView 只能放上下
 * RecycleView 可以放GridView 也可以放HotizontalView
 */
/**
 * <p>Title:我的RecycleView 基类</p>
 */
public abstract class BaseRecyclerViewAdapter<T, E> extends RecyclerView.Adapter<RecyclerViewHolderBase> {
    /**
     * Public so subclasses can inflate their rows inside createView.
     */
    public LayoutInflater mInflater;
    private List<T> mDatas = new ArrayList<T>();

    public BaseRecyclerViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderBase viewHolder, int position) {
        showData(viewHolder, position, mDatas);
    }

    @Override
    public RecyclerViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = createView(viewGroup, viewType);
        return createViewHolder(view);
    }

    public abstract void showData(RecyclerViewHolderBase viewHolderBase, int position, List<T> datas);

    public abstract RecyclerViewHolderBase createViewHolder(View view);

    public abstract View createView(ViewGroup viewGroup, int viewType);
}
