/*
 * Splash screen that shows a welcome image, counts down on screen and then opens the next screen.
 * init sets up the countdown label and the bottom area and starts a CountDownTimer that drives the
 * label. It also posts this Runnable to fire one second after the timer ends and requests the
 * advert list. success stores the first banner URL, which is shown on a later launch. The delayed
 * run and the skip button both lead to startActivityThis, which picks the next screen, handles a
 * view-intent link and finishes.
 */
package com.galdedex.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.ui.modle.advert.AdvertEnum;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.TDevice;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.util.List;

/**
 * 描述：欢迎界面 Activity
 */
public class WzhWelcomeActivity extends MyBaseActivity<List<AdvertBean>> implements Runnable {

    /**
     * Holds the delayed run of this activity; the skip button and onDestroy remove it so the next
     * screen is not started twice or after teardown.
     */
    private Handler mHandler;
    private CountDownTimer mCountDownTimer;
    private ImageView mImageView;
    private TextView mTimeNum;
    /**时间*/
    private int mTime = 6 * 1000;
    /**时间txt*/
    private int mNum = 6;


    @Override
    protected void init() {
        initContentView(R.layout.wzh_welcom_main_layout);
        mImageView = (ImageView) findViewById(R.id.welcom_img_id);
        mTimeNum = (TextView) findViewById(R.id.welcome_time_txt_id);
        RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) mTimeNum.getLayoutParams();
        // Places the countdown label below the status bar plus a 12-space margin, so it is not
        // hidden behind the bar.
        lp.topMargin = TDevice.getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.space_12);
        setText();
        setParaentRelaitaveLayoutViewHeight(124, 645, AppConfig.getScreenWidth(),
                findViewById(R.id.welcom_img_buttom_root_id));
        RelativeLayout.LayoutParams lp2 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.welcom_img_buttom_root_id)
                .getLayoutParams();
        // Pins the bottom area to the bottom edge of its parent.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The URL was saved by an earlier success. When nothing is stored yet, the bundled
        // background drawable is shown.
        String url = SharedPreferencesUtil.getInstance().getWelcomFace();
        if (!StringUtil.isEmptyString(url)) {
            WzhZkApplication.displayWelcom("http://api.example" + url, mImageView, null);
        } else {
            mImageView.setBackgroundResource(R.drawable.welcome_bg);
        }
        countdown();
        mHandler = new Handler();
        // With mTime at 6000 ms, the jump fires at 7000 ms, one second after the timer's onFinish
        // has set the label to 0.
        mHandler.postDelayed(this, mTime+1000);
        getData();
    }

    private void setText() {
        // The colour range runs from index 2 to one before the end, which covers the number. With
        // mNum 6, "还有6秒" has four characters, so indices 2 to 3 select the digit.
        String temp = "还有"+mNum+"秒";
        mTimeNum.setText(AppConfig.textViewColor(this, temp, R.color.welcome_time_txt_color, 2, temp.length()-1));
    }

    /** 倒计时 */
    private void countdown() {
        // onTick decrements mNum once per tick. onFinish forces it to 0, so the label ends at zero
        // however many ticks were delivered.
        mCountDownTimer = new CountDownTimer(mTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mNum--;
                setText();
            }

            @Override
            public void onFinish() {
                mNum = 0;
                setText();
            }
        };
        mCountDownTimer.start();
    }

    // 判断是否启动的应用程序
    private void initStartType() {
        // For a view-intent link, the host is upper-cased and looked up as an AdvertEnum constant.
        // The path, with every "/" removed, becomes the parameter, so "/12" becomes "12".
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {// 外网分享启动Activity
            // 获取intent对象
            Intent intent = getIntent();
            // 获取Uri对象
            Uri uri = intent.getData();
            // 参数
            String prame = uri.getPath();
            String type = uri.getHost();
            if (!StringUtil.isEmptyString(prame))
                prame = prame.replace("/", "");
            if (!StringUtil.isEmptyString(type))
                type = StringUtil.toUpperCaseString(type);
            // valueOf throws for a name that is not a constant. The exception is swallowed, so an
            // unknown link just opens no extra screen.
            try {
                AdvertEnum em = AdvertEnum.valueOf(AdvertEnum.class, type);
                if (em != null) {
                    Intent in = AppConfig.startTypeActivity(false, em.getValue(), prame, this);
                    startMyActivity(in);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void getData() {
        // The request tool and type token are built once, on the first call, and reused
        // afterwards.
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<List<AdvertBean>>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<AdvertBean>>() {
            };
        }
        mHttpRequestTool.cloneRequest(Method.GET, "http://api.example/Ad/Loading", mTypeToken, this.getClass()
                .getSimpleName(), "ADVERT_WEL");
    }

    @Override
    public void success(List<AdvertBean> data) {
         // Only the first banner's URL is stored. It replaces the saved welcome image for the next
         // launch; the image already on screen does not change.
         if(data!=null&&data.size()>0){
             String url = data.get(0).getBanner();
             SharedPreferencesUtil.getInstance().setWelcomFace(url);
         }
        super.success(data);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.welcome_tg_click_id:// 跳过
                mHandler.removeCallbacks(this);
                mCountDownTimer.cancel();
                startActivityThis();
                break;
        }
        super.click(v);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending run so a destroyed splash does not launch the next screen.
        mHandler.removeCallbacks(this);
        mImageView.setBackgroundResource(0);
        mImageView = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void startActivityThis() {
        // A true flag opens MainActivity and a false one opens WzhGuideMainActivity.
        if (SharedPreferencesUtil.getInstance().getFirstStartApp())
            startMyActivity(MainActivity.class);
        else
            startMyActivity(WzhGuideMainActivity.class);
        // The link target is started after the main or guide screen, so it opens on top of it.
        initStartType();
        finish();
    }

    /** 启动下一个页面 */
    @Override
    public void run() {
        // Fires from mHandler one second after the countdown ends, unless the skip button removed
        // it first.
        startActivityThis();
    }

}
