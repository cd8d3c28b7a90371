/*
 * Shows a subject page as a list. Position 0 is a header row that renders an item's content as
 * HTML in a web view, and every other position is a plain row with name and description. The row
 * type depends only on position, so addTopData, which inserts at index 0, is how the header item
 * is put in place. The header's HTML is loaded once per inflated header view, tracked by a flag
 * kept in that view's holder.
 */
package com.galdedex.app.ui.adapter.zy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.custorm.webview.MyAppWebView;
import com.galdedex.app.ui.modle.school.SchoolListBean;
import com.galdedex.app.utils.AppConfig;

/**
 * 专业adapter
 */
public class WzhZyMainAdapter extends MyBaseAdapter<SchoolListBean> {

    public final static int TYPE_ONE = 0;         //顶部类型

    public final static int TYPE_TWO = 1;          //列表类型

    /**
     * Inserting at index 0 shifts every existing item down by one. A second call leaves the
     * earlier header item at position 1, where it is drawn as an ordinary row.
     */
    public void addTopData(SchoolListBean item){
        if(item != null){
            mData.add(0,item);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only the index is checked, never the item. Whatever sits at index 0 is drawn with the
        // header layout, even an ordinary item if addTopData was never called.
        return position == 0?TYPE_ONE:TYPE_TWO;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public WzhZyMainAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        HolderViewTop holderViewTop = null;
        SchoolListBean item = mData.get(position);
        if(type == TYPE_ONE){
            if(convertView == null){
                convertView = mLayoutInflater.inflate(R.layout.wzh_zy_list_item_top_layout, null);
                holderViewTop = new HolderViewTop();
                holderViewTop.webview = (MyAppWebView) convertView.findViewById(R.id.detail_webview_1);
                holderViewTop.ys = (RelativeLayout) convertView.findViewById(R.id.detail_zsjhs_click_id);
                holderViewTop.zyroot = (LinearLayout) convertView.findViewById(R.id.zy_have_root_id);
                convertView.setTag(holderViewTop);
            }else{
                holderViewTop = (HolderViewTop) convertView.getTag();
            }
            // The flag belongs to the holder of this view, not to the item. The first bind loads
            // the HTML, and later binds of the same view leave the web view untouched.
            if(!holderViewTop.isLoad){
                // The content is passed through AppConfig.getStringToImg before being loaded as
                // HTML.
                holderViewTop.webview.loadTextToHtml(AppConfig.getStringToImg(item.getContent()));
                holderViewTop.isLoad = true;
            }
        }else {
            HolderView holderView = null;
            if(convertView == null){
                holderView = new HolderView();
                convertView = mLayoutInflater.inflate(R.layout.wzh_gzxx_xx_item_layout, null);
                holderView.name = (TextView) convertView.findViewById(R.id.gzxx_name_id);
                holderView.hot = (TextView) convertView.findViewById(R.id.gzxx_hot_id);
                holderView.sm = (TextView) convertView.findViewById(R.id.gzxx_sm_id);
                convertView.setTag(holderView);
            }else{
                holderView = (HolderView) convertView.getTag();
            }
            holderView.name.setText(item.getName());
            holderView.sm.setText(item.getDescription());
        }
        return convertView;
    }

    private class HolderView {
        TextView name;
        TextView sm;
        TextView hot;

    }

    /**
     * Holder for the header row. isLoad starts false for each new header view, so the content
     * loads on its first bind.
     */
    private class HolderViewTop{
        MyAppWebView webview;
        LinearLayout zyroot;
        boolean isLoad;
        RelativeLayout ys;
    }
}
