/*
 * List adapter that shows each subject's name and reuses recycled rows through a holder stored as
 * the view tag.
 */
package com.galdedex.app.ui.adapter.answer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.galdedex.app.ui.modle.gf.WzhGfSubjectListBean;

public class WzhOnlineAnswerAdapter extends MyBaseAdapter<WzhGfSubjectListBean> {

    public WzhOnlineAnswerAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HolderView holderView;
        // Only a freshly inflated row needs its text view looked up. A recycled row already
        // carries its holder in the tag, so findViewById runs once per row view.
        if(view==null){
            view=mLayoutInflater.inflate(R.layout.wzh_online_answer_item_layout,null);
            holderView=new HolderView();
            holderView.txt= (TextView) view.findViewById(R.id.answer_item_name_id);
            view.setTag(holderView);
        }else {
            holderView= (HolderView) view.getTag();
        }
        // Runs on both paths because a recycled row still shows the text of whatever position it
        // held last.
        holderView.txt.setText(mData.get(position).getName());
        return view;
    }

    private class HolderView{
        TextView txt;
    }
}
