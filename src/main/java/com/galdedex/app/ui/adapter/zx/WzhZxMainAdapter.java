/*
 * Shows a news list that mixes two row layouts. Items with an empty face are text articles with a
 * title, a description, a date and a "newest" label. Items with a face are advert rows with an
 * image and a title. getItemViewType chooses the layout from the face field, and getViewTypeCount
 * reports two, so the list recycles views only within one type and getView can cast the recycled
 * tag to that type's holder. Both branches cast the context to MyBaseActivity, so the adapter must
 * be built with such an activity.
 */
package com.galdedex.app.ui.adapter.zx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.zx.WzhZxListBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.StringUtil;

/**
 * 资讯adapter
 */
public class WzhZxMainAdapter extends MyBaseAdapter<WzhZxListBean> {
    /**
     * Value returned for items whose face is empty.
     */
    private final static int TYPE_ONE = 0;         //普通类型

    /**
     * Value returned for items that carry a face image.
     */
    private final static int TYPE_TWO = 1;          //广告类型

    public WzhZxMainAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemViewType(int position) {
        WzhZxListBean listBean = mData.get(position);
        // An empty face, as judged by StringUtil.isEmptyString, selects the article layout. Any
        // other value selects the advert layout.
        return StringUtil.isEmptyString(listBean.getFace())?TYPE_ONE:TYPE_TWO;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of distinct values getItemViewType returns. Otherwise a view
        // of the other layout could be recycled here and the holder cast in getView would fail.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if(type == TYPE_ONE){
            HolderView holderView = null;
            if (convertView == null) {
                holderView = new HolderView();
                convertView = mLayoutInflater.inflate(R.layout.wzh_zx_list_item_layout, null);
                convertView.setTag(holderView);
                holderView.hot = (TextView) convertView.findViewById(R.id.zx_list_item_hot_id);
                holderView.name = (TextView) convertView.findViewById(R.id.zx_list_item_name_id);
                holderView.sm = (TextView) convertView.findViewById(R.id.zx_list_item_sm_id);
                holderView.time = (TextView) convertView.findViewById(R.id.zx_list_item_time_id);

            } else {
                holderView = (HolderView) convertView.getTag();
            }

            ((MyBaseActivity)mContext).readerContaint(mData.get(position).getID(),new View[]{holderView.name,holderView.sm});


            // Marks the row as newest when its date is within a day of now.
            boolean isHot = AppConfig.convertTime(AppConfig.getNowTime(), AppConfig.getFormatTime(mData.get(position).getIntime(), "yyyy-MM-dd HH:mm:ss"));

            // Visibility is set in both branches because a recycled row keeps the state of the
            // item it showed before. Setting GONE hides a label left over from an earlier recent
            // item.
            if(isHot){
                holderView.hot.setText("最新");
                holderView.hot.setVisibility(View.VISIBLE);
            }else{
                holderView.hot.setVisibility(View.GONE);
            }
            holderView.name.setText(mData.get(position).getTitle());
            holderView.sm.setText(mData.get(position).getDescription());
            // The row shows the date to the day, while the recency check above compares the full
            // timestamp down to the second.
            holderView.time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(),"yyyy-MM-dd"));
        }else{
            HolderViewAdvert holderViewAdvert = null;
            if(convertView == null){
                // The image sizing and side margins below are applied only once, when an advert
                // row is first inflated. Recycled advert rows keep them.
                convertView = mLayoutInflater.inflate(R.layout.wzh_zx_item_advert_layout, null);
                holderViewAdvert = new HolderViewAdvert();
                holderViewAdvert.img = (ImageView) convertView.findViewById(R.id.zx_item_advert_img_id);
                holderViewAdvert.title = (TextView) convertView.findViewById(R.id.zx_item_advert_title_id);
                ((MyBaseActivity)mContext).setParaentLinearLayoutViewHeight(116,610,AppConfig.getScreenWidth()-mContext.getResources().getDimension(R.dimen.space_6)*2,holderViewAdvert.img);
                // The activity helper has just sized the image from the screen width minus two
                // space_6 margins. These params then get exactly those margins on each side, so
                // the image fills the width the size was computed for.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holderViewAdvert.img
                        .getLayoutParams();

                // The dimension is truncated to whole pixels.
                lp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.space_6);
                lp.rightMargin = (int) mContext.getResources().getDimension(R.dimen.space_6);

                holderViewAdvert.img.setLayoutParams(lp);
                convertView.setTag(holderViewAdvert);
            }else{
                holderViewAdvert = (HolderViewAdvert) convertView.getTag();
            }
            // Same URL scheme as the avatar: the fixed host prefix followed by the item's face
            // path.
            WzhZkApplication.display("http://api.example" + mData.get(position).getFace(),holderViewAdvert.img);
            holderViewAdvert.title.setText(mData.get(position).getTitle());
        }
        return convertView;
    }

    /**
     * Holder for article rows, stored in the tag of views inflated from the article layout.
     */
    private class HolderView {
        TextView name;
        TextView sm;
        TextView time;
        TextView hot;

    }

    /**
     * Holder for advert rows. Keeping it a separate type from HolderView is what makes the
     * view-type split in getView necessary.
     */
    private class HolderViewAdvert{
        ImageView img;
        TextView title;
    }
}
