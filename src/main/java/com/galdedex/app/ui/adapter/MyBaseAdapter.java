/*
 * Base for list adapters that holds the item list read by getCount and getItem, plus loose fields
 * (subject id, id, title, a string list, a news flag) that subclasses may read while building
 * rows. Subclasses supply only getView. addData appends and clearAll empties, and each is followed
 * by notifyDataSetChanged so the list redraws.
 */
package com.galdedex.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdedex.app.utils.ActivityStartAndFinshAnimation;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected List<T> mData = new ArrayList<T>();
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int subjectid;
    protected List<String> list;
    public String isNews;
    protected int id;
    protected String title;

    public void setData(int id, String title){
        this.id = id;
        this.title = title;
    }

    public void setSubjectId(int subjectid){
        this.subjectid = subjectid;
    }

    public void addList(List<String> list) {
        this.list = list;
    }

    public MyBaseAdapter(Context c) {
        mContext = c;
        mLayoutInflater = LayoutInflater.from(c);
    }

    /**
     * A null list is ignored without a refresh; otherwise items are appended after the existing
     * ones, never replacing them.
     */
    public void addData(List<T> datas) {
        if (datas != null) {
            mData.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, so changes made through it skip notifyDataSetChanged and the
     * caller must refresh.
     */
    public List<T> getAllData() {
        return mData;
    }

    public void clearAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public abstract View getView(int position, View view, ViewGroup viewGroup);

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * mContext must be an Activity, because it is cast for the start animation after the launch;
     * the intent's target class is set to cls.
     */
    protected void startMyActivity(Intent in,Class<?> cls) {
        in.setClass(mContext, cls);
        mContext.startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartAnimation((Activity)mContext);
    }
}
