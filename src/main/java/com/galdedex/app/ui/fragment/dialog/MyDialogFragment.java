/*
 * Shows an advertisement dialog whose image, loaded from a server path, is sized to a fraction of
 * the screen height. Tapping the image opens an activity built from the stored type and param and
 * then closes the dialog; the close button only closes it. A positive time starts a countdown that
 * closes the dialog when it ends, and both click handlers cancel that countdown first. getInstance
 * hands out one shared static fragment and rewrites its arguments on each call, and onCreateDialog
 * reads them back when the dialog is built.
 */
package com.galdedex.app.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.utils.AppConfig;

public class MyDialogFragment extends DialogFragment {
    private static MyDialogFragment myDialogFragment;
    private CountDonw cd;

    /**
     *返回一个MyDialogFragment对象
     * @param imgurl dialog的图片url
     * @param type 条转时的类型
     * @param param 参数
     * @param time 倒计时
     * @return MyDialogFragment对象
     */
    public static MyDialogFragment getInstance(String imgurl,int type,String param,int time){
        // The instance is created only once, so every call returns the same fragment and replaces
        // the image, target and time set by any earlier call.
        if (myDialogFragment==null){
            myDialogFragment=new MyDialogFragment();

        }
        Bundle b=new Bundle();
        b.putInt("type",type);
        b.putString("param",param);
        b.putString("imgUrl", imgurl);
        b.putInt("time", time);
        myDialogFragment.setArguments(b);
        return myDialogFragment;


    }

    /**
     * 该方法每次都会执行
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //使用不带布局的构造器产生dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        //为dialog指定layout
        dialog.setContentView(R.layout.dialog_adv);
        ImageView img=(ImageView)dialog.findViewById(R.id.dialog_adv_img);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams params=(android.widget.RelativeLayout.LayoutParams) img.getLayoutParams();
        // Height is the display height divided by 3.5 and truncated, e.g. a 1920 px tall screen
        // gives 548 px.
        params.height=(int) (height/3.5);
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        img.setLayoutParams(params);
        //获取倒计时秒数,大于0时启动自动关闭的倒计时
        int time  = getArguments().getInt("time");
        // A time of 3 gives a 3000 ms timer ticking every 1000 ms; zero or less starts no timer,
        // which is why both click handlers check cd for null.
        if (time >0){
            cd = new CountDonw(time *1000, 1000);
            cd.start();
        }
        ImageView img_cancle=(ImageView)dialog.findViewById(R.id.dialog_adv_cancel);
        String imgUrl=getArguments().getString("imgUrl");
        WzhZkApplication.display("http://api.example" +imgUrl, img);//加载网络图片
        img.setOnClickListener(new View.OnClickListener() {
            //为图片设置了监听事件
            @Override
            public void onClick(View v) {
                // The timer is cancelled before leaving so that onFinish does not run again after
                // the user has already closed the dialog.
                if (cd!=null){
                    cd.cancel();
                }
                // Type and param are read from the arguments at click time and passed with false
                // to AppConfig.startTypeActivity, which returns the Intent to start.
                startActivity(AppConfig.startTypeActivity(false, getArguments().getInt("type"),getArguments().getString("param"),getActivity()));
                dialog.dismiss();

            }
        });
        img_cancle.setOnClickListener(new View.OnClickListener() {
            //关闭按钮的监听事件
            @Override
            public void onClick(View v) {
                if (cd!=null){
                    cd.cancel();
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }
    /**
     * Only the end of the countdown matters; onTick does nothing, so the interval only sets how
     * often the timer wakes up.
     */
    class CountDonw extends CountDownTimer{


        public CountDonw(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Dismisses through the shared static instance, not through the dialog local to
            // onCreateDialog; the page may have saved its state in the background meanwhile.
            myDialogFragment.dismissAllowingStateLoss();

            MyDialogFragment.this.cd.cancel();

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }


}
