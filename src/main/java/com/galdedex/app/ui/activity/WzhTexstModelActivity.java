/*
 * Minimal screen that inflates the welcome layout, binds its image view and reads the launching
 * intent's "type" extra with a default of 0.
 */
package com.galdedex.app.ui.activity;

import android.widget.ImageView;

import com.caldemex.zkxms_jian.R;

public class WzhTexstModelActivity extends MyBaseActivity<String> {

    private ImageView img;

    @Override
    protected void init() {
        initContentView(R.layout.wzh_welcom_main_layout);
        img = (ImageView) findViewById(R.id.welcom_img_id);
        getIntent().getIntExtra("type", 0);
    }
}
