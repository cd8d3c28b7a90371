/*
 * Shows the admission-status screen by inflating its layout and setting the title, with no data
 * loading or event handling.
 */
package com.galdedex.app.ui.activity.xsc;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;

public class WzhXscLqztMainActivity extends MyBaseActivity<String>
{

     @Override
     protected void init()
     {
          initContentView(R.layout.wzh_xsc_lqzt_layout);
          setTitleText("录取状态");
     }
     
}
