/*
 * Shows one forum: its posts in a paged, refreshable list, and a header with the forum's name,
 * counts, icon and follow button. init reads the forum id, then getData loads the posts through
 * the base class callback while getSchoolDetail fetches the forum record, which addListHeader
 * turns into the header. The follow button sends POST or DELETE in addGzAddDelete and then reloads
 * the header from the server. Returning from the add-post screen with success bumps addNum and
 * reloads both. finish sends isGz and addNum back to BBsAttentionActivity or
 * BBsMyAttentionActivity, depending on the search and flag extras.
 */
package com.galdedex.app.ui.activity.bbs;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.adapter.bbs.BBsThemeListAdapter;
import com.galdedex.app.ui.modle.bbs.BBsThemeListBean;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.util.List;

public class BBsThemeActivity extends MyRefreshActivity<BBsThemeListBean> {
    /**
     * Inflated once and reused, so reloading the header does not add a second one.
     */
    private View mHeaderView;
    private Button mGzAddButton;
    private LinearLayout mZX;
    private TextView mGzTextView, mTzTextView;
    /**
     * Forum id from the "id" extra; it goes into every request here and to the add-post screen.
     */
    private String mId;
    private TextView title;
    /**
     * Count of successful returns from BBsThemeAddActivity, reported as addnum in finish.
     */
    private int addNum;
    /**
     * Follow state last shown on the button, reported as isgz in finish.
     */
    private boolean isGz;

