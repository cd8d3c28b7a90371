/*
 * Shows image thumbnails as squares in a four-column grid and opens an image viewer on tap. It
 * sizes cells like BBsThemeGridAdapter but subtracts only two outer space_10 margins, so cells
 * come out wider: with width 1080, space_10 = 30 and space_8 = 24, a cell is (1080 − 60 − 72) / 4
 * = 237 px. Tapping a cell passes its position together with the adapter's list field to
 * BBsThemeImageScanActivity.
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
import com.galdedex.app.ui.activity.bbs.BBsThemeImageScanActivity;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.utils.AppConfig;

import java.io.Serializable;

public class BBsThemeGridImgAdapter extends MyBaseAdapter<String>
{
    /**
     * Square cell edge in pixels, computed once in the constructor.
     */
    private int cellSize;
    
    public BBsThemeGridImgAdapter(Context context)
    {
        super(context);
        
        // Only two space_10 margins are removed here, against four in BBsThemeGridAdapter, so the
        // same screen yields larger cells.
        int temp = AppConfig.getScreenWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.space_10) * 2
                - mContext.getResources().getDimensionPixelOffset(R.dimen.space_8) * 3;
        cellSize = temp / 4;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        HolderView holderView = null;
        if (convertView == null)
        {
            // With a null parent the root's XML layout params are not applied, so the image gets
            // explicit square params once per newly inflated cell.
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
        // The item is a path relative to the forum host.
        WzhZkApplication.display("http://api.forum.example" + mData.get(position), holderView.img);
        
        holderView.linearLayout.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // Position is final so the anonymous listener can capture it; each rebind installs
                // a fresh listener carrying the current position.
                intent.putExtra("pos", position);
                // The cast is checked only at run time: the list object must implement
                // Serializable, or the cast throws ClassCastException when the cell is tapped.
                intent.putExtra("list", (Serializable)list);
                
                startMyActivity(intent, BBsThemeImageScanActivity.class);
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
