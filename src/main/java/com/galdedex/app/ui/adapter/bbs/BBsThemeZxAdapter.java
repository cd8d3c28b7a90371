/*
 * Shows a theme's messages as a two-sided conversation: messages whose sender id equals the stored
 * user id use the right-hand layout, and all others use the left-hand one. getItemViewType picks
 * the side and getViewTypeCount reports two types, so the ListView recycles each layout only into
 * rows of the same side. Both sides bind the same fields: a formatted send time, HTML-rendered
 * content with clickable links, and the sender's avatar. addTopData puts a batch of entries ahead
 * of the current ones and refreshes the list.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.bbs.BBsThemeZxBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class BBsThemeZxAdapter extends MyBaseAdapter<BBsThemeZxBean>
{
    
    /**
     * Must equal the number of distinct values getItemViewType returns (0 and 1), because ListView
     * expects types in the range 0 to count − 1.
     */
    private static final int ITEMCOUNT = 2;
    
    public interface IMsgViewType
    {
        int IMVT_COM_MSG = 0;
        
        int IMVT_TO_MSG = 1;
    }
    
    public BBsThemeZxAdapter(Context context)
    {
        super(context);
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // The user id is read on every call, so a change of stored user takes effect on the next
        // bind. A null stored id never equals a sender id, which puts every message on the left.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        String tempId = mData.get(position).getFrom().getID();
        
        // IMVT_TO_MSG is an own message (right); IMVT_COM_MSG is another's (left). The sender id
        // must not be null.
        return tempId.equals(userId) ? IMsgViewType.IMVT_TO_MSG : IMsgViewType.IMVT_COM_MSG;
    }
    
    @Override
    public int getViewTypeCount()
    {
        return ITEMCOUNT;
    }
    
    /**
     * 加载顶部数据
     * @param list 追加的数据
     */
    public void addTopData(List<BBsThemeZxBean> list)
    {
        // Builds the new order in a separate list: the given entries first, in their order, then
        // the existing ones. For example, mData [c, d] and list [a, b] become [a, b, c, d]. An
        // empty list leaves the order unchanged but still refreshes, and a null list throws at the
        // loop.
        List<BBsThemeZxBean> tempList = new ArrayList<BBsThemeZxBean>();
        
        for (BBsThemeZxBean bean : list)
        {
            tempList.add(bean);
        }
        
        tempList.addAll(mData);
        // mData is cleared and refilled in place rather than replaced by a new list object.
        mData.clear();
        mData.addAll(tempList);
        
        notifyDataSetChanged();
        
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        BBsThemeZxBean entity = mData.get(position);
        
        String tempId = entity.getFrom().getID();
        tempId=tempId.trim();
        // Relies on getViewTypeCount: a non-null convertView handed back for this type was
        // inflated by the same branch, so its tag is the matching HolderView.
        int type = getItemViewType(position);
        if (type == IMsgViewType.IMVT_COM_MSG)
        {
            HolderView holderViewLeft = null;
            if (convertView == null)
            {
                convertView = mLayoutInflater.inflate(R.layout.bbs_theme_zx_item_left_layout, null);
                
                holderViewLeft = new HolderView();
                holderViewLeft.time = (TextView) convertView.findViewById(R.id.zx_sendtime);
                holderViewLeft.content = (TextView) convertView.findViewById(R.id.zx_chatcontent);
                holderViewLeft.img = (ImageView) convertView.findViewById(R.id.zx_img);
                
                // Set once per new view; it lets links in the HTML content respond to taps and
                // stays in effect through recycling.
                holderViewLeft.content.setMovementMethod(LinkMovementMethod.getInstance());
                
                convertView.setTag(holderViewLeft);
            }
            else
            {
                holderViewLeft = (HolderView) convertView.getTag();
            }
            // Shows the message's full date and time.
            holderViewLeft.time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(),
                    "yyyy-MM-dd HH:mm:ss"));
            // The content is HTML; fromHtml turns its markup into styled text and link spans.
            holderViewLeft.content.setText(Html.fromHtml(entity.getContent()));
            WzhZkApplication.displayUserDefalue("http://api.forum.example" + mData.get(position).getFrom().getFace(),
                    holderViewLeft.img);
            
        }
        else
        {
            // Same holder and bindings as the left side; only the inflated layout differs.
            HolderView holderViewRight = null;
            if (convertView == null)
            {
                convertView = mLayoutInflater.inflate(R.layout.bbs_theme_zx_item_right_layout, null);
                
                holderViewRight = new HolderView();
                holderViewRight.time = (TextView) convertView.findViewById(R.id.zx_sendtime);
                holderViewRight.content = (TextView) convertView.findViewById(R.id.zx_chatcontent);
                holderViewRight.img = (ImageView) convertView.findViewById(R.id.zx_img);
                holderViewRight.content.setMovementMethod(LinkMovementMethod.getInstance());
                convertView.setTag(holderViewRight);
            }
            else
            {
                holderViewRight = (HolderView) convertView.getTag();
            }
            
            holderViewRight.time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(),
                    "yyyy-MM-dd HH:mm:ss"));
            holderViewRight.content.setText(Html.fromHtml(entity.getContent()));
            WzhZkApplication.displayUserDefalue("http://api.forum.example" + mData.get(position).getFrom().getFace(),
                    holderViewRight.img);
        }
        
        return convertView;
    }
    
    private class HolderView
    {
        public TextView time;
        public TextView content;
        public ImageView img;
    }
    
}
