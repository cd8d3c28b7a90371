/*
 * Shows a menu screen built from server-supplied entries and routes each tap to another screen. On
 * start it requests a popup ad and the menu list. The list request has its own request tool and
 * callback, so its results build item views and never reach this activity's String-typed success.
 * An authentication dialog shares the activity's request tool: a non-empty code is posted, and
 * success saves the authenticated flag and opens a screen chosen by the request type.
 */
package com.galdedex.app.ui.activity.zkcx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.zx.WzhZxMainActivity;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Its generic type is String because the authentication response passes through the inherited
 * callback as a String.
 */
public class WzhZkcxMainActivity extends MyBaseActivity<String> implements View.OnClickListener {
    private LinearLayout mModleRoot;
    /**
     * Holds the most recently inflated authentication dialog view, which the shared button
     * listener reads for the code text and for the tag holding the request type.
     */
    private View mAlterView;
    /**
     * Both dialog buttons use this listener, so only BUTTON_POSITIVE submits and the negative
     * button skips straight to restoring the showing flag.
     */
    DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            if (which == DialogInterface.BUTTON_POSITIVE) {
                EditText txt = (EditText) mAlterView.findViewById(R.id.authen_edit_id);
                // The tag was set when the dialog was built and is passed on as the request type
                // that success later branches on.
                String type = (String) mAlterView.getTag();
                String temp = txt.getText().toString();
                if (StringUtil.isEmptyString(temp)) {
                    // Keep the dialog open by marking it as not showing before it tries to dismiss
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField(
                                "mShowing");
                        field.setAccessible(true);
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DebugUntil.createInstance().toastStr("密保卡不能为空！");
                    return;
                }
                // The request is sent only when the code is non-empty; the empty case returned
                // above with the dialog still up.
                getData(temp, type);
            }
            // Sets the superclass's mShowing flag back to true so the dismiss that follows the
            // click closes the dialog as usual, including on cancel.
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField(
                        "mShowing");
                field.setAccessible(true);
                field.set(dialog, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void init() {
        initContentView(R.layout.wzh_zksx_main_layout);
        setTitleText(R.string.main_txt_3);
        mModleRoot = (LinearLayout) findViewById(R.id.csg_modle_root_id);
        getAdData("http://service.example/Ad/pop_Senior", "ad_Senior");
        getModleData();
    }

    /**
     * Builds the non-cancelable code-entry dialog; because setCancelable is false, it can be left
     * only through its two buttons. The type is stored as the view tag for the click listener.
     */
    private void alertAuthen(String type) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        mAlterView = LayoutInflater.from(this).inflate(R.layout.wzh_authentication_dialog_layout,
                null);
        mAlterView.setTag(type);
        dialog.setPositiveButton("确定", click);
        dialog.setNegativeButton("取消", click);
        dialog.setCancelable(false);
        dialog.setView(mAlterView);
        // The buttons exist only after show(), so their text colours are set afterwards.
        AlertDialog dia = dialog.show();
        Button positiveButton = dia.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.app_ls_color));
        Button negativeButton = dia.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.app_ls_color));
    }

    /**
     * Creates the shared request tool and its String type token on first use, with this activity
     * as the callback, then posts the code as the last URL path segment.
     */
    private void getData(String code, String type) {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<String>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<String>() {
            };
        }
        mHttpRequestTool.cloneRequest(Request.Method.POST, "http://service.example/User/Authentication/" + code, mTypeToken,
                getClass().getSimpleName(), type);
        super.getData();
    }

    @Override
    public void success(String data) {
        SharedPreferencesUtil.getInstance().setDefaultAuthentication(true);
        // mRequestType "type1" opens the source detail screen, and any other value opens the
        // volunteer query list. The authenticated flag is stored before either screen opens.
        if (mRequestType.equals("type1")) {
            startMyActivity(WzhSourceDetailActivity.class);
        } else {
            startMyActivity(WzhZyckActivity.class);
        }
        super.success(data);
    }

    /**
     * Returns without changes on a null or empty list; otherwise it inflates one row per entry and
     * appends them to mModleRoot in list order.
     */
    private void initModelView(List<AdvertBean> data) {

        if (data == null || data.size() <= 0) {
            return;
        }

        for (AdvertBean advertBean : data) {
            View view = LayoutInflater.from(this).inflate(R.layout.wzh_modle_item_layout, null);
            View root = view.findViewById(R.id.modle_menu_click_root_id);
            root.setOnClickListener(this);
            // The bean is stored as the tag so onClick can recover which entry was tapped.
            root.setTag(advertBean);
            TextView title = (TextView) view.findViewById(R.id.modle_menu_txt_id);
            TextView sm = (TextView) view.findViewById(R.id.modle_menu_remark_id);
            TextView stute = (TextView) view.findViewById(R.id.modle_item_stute_id);
            stute.setText(advertBean.getTextState());
            ImageView icon = (ImageView) view.findViewById(R.id.modle_menu_img_id);
            title.setText(advertBean.getTitle());
            sm.setText(advertBean.getExplain());
            // The banner value is a path, so the host is prefixed to form the image URL.
            WzhZkApplication.display("http://service.example" + advertBean.getBanner(), icon);
            mModleRoot.addView(view);
        }
    }

    private void getModleData() {
        HttpRequestTool<List<AdvertBean>> requestTool = new HttpRequestTool<List<AdvertBean>>();
        TypeToken<List<AdvertBean>> typeToken = new TypeToken<List<AdvertBean>>() {
        };
        // A separate callback is used because the activity's own callback expects a String, not a
        // list. On success it closes the progress dialog itself and then builds the rows, while
        // failures go through the activity's normal failure handling.
        requestTool.setHttpCallBackUi(new HttpCallBackUi<List<AdvertBean>>() {

            @Override
            public void success(List<AdvertBean> data) {
                dissmisCustomProgressDialog();
                initModelView(data);
            }

            @Override
            public void failed(VolleyError error) {
                WzhZkcxMainActivity.this.failed(error);
            }

            @Override
            public void requestType(String Type) {

            }

        });
        requestTool.cloneRequest(Request.Method.GET, "http://service.example/Ad/ChuShenggao", typeToken,
                getClass().getSimpleName(), "CSG_TEXT_ADVERT");
        super.getData();
    }

    @Override
    public void onClick(View v) {
        // Acts only on menu rows that carry a bean tag, so a tap on any other view is ignored.
        if (v.getId() == R.id.modle_menu_click_root_id && v.getTag() != null) {
            AdvertBean temp = (AdvertBean) v.getTag();
            // The entry with this exact title opens the news list with a fixed id and its title.
            // Every other entry is sent to the screen that AppConfig.startTypeActivity picks from
            // the entry's type and param.
            if (temp.getTitle().equals("初升高资讯")) {
                Intent in = new Intent();
                in.putExtra("title", temp.getTitle());
                in.putExtra("id", "7");
                startMyActivity(in, WzhZxMainActivity.class);
            } else {
                startMyActivity(AppConfig.startTypeActivity(false, temp.getType(), temp.getParam(), this));
            }
        }
    }
}
