/*
 * Shows a theme's pictures as fixed-size square thumbnails in a four-column grid, loading each
 * image from the forum host plus the item's path. The constructor computes the cell size once from
 * the screen width, and getView applies it when a cell is first inflated. Tapping any cell opens
 * the theme detail screen with the id and title this adapter holds, which BBsThemeListAdapter
 * supplies through setData before adding the picture paths.
 */
package com.galdedex.app.ui.adapter.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.bbs.BBsThemeDetailActivity;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.utils.AppConfig;

public class BBsThemeGridAdapter extends MyBaseAdapter<String>
{
    /**
     * Side length in pixels of each square thumbnail; it is computed once, so it stays fixed for
     * the adapter's lifetime.
     */
    private int cellSize;
    public BBsThemeGridAdapter(Context context)
    {
        super(context);
        // Subtracts four space_10 gaps and three space_8 gaps from the screen width. For example,
        // with width 1080, space_10 = 30 and space_8 = 24: 1080 − 120 − 72 = 888, and 888 / 4 =
        // 222 px per cell.
        int temp = AppConfig.getScreenWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.space_10) * 4
                - mContext.getResources().getDimensionPixelOffset(R.dimen.space_8) * 3;
        // Integer division drops the remainder, so up to three pixels of the row stay unused.
        cellSize = temp / 4;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        HolderView holderView = null;
        if (convertView == null)
        {
            // Inflating with a null parent ignores the item root's XML layout params, so the image
            // size is set explicitly below; this happens once per new view and is kept when the
            // view is recycled.
            convertView = mLayoutInflater.inflate(R.layout.bbs_theme_grid_item_layout, null);
            holderView = new HolderView();
            holderView.linearLayout = (LinearLayout) convertView.findViewById(R.id.theme_grid_linear);
            holderView.img = (ImageView) convertView.findViewById(R.id.theme_grid_img);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellSize, cellSize);
            holderView.img.setLayoutParams(lp);
            convertView.setTag(holderView);
        }
        else
        {
            holderView = (HolderView) convertView.getTag();
        }
        
        // Item strings are relative paths appended to the forum host.
        WzhZkApplication.display("http://api.forum.example" + mData.get(position), holderView.img);
        
        // A new listener is set on each bind, and the click target is the whole cell layout rather
        // than just the image.
        holderView.linearLayout.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // The id and title belong to the theme, not to the picture, so every cell of one
                // grid opens the same theme.
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startMyActivity(intent, BBsThemeDetailActivity.class);
            }
        });
        
        return convertView;
    }
    
    private class HolderView
    {
        public LinearLayout linearLayout;
        public ImageView img;
    }
    
}
