/*
 * Grid adapter that shows each followed theme's face and name. Tapping a face opens
 * BBsThemeActivity through startMyActivity and passes the theme ID as a string, its name as title,
 * a search flag of true, a flag of 1 and the grid position.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.bbs.BBsThemeActivity;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.bbs.BBsThemeListBean;
import com.galdedex.app.utils.roundimage.RoundedImageView;

/**
 * 网格适配器
 *
 */
public class BBsMyAttentionHeadAdapter extends MyBaseAdapter<BBsThemeListBean> {

    public BBsMyAttentionHeadAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        HolderView holderView;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.bbs_my_attention_head_item_layout, null);
            holderView = new HolderView();
            holderView.tx = (TextView) view.findViewById(R.id.grid_item_tx);
            holderView.img = (RoundedImageView) view.findViewById(R.id.attention_grid_img);
            // A holder is created once per grid cell view and is found from the tag when the cell
            // is reused.
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        holderView.tx.setText(mData.get(position).getName());
        WzhZkApplication.display("http://api.example" + mData.get(position).getFace(), holderView.img);
        // A new listener replaces the old one on every bind. It captures this call's position, so
        // a recycled cell always opens the theme it currently shows. startMyActivity needs
        // mContext to be an Activity.
        holderView.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent();
                in.putExtra("id",mData.get(position).getID()+"");
                in.putExtra("title",mData.get(position).getName());
                in.putExtra("search",true);
                in.putExtra("flag",1);
                in.putExtra("pos",position);
                startMyActivity(in,BBsThemeActivity.class);
            }
        });
        return view;
    }


    private class HolderView {
        TextView tx;
        RoundedImageView img;
    }
}
