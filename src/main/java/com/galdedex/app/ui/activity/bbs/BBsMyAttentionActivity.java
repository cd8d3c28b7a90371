/*
 * Lists recent posts from the forums the user follows in a paged, refreshable list, with a header
 * grid of those forums. init starts two independent requests: getAttention uses its own tool and
 * callback to fill data and add the grid header, and getData loads list pages through the base
 * class callback. Because either request may finish first, a click subtracts the header count at
 * the moment of the click. onNewIntent drops a forum the user has just unfollowed from data and
 * refills the grid.
 */
package com.galdedex.app.ui.activity.bbs;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.bbs.BBsMyAttentionHeadAdapter;
import com.galdedex.app.ui.adapter.bbs.BBsThemeListAdapter;
import com.galdedex.app.ui.modle.bbs.BBsThemeListBean;

import java.util.ArrayList;
import java.util.List;

public class BBsMyAttentionActivity extends MyRefreshActivity<BBsThemeListBean> {
    /**
     * Followed forums from the getAttention response; this stays null until a non-empty response
     * arrives.
     */
    List<BBsThemeListBean> data;
    /**
     * Adapter for the header grid, created in addListHeader.
     */
    BBsMyAttentionHeadAdapter adapter;

    @Override
    protected void init() {
        initContentView(R.layout.bbs_theme_child_layout);
        ((TextView) findViewById(R.id.pl_main_top_id)).setText("我的关注");
        mAdapter = new BBsThemeListAdapter(this);
        super.init();
        mAdapter.setData(1, null);
        // mLikeListView is used only after super.init.
        mLikeListView.setDividerHeight(15);
        mLikeListView.setBackgroundResource(getResources().getColor(android.R.color.transparent));
        mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the headers there are: the base list's own and, once loaded, the grid.
                int i = position - mLikeListView.getHeaderViewsCount();
                // A negative index means a header row was clicked, and it is ignored; with 2
                // headers, position 2 maps to item 0.
                if (i < 0) return;
                itemClick(mAdapter.getItem(i), i);
            }
        });
        getAttention();
        getData();
    }

    @Override
    protected void getData() {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<BBsThemeListBean>>();
            mTypeToken = new TypeToken<List<BBsThemeListBean>>() {
            };
            mHttpRequestTool.setHttpCallBackUi(this);
        }

        // The page query from getCurrentPage(1) follows the "?" directly; the response goes to the
        // base class callback.
        mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/BBS/Dynamic?" + getCurrentPage(1),
                mTypeToken, getClass().getSimpleName(), "MyAttentionTheme");
        super.getData();
    }

    @Override
    protected void itemClick(BBsThemeListBean data, int pos) {
        Intent in = new Intent();
        in.putExtra("id", data.getID());
        in.putExtra("title", data.getTitle());
        // Opens the post detail with the post's own id and title.
        startMyActivity(in, BBsThemeDetailActivity.class);
        super.itemClick(data, pos);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default of true leaves the list unchanged for intents without the extra; only an
        // explicit false removes the forum at pos, as BBsThemeActivity.finish sends when flag is
        // 1.
        if (!intent.getBooleanExtra("isgz", true)) {
            data.remove(intent.getIntExtra("pos", 0));
            // The grid is cleared and refilled from data, so it shows the list after the removal.
            adapter.clearAll();
            adapter.addData(data);
        }
    }

    /**
     * Called only with a non-empty data list, which sets the grid's size.
     */
    private void addListHeader() {
        View mHeaderView = LayoutInflater.from(this).inflate(
                R.layout.bbs_my_attention_head_layout, null);
        GridView gridView = (GridView) mHeaderView.findViewById(R.id.my_attention_grid);
        mLikeListView.addHeaderView(mHeaderView);
        int columnWidth = (int) getResources().getDimension(R.dimen.space_80);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(data.size() * (columnWidth + 6), LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(6);
        // NO_STRETCH keeps each column at columnWidth, and one column per forum gives a single
        // horizontal row.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(data.size());
        adapter = new BBsMyAttentionHeadAdapter(this);
        gridView.setAdapter(adapter);
        adapter.addData(data);
    }

    /**
     * Uses its own tool and anonymous callback, so this response never reaches the activity's list
     * success; it asks for the first page with a page size of 1000.
     */
    private void getAttention() {
        HttpRequestTool<List<BBsThemeListBean>> httpUtil =
                new HttpRequestTool<List<BBsThemeListBean>>();
        TypeToken<List<BBsThemeListBean>> typeUtil = new TypeToken<List<BBsThemeListBean>>() {
        };
        httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<BBsThemeListBean>>() {

            @Override
            public void success(List<BBsThemeListBean> forums) {
                // An empty or null response adds no header and leaves data null; failures are
                // ignored.
                if (forums != null && forums.size() > 0) {
                    data = new ArrayList<BBsThemeListBean>();
                    data.addAll(forums);
                    addListHeader();
                }
            }

            @Override
            public void requestType(String Type) {
            }

            @Override
            public void failed(VolleyError error) {
            }
        });
        httpUtil.cloneRequest(Request.Method.GET, "http://api.example/BBS/Attention?pageSize=1000&pageIndex=1",
                typeUtil, getClass().getSimpleName(), "MyAttention");
    }
}
