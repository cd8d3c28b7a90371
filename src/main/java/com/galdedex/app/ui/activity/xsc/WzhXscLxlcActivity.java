/*
 * Shows help content in a web view, chosen by the intent's integer type extra. A value of 0
 * enables zoom and requests the admission-process page; any other value requests the
 * school-district page. Both requests go through one GET tool whose reply arrives in success,
 * where the content is converted and loaded as HTML.
 */
package com.galdedex.app.ui.activity.xsc;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.webview.MyAppWebView;
import com.galdedex.app.ui.modle.setting.SettingSharedBean;
import com.galdedex.app.utils.AppConfig;

public class WzhXscLxlcActivity extends MyBaseActivity<SettingSharedBean>
{
     private MyAppWebView mWebView;
     /**
      * Defaults to 0 when the extra is missing, which selects the admission-process mode.
      */
     private int mType = 0;
     @Override
     protected void init()
     {
          // Read before getData runs, because getData branches on it.
          mType = getIntent().getIntExtra("type", 0);
          initContentView(R.layout.wzh_setting_abort_layout);
          mWebView = (MyAppWebView) findViewById(R.id.setting_webview_id);
          if(mType == 0)
          {
               this.mWebView.getSettings().setSupportZoom(true);
               this.mWebView.getSettings().setBuiltInZoomControls(true);
               setTitleText("入学流程");
          }else
          {
               setTitleText("学区/地段查询");
          }
          getData();
     }

     
     @Override
     protected void getData()
     {
          // The tool and token are created once; the two modes pass the same lxlc argument and
          // differ only in URL.
          if(mHttpRequestTool == null)
          {
               mHttpRequestTool = new HttpRequestTool<>();
               mHttpRequestTool.setHttpCallBackUi(this);
               mTypeToken = new TypeToken<SettingSharedBean>()
               {
               };
          }
          if(mType == 0)
          {
               mHttpRequestTool.cloneRequest(Method.GET,
                              "http://api.example/Help/Admission", mTypeToken, getClass().getSimpleName(), "lxlc");
          }else
          {
               mHttpRequestTool.cloneRequest(Method.GET,
                              "http://api.example/Help/SchoolDistrict", mTypeToken, getClass().getSimpleName(), "lxlc");
          }
          super.getData();
     }
     
     
     @Override
     public void success(SettingSharedBean data)
     {
          // A null reply leaves the web view empty, and the base success still runs.
          if(data != null)
          {
               // The content goes through getStringToImg and then webViewImgAuto before it is
               // loaded as HTML.
               String imgData = AppConfig.getStringToImg(data.getContent());
               this.mWebView.loadTextToHtml(AppConfig.webViewImgAuto(imgData));
          }
          super.success(data);
     }
     
     
}
