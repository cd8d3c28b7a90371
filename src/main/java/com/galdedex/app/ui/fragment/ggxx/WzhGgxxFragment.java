/*
 * Lists schools of the category held in mKey, with a top block of up to eight recommended schools
 * above the paged list. notifyData waits 200 ms, then requests the recommendations and the first
 * list page through one shared HttpRequestTool, each request tagged with its own name. success
 * tells the responses apart by that tag: list pages go to the base class, and recommendations fill
 * or hide the top block. Tapping a top item or a list item opens the detail screen with the school
 * id. setKey has to be called before any request, because mKey is part of both URLs.
 */
package com.galdedex.app.ui.fragment.ggxx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.zyxx.WzhYxDetailActivity;
import com.galdedex.app.ui.adapter.gzxx.WzhGzxxMainAdapter;
import com.galdedex.app.ui.fragment.WzhTopVisableFragment;
import com.galdedex.app.ui.modle.school.SchoolListBean;

import java.util.List;

public class WzhGgxxFragment extends WzhTopVisableFragment<SchoolListBean> {
    private String mKey;

    public void setKey(String key){
        mKey=key;
    }

    /**
     * Slots are filled in array order, so the sixth recommendation goes into item_7 and the
     * seventh into item_6.
     */
    private int[] arrRoot=new int[]{R.id.cee_mxtj_advert_item_1,R.id.cee_mxtj_advert_item_2
                                   ,R.id.cee_mxtj_advert_item_3,R.id.cee_mxtj_advert_item_4
                                  ,R.id.cee_mxtj_advert_item_5,R.id.cee_mxtj_advert_item_7
                                  ,R.id.cee_mxtj_advert_item_6,R.id.cee_mxtj_advert_item_8};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.wzh_gzxx_fragment_layout, container,false);
        return mView;
    }



    @Override
    protected void init() {
        mAdapter=new WzhGzxxMainAdapter(getActivity());
        super.init();
    }

    @Override
    protected void getData() {
        // The tool and the type token are created once on first use and then shared by both
        // requests; both responses are parsed as a List of SchoolListBean.
        if (mHttpRequestTool==null) {
            mHttpRequestTool = new HttpRequestTool<>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<SchoolListBean>>() {
            };
        }
        // The URL is School/ plus the key plus the page suffix from getCurrentPage(0), and the tag
        // "SCHOOL_LIST" routes the response to the base list in success.
        mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/School/"+mKey+getCurrentPage(0), mTypeToken, getClass().getSimpleName(),"SCHOOL_LIST");
        super.getData();
    }

    protected void getDataRecommend(){
        if (mHttpRequestTool==null) {
            mHttpRequestTool = new HttpRequestTool<>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<SchoolListBean>>() {
            };
        }
        // The recommendation URL has no page suffix, and its "SCHOOL_RECOMMEND" tag sends the
        // result to the top block instead of the list.
        mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/School/"+mKey+"/Recommend", mTypeToken, getClass().getSimpleName(),"SCHOOL_RECOMMEND");
        super.getData();
    }

    @Override
    public void success(List<SchoolListBean> data) {
        dissmisCustomProgressDialog();
        // A null response only closes the progress dialog; the list and the top block stay as they
        // were.
        if (data!=null){
            if (mRequestType.equals("SCHOOL_LIST")) {
                super.success(data);
            }else if (mRequestType.equals("SCHOOL_RECOMMEND")){
                // An empty recommendation list hides the whole top block instead of leaving empty
                // slots.
                if (data.size()>0){
                    initTopView(data);
                    mView.findViewById(R.id.top_root_id).setVisibility(View.VISIBLE);
                    initVisableView();
                }else {
                    mView.findViewById(R.id.top_root_id).setVisibility(View.GONE);
                }
            }
        }
    }

    private void initTopView(List<SchoolListBean> data){
       // One to three results show only the first row, and four or more show both rows; for
       // example, five results show both rows and fill five slots.
       if (data.size()>0&&data.size()<=3){
           mView.findViewById(R.id.advert_top_root_1).setVisibility(View.VISIBLE);
       }
        if (data.size()>3){
            mView.findViewById(R.id.advert_top_root_1).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.advert_top_root_2).setVisibility(View.VISIBLE);
        }else if (data.size()==0){
            mView.findViewById(R.id.advert_top_root_1).setVisibility(View.GONE);
            mView.findViewById(R.id.advert_top_root_2).setVisibility(View.GONE);
        }

        int size=data.size();
        // The count is capped at eight to match the length of arrRoot, so twelve results fill
        // eight slots and the other four are not shown.
        if (size>8)
            size=8;
        for (int i=0;i<size;i++){
            View v=mView.findViewById(arrRoot[i]);
            v.setVisibility(View.VISIBLE);
            ImageView img=(ImageView)v.findViewById(R.id.zxcp_main_item_img_id);
            TextView txt=(TextView)v.findViewById(R.id.zxcp_main_item_title_id);

            WzhZkApplication.display("http://api.example"+data.get(i).getFace(),img);
            txt.setText(data.get(i).getName());
            // Each slot keeps its bean as its tag, so the listener reads the clicked school from
            // the view and passes position 0.
            v.setTag(data.get(i));
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SchoolListBean temp= (SchoolListBean) v.getTag();
                    itemClick(temp, 0);
                }
            });
        }
    }

    @Override
    public void notifyData() {
        // Nothing is reloaded once isNotify is set; otherwise the recommendations are requested
        // first and the list page second, after a 200 ms delay.
        if (!isNotify){
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    getDataRecommend();
                    getData();
                }
            }, 200);
        }


    }

    @Override
    protected void itemClick(SchoolListBean data, int pos) {
        Intent in=new Intent();
        // The detail activity receives the school id and the type string "gz_detai".
        in.putExtra("id", data.getID());
        in.putExtra("type","gz_detai");
        startMyActivity(in, WzhYxDetailActivity.class);
        super.itemClick(data, pos);
    }
}