    @Override
    protected void init() {
        initContentView(R.layout.bbs_theme_child_layout);
        title = (TextView) findViewById(R.id.pl_main_top_id);
        title.setTextColor(getResources().getColor(android.R.color.white));
        TextView right = (TextView) findViewById(R.id.pl_main_top_right_id);
        ((ImageView) findViewById(R.id.app_back_img_id)).setBackgroundResource(R.drawable.back);
        findViewById(R.id.pl_main_top_right_root_id).setVisibility(View.VISIBLE);
        findViewById(R.id.title_root_id).setBackgroundColor(
                getResources().getColor(R.color.bbs_title_color));
        right.setText("");
        right.setBackgroundResource(R.drawable.fb);
        // Read before getData, which builds its request from mId.
        mId = getIntent().getStringExtra("id");
        mAdapter = new BBsThemeListAdapter(this);
        super.init();
        mLikeListView.setDividerHeight(15);
        mLikeListView.setBackgroundResource(getResources().getColor(android.R.color.transparent));
        mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the headers there are: the base list's and, once loaded, this screen's.
                int i = position - mLikeListView.getHeaderViewsCount();
                if (i < 0) return;
                itemClick(mAdapter.getItem(i), i);
            }
        });
        // The two requests run independently, so the header may attach after the first rows have
        // appeared.
        getData();
        getSchoolDetail();
    }

    @Override
    protected void getData() {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<BBsThemeListBean>>();
            mTypeToken = new TypeToken<List<BBsThemeListBean>>() {
            };
            mHttpRequestTool.setHttpCallBackUi(this);
        }
        // The forum id and the page string from getCurrentPage(1) are appended straight to the
        // query.
        mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/BBS/Subject?forumID=" + mId + getCurrentPage(1),
                mTypeToken, getClass().getSimpleName(), "LIST");
        super.getData();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.pl_main_top_right_root_id:
                Intent intent = new Intent();
                intent.putExtra("id", mId);
                // Opened for a result, so onActivityResult can check whether a post was added.
                startMyActivityResult(intent, BBsThemeAddActivity.class);
                break;
        }
        super.click(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result carrying success=true counts, so a result without data changes nothing;
        // two added posts leave addNum at 2.
        if (data != null && data.getBooleanExtra("success", false)) {
            addNum++;
            getData();
            getSchoolDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void itemClick(BBsThemeListBean data, int pos) {
        Intent in = new Intent();
        in.putExtra("id", data.getID());
        // Passes the title bar's text, which is the forum name once the header has loaded, not the
        // post's own title.
        in.putExtra("title", title.getText().toString());
        startMyActivity(in, BBsThemeDetailActivity.class);
        super.itemClick(data, pos);
    }

    /**
     * The first call inflates and attaches the header; later calls, after a follow change or a new
     * post, reuse the same views and refresh the texts, state and listeners.
     */
    private void addListHeader(final BBsThemeListBean bean) {
        this.title.setText(bean.getName());
        if (mHeaderView == null) {
            mHeaderView =
                    LayoutInflater.from(BBsThemeActivity.this).inflate(
                            R.layout.bbs_theme_child_header_layout, null);
            mGzTextView = (TextView) mHeaderView.findViewById(R.id.school_gz_num_id);
            mTzTextView = (TextView) mHeaderView.findViewById(R.id.school_tz_num_id);
            mGzAddButton = (Button) mHeaderView.findViewById(R.id.school_add_gz_id);
            mZX = (LinearLayout) mHeaderView.findViewById(R.id.school_add_zx_id);
            // The ZX entry is shown only when the forum has a positive user ID, and only when the
            // header is first inflated.
            if(bean.getUserID()>0){
                mZX.setVisibility(View.VISIBLE);
            }
            mLikeListView.addHeaderView(mHeaderView);
        }
        TextView name = (TextView) mHeaderView.findViewById(R.id.attention_name);
        // Listeners are set again on each call so they use the newest bean.
        mGzAddButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag holds the state set by changeGzStatu, which decides between DELETE and
                // POST.
                addGzAddDelete((Boolean) v.getTag());
            }
        });
        mZX.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The ZX screen needs a login; otherwise the login screen opens.
                if (SharedPreferencesUtil.getInstance().getIsLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("id", bean.getUserID());
                    intent.putExtra("title", bean.getName());
                    startMyActivity(intent, BBsThemeZxActivity.class);
                } else {
                    startMyActivity(WzhUserLoginActivity.class);
                }
            }
        });
        changeGzStatu(bean.isIsAttention());

        ImageView icon = (ImageView) mHeaderView.findViewById(R.id.theme_head_img);
        name.setText(bean.getName());
        mGzTextView.setText(bean.getAttentionCount() + "");
        mTzTextView.setText(bean.getSubjectCount() + "");
        // The face path is appended to the API host to build the icon URL.
        WzhZkApplication.display("http://api.example" + bean.getFace(), icon);
    }

    // 添加 或取消关注
    private void changeGzStatu(boolean isAttention) {
        // The tag and isGz are set together, so the click handler and finish both see the state
        // last shown.
        mGzAddButton.setTag(isAttention);
        isGz = isAttention;
        if (isAttention) {
            mGzAddButton.setBackgroundResource(R.drawable.add_qx_gz_icon);
            mGzAddButton.setTextColor(getResources().getColor(R.color.bbs_ygz_color));
            mGzAddButton.setText("取消关注");
        } else {
            mGzAddButton.setBackgroundResource(R.drawable.add_ygz_icon);
            mGzAddButton.setTextColor(getResources().getColor(android.R.color.white));
            mGzAddButton.setText("+ 关注");
        }
    }

    // 获取学校详情
    private void getSchoolDetail() {
        // Own tool and callback, so this single-object response goes to addListHeader instead of
        // the list's success; a null response or a failure leaves the header as it was.
        HttpRequestTool<BBsThemeListBean> httpUtil = new HttpRequestTool<BBsThemeListBean>();
        TypeToken<BBsThemeListBean> typeUtil = new TypeToken<BBsThemeListBean>() {
        };
        httpUtil.setHttpCallBackUi(new HttpCallBackUi<BBsThemeListBean>() {

            @Override
            public void success(BBsThemeListBean data) {
                if (data != null) {
                    addListHeader(data);
                }
            }

            @Override
            public void requestType(String Type) {
            }

            @Override
            public void failed(VolleyError error) {
            }
        });
        httpUtil.cloneRequest(Request.Method.GET, "http://api.example/BBS/Forum/" + mId,
                typeUtil, getClass().getSimpleName(), "SCHOOL_HEADER");
    }

    // 添加 删除 关注
    private void addGzAddDelete(boolean isAttention) {
        // On success, the progress dialog is closed and the forum detail is reloaded, so the
        // button and counts come from the server rather than being flipped locally; failures go to
        // the activity's error handler.
        HttpRequestTool<String> http = new HttpRequestTool<String>();
        TypeToken<String> token = new TypeToken<String>() {
        };
        http.setHttpCallBackUi(new HttpCallBackUi<String>() {

            @Override
            public void success(String data) {
                dissmisCustomProgressDialog();
                getSchoolDetail();
            }

            @Override
            public void requestType(String Type) {

            }

            @Override
            public void failed(VolleyError error) {
                BBsThemeActivity.this.error(error);
            }
        });
        // 已关注时取消（DELETE），否则添加（POST）
        int method;
        if (isAttention) {
            method = Request.Method.DELETE;
        } else {
            method = Request.Method.POST;
        }
        http.cloneRequest(method, "http://api.example/BBS/Attention/" + mId, token,
                getClass().getSimpleName(), "GZ");
        // This calls the base class getData, not this class's override, so the post list is not
        // requested again.
        super.getData();
    }

    @Override
    public void finish() {
        // Not opened from search: returns to BBsAttentionActivity with top=true plus pos, addnum
        // and isgz, the extras its onNewIntent reads. From search with flag 1, it sends isgz and
        // pos to BBsMyAttentionActivity; any other search case just finishes.
        if (!getIntent().getBooleanExtra("search", false)) {
            Intent in = new Intent();
            in.putExtra("pos", getIntent().getIntExtra("pos", 0));
            in.putExtra("addnum", addNum);
            in.putExtra("isgz", isGz);
            in.putExtra("top", true);
            startMyActivity(in, BBsAttentionActivity.class);
        } else if (getIntent().getIntExtra("flag", 0) == 1) {
            Intent in = new Intent();
            in.putExtra("isgz", isGz);
            in.putExtra("pos", getIntent().getIntExtra("pos", 0));
            startMyActivity(in, BBsMyAttentionActivity.class);
        }
        super.finish();
    }
}
