/*
 * List adapter for forum themes that shows each theme's face image, name, remark, follower and
 * post counts, and a follow toggle button. The adapter itself is the one click listener for every
 * row's button. Each bind stamps the row position on the button's tag, and onClick reads it back
 * to call addGzAddDelete. That method shows the host's progress dialog, sends DELETE when the
 * theme is followed or POST when it is not, and on success flips the local state and redraws.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.bbs.BBsThemeListBean;
import com.galdedex.app.utils.roundimage.RoundedImageView;

public class BBsAttentionListAdapter extends MyBaseAdapter<BBsThemeListBean> implements View.OnClickListener {

    public BBsAttentionListAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        HolderView holderView;
        if (view == null) {
            // The listener is attached only when a row view is first created; recycled rows keep
            // the same button and listener.
            view = View.inflate(mContext, R.layout.bbs_attention_list_item_layout, null);
            holderView = new HolderView();
            holderView.title = (TextView) view.findViewById(R.id.attention_title);
            holderView.name = (TextView) view.findViewById(R.id.attention_name);
            holderView.text = (TextView) view.findViewById(R.id.attention_text);
            holderView.btn = (TextView) view.findViewById(R.id.attention_btn);
            holderView.img = (RoundedImageView) view.findViewById(R.id.attention_img);
            holderView.btn.setOnClickListener(this);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        // Must be reset on every bind, because a recycled button otherwise keeps the tag of the
        // row it showed before and a click would act on that older position.
        holderView.btn.setTag(position);
        WzhZkApplication.display("http://api.example" + mData.get(position).getFace(), holderView.img);
        holderView.name.setText(mData.get(position).getName());
        holderView.title.setText(mData.get(position).getRemark());
        holderView.text.setText("关注 " + mData.get(position).getAttentionCount() + "  帖子 " + mData.get(position).getSubjectCount());
        // The button style follows the current follow flag; the same check picks the HTTP method
        // in addGzAddDelete.
        if (mData.get(position).isIsAttention()) {
            holderView.btn.setBackgroundResource(R.drawable.add_qx_gz_icon);
            holderView.btn.setTextColor(mContext.getResources().getColor(R.color.bbs_ygz_color));
            holderView.btn.setText("取消关注");
        } else {
            holderView.btn.setBackgroundResource(R.drawable.add_gz_icon);
            holderView.btn.setTextColor(mContext.getResources().getColor(R.color.bbs_gz_color));
            holderView.btn.setText("+ 关注");
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attention_btn:
                int pos = (Integer) view.getTag();
                addGzAddDelete(pos);
                break;
        }
    }

    /**
     * mContext must be a MyBaseActivity for the progress dialog and error-reporting casts. The
     * item at pos is read both when choosing the method and on success, so the list must keep its
     * order while the request is pending.
     */
    private void addGzAddDelete(final int pos) {
        ((MyBaseActivity) mContext).shouCustomProgressDialog();
        HttpRequestTool<String> http = new HttpRequestTool<String>();
        TypeToken<String> token = new TypeToken<String>() {};
        http.setHttpCallBackUi(new HttpCallBackUi<String>() {
            @Override
            public void success(String data) {
                ((MyBaseActivity) mContext).dissmisCustomProgressDialog();
                // The local flag and follower count change only after the server succeeds, so the
                // UI matches what the server accepted.
                mData.get(pos).setAttentionCount(mData.get(pos).getAttentionCount() + (mData.get(pos).isIsAttention() ? -1 : 1));
                // The flag flips only after the count line above, so the old flag decided the sign
                // there. A followed theme with 10 followers ends unfollowed with 9, and an
                // unfollowed one with 10 ends followed with 11.
                mData.get(pos).setIsAttention(!mData.get(pos).isIsAttention());
                notifyDataSetChanged();
            }

            @Override
            public void requestType(String Type) {}

            @Override
            public void failed(VolleyError error) {
                ((MyBaseActivity) mContext).error(error);
            }
        });
        int method = 0;
        if (mData.get(pos).isIsAttention())
            method = Request.Method.DELETE;
        else
            method = Request.Method.POST;
        // The theme ID ends the request path; the host activity's simple class name and the "GZ"
        // string are passed to cloneRequest along with the String token.
        http.cloneRequest(method, "http://api.example" + "/BBS/Attention/" + mData.get(pos).getID(),
                token, mContext.getClass().getSimpleName(), "GZ");
    }

    private class HolderView {
        TextView title;
        TextView name;
        TextView text;
        TextView btn;
        RoundedImageView img;
    }
}
