/*
 * Binds comment beans to list rows that show the commenter's avatar and nickname, the comment date
 * and the comment text. Each row keeps a holder in its view tag, so the child lookups run only
 * when a row is first inflated and recycled rows are just rebound. Items are appended one at a
 * time through addItemData, which redraws the list at once.
 */
package com.galdedex.app.ui.adapter.zx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.custorm.CircleImageView;
import com.galdedex.app.ui.modle.user.UserCommentListBean;
import com.galdedex.app.ui.modle.user.UserCommentUserInfobean;
import com.galdedex.app.utils.AppConfig;

/**
 * 评论adapter
 */
public class WzhPlAdapter extends MyBaseAdapter<UserCommentListBean> {

    public WzhPlAdapter(Context context) {
        super(context);
    }

    /**
     * Null items are ignored. Each non-null item goes to the end of the list and triggers a full
     * redraw.
     */
    public void addItemData(UserCommentListBean item) {
        if (item != null) {
            mData.add(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mLayoutInflater.inflate(R.layout.wzh_pl_list_item_layout, null);
            // Tagging the holder before its fields are filled works because the tag holds the same
            // object that the next lines populate.
            convertView.setTag(holderView);
            holderView.img = (CircleImageView) convertView.findViewById(R.id.login_img_is);
            holderView.title = (TextView) convertView.findViewById(R.id.pl_title_id);
            holderView.time = (TextView) convertView.findViewById(R.id.pl_time_id);
            holderView.sm = (TextView) convertView.findViewById(R.id.pl_sm_id);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        UserCommentUserInfobean userInfobean = mData.get(position).getUser();
        // A comment without user data shows no name and the empty avatar, not the recycled row's.
        if (userInfobean != null) {
            holderView.title.setText(userInfobean.getNick());
            // The avatar URL is the fixed host prefix plus the face path. Java string
            // concatenation turns a null face into the literal text "null" after the prefix.
            WzhZkApplication.display("http://api.example" + userInfobean.getFace(), holderView.img);
        } else {
            holderView.title.setText("");
            WzhZkApplication.display(null, holderView.img);
        }
        // Only the year-month-day part of the comment time is shown, formatted by AppConfig.
        holderView.time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(),"yyyy-MM-dd"));
        holderView.sm.setText(mData.get(position).getContent());
        return convertView;
    }

    /**
     * Caches the four child views of one inflated row so rebinding skips findViewById.
     */
    private class HolderView {
        TextView title;
        TextView time;
        TextView sm;
        CircleImageView img;
    }
}
