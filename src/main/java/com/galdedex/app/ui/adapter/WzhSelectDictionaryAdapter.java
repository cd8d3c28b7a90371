/*
 * List adapter that shows each dictionary entry's Name field in a single text view.
 */
package com.galdedex.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.modle.zkcx.WzhZsjhDictionaryBean;

public class WzhSelectDictionaryAdapter extends MyBaseAdapter<WzhZsjhDictionaryBean> {

    public WzhSelectDictionaryAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view passed in is discarded, so no
        // holder is kept.
        view= mLayoutInflater.inflate(R.layout.zs_popu_item_layout,null);
        TextView txt= (TextView) view.findViewById(R.id.popu_ttx_id);
        txt.setText(mData.get(position).Name);
        return view;
    }
}
