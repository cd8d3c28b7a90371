/*
 * RecyclerView adapter for a horizontal strip of advert banners. addData appends banners and
 * clearAll empties the list, each followed by a full refresh. onCreateViewHolder inflates one
 * image cell, and onBindViewHolder sizes that cell, loads its banner from the server path and
 * sends clicks to the optional MyItemClickListener. Each cell is a third of the screen width left
 * after fixed spacing.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告图
 */
public class BBsAttentionHorizontalScrollViewAdapter extends RecyclerView.Adapter<BBsAttentionHorizontalScrollViewAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private MyItemClickListener mMyItemClickListener;
    private List<AdvertBean> mDatas = new ArrayList<AdvertBean>();

    public BBsAttentionHorizontalScrollViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public AdvertBean getItemObject(int pos) {
        return mDatas.get(pos);
    }

    public void addData(List<AdvertBean> list) {
        if (list != null) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }

    }

    public void clearAll() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.bbs_attention_list_item_header_img_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The image view is looked up once here and kept on the holder, so binding never searches
        // the view tree.
        viewHolder.mImg = (ImageView) view.findViewById(R.id.bbs_header_icon_id);
        return viewHolder;
    }

    /**
     * Worked example with a 1080 px screen where space_8 is 16 px and space_6 is 12 px: freeWidth
     * is 1080 - 16 - 36 = 1028, and w is 1028 / 3 = 342 with the remainder dropped. The float is
     * cast to int before the division, so the division is integer. Every cell except the first
     * gets a space_6 left margin.
     */
    private LinearLayout.LayoutParams initLayoutParams(int pos) {
        float freeWidth = AppConfig.getScreenWidth() - WzhZkApplication.getInstance().getResources().getDimension(R.dimen.space_8) -
                WzhZkApplication.getInstance().getResources().getDimension(R.dimen.space_6) * 3;
        int w = (int) freeWidth / 3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
        if (pos != 0)
            lp.leftMargin = (int) WzhZkApplication.getInstance().getResources().getDimension(R.dimen.space_6);
        return lp;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.mImg.setLayoutParams(initLayoutParams(position));
        WzhZkApplication.display("http://api.example" + mDatas.get(position).getBanner(), viewHolder.mImg);
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMyItemClickListener != null) {
                    // getAdapterPosition is read at click time instead of the bound position, so
                    // the reported index stays current after items shift. It can be NO_POSITION
                    // while the holder is being removed.
                    mMyItemClickListener.onItemClick(view, viewHolder.getAdapterPosition());
                }
            }
        });
        System.out.println("-->>" + position);
    }

    public void setMyItemClickListener(MyItemClickListener click) {
        this.mMyItemClickListener = click;
    }

    /**
     * 自定义条目的点击事件
     */
    public static interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
