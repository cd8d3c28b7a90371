/*
 * Binds each forum theme entry to a list row. A row shows the author's nickname and avatar, an
 * optional tag, the title, a content excerpt, view and reply counts, the post time and a nested
 * picture grid. Every row owns one BBsThemeGridAdapter, created when the row is first inflated and
 * reused when the row is recycled; getView clears it and refills it with the current entry's id,
 * title and pictures. Touches on the grid's empty area open the same detail screen as the grid
 * cells. An inherited id field decides whether a line naming the source forum is shown.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.bbs.BBsThemeDetailActivity;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.bbs.BBsThemeListBean;
import com.galdedex.app.ui.modle.bbs.UserShowModel;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.ListViewInnerGridView;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.roundimage.RoundedImageView;

public class BBsThemeListAdapter extends MyBaseAdapter<BBsThemeListBean>
{
    
    public BBsThemeListAdapter(Context context)
    {
        super(context);
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        HolderView holderView = null;
        if (convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.bbs_theme_list_item_layout, null);
            holderView = new HolderView();
            holderView.title = (TextView) convertView.findViewById(R.id.theme_title);
            holderView.name = (TextView) convertView.findViewById(R.id.theme_head_name);
            holderView.time = (TextView) convertView.findViewById(R.id.theme_time);
            holderView.detail = (TextView) convertView.findViewById(R.id.theme_detail_text);
            holderView.scan = (TextView) convertView.findViewById(R.id.theme_scan_count);
            holderView.comment = (TextView) convertView.findViewById(R.id.theme_comment_count);
            holderView.tv_tag = (TextView) convertView.findViewById(R.id.theme_tv_tag);
            holderView.img_head = (RoundedImageView) convertView.findViewById(R.id.theme_head_img);
            holderView.linear_come = (LinearLayout) convertView.findViewById(R.id.theme_linear_come);
            holderView.tv_come = (TextView)convertView.findViewById(R.id.theme_comefrom);
            holderView.grid = (ListViewInnerGridView) convertView.findViewById(R.id.theme_grid);
            
            convertView.setTag(holderView);
            
            // The grid adapter is created only for new rows. A recycled row keeps its grid
            // adapter, which is why it is cleared before each bind below.
            holderView.adapter = new BBsThemeGridAdapter(mContext);
            holderView.grid.setAdapter(holderView.adapter);
        }
        else
        {
            holderView = (HolderView) convertView.getTag();
        }
        
        // Set on every bind so the callback reads the entry at the row's current position, not the
        // one the row was first created for.
        holderView.grid.setOnTouchInvalidPositionListener(new ListViewInnerGridView.OnTouchInvalidPositionListener()
        {
            
            @Override
            public boolean onTouchInvalidPosition(int motionPosition)
            {
                Intent intent = new Intent();
                // Only the id is passed here, while taps on grid cells also pass the title.
                intent.putExtra("id", mData.get(position).getID());
                startMyActivity(intent, BBsThemeDetailActivity.class);
                
                return false;
            }
        });
        // getUser must return non-null, otherwise the getNick call throws NullPointerException.
        UserShowModel model = mData.get(position).getUser();
        holderView.name.setText(model.getNick());
        
        WzhZkApplication.displayUserDefalue("http://api.forum.example" + model.getFace(), holderView.img_head);
        
        // Visibility is set in both branches because a recycled row may still carry the previous
        // entry's tag state.
        if (StringUtil.isEmptyString(mData.get(position).getTag()))
        {
            holderView.tv_tag.setVisibility(View.GONE);
        }
        else
        {
            holderView.tv_tag.setVisibility(View.VISIBLE);
            holderView.tv_tag.setText(mData.get(position).getTag());
        }
        holderView.title.setText(mData.get(position).getTitle());
        holderView.detail.setText(mData.get(position).getContent());
        // Concatenating with a string turns the count into text before it is shown.
        holderView.scan.setText(mData.get(position).getView() + "");
        holderView.comment.setText(mData.get(position).getReplyCount() + "");
        holderView.time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(), ""));
        
        // Clearing first means an entry without pictures shows an empty grid instead of the
        // pictures of whatever entry last used this row.
        holderView.adapter.clearAll();
        if (mData.get(position).getPictures() != null && mData.get(position).getPictures().size() > 0)
        {
            // Gives the grid this entry's id and title, which its cell clicks send to the detail
            // screen.
            holderView.adapter.setData(mData.get(position).getID(),mData.get(position).getTitle());
            holderView.adapter.addData(mData.get(position).getPictures());
        }
        
        // A non-zero id shows the source line with the entry's forum name after a "from" label;
        // zero hides the whole line.
        if(id != 0){
            holderView.linear_come.setVisibility(View.VISIBLE);
            holderView.tv_come.setText("来自   "+ mData.get(position).getForumName());
        }else{
            holderView.linear_come.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    private class HolderView
    {
        public LinearLayout linear_come;
        public TextView title;
        public RoundedImageView img_head;
        public TextView name;
        public TextView time;
        public TextView detail;
        public TextView scan;
        public TextView comment;
        public TextView tv_tag;
        public TextView tv_come;
        public ListViewInnerGridView grid;
        private BBsThemeGridAdapter adapter;
        
    }
    
}
