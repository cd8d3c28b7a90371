package com.galdedex.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import android.widget.ImageView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MainActivity;
import com.galdedex.app.ui.custorm.autoviewpager.CirclePageIndicator;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.ui.activity.WzhGuideMainActivity;
import com.galdedex.app.ui.activity.WzhWelcomeActivity;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

	/** A first start: splash, then the guide, then the home page with its grid from /Ad/HomeNav. */
	@Test
	public void splashThenGuideThenHome() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = start(WzhWelcomeActivity.class, launch);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertTrue(splash.isFinishing());
		Activity guide = next();
		assertTrue(guide instanceof WzhGuideMainActivity);
		ViewPager pager = guide.findViewById(R.id.id_vp);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(getMainLooper()).idle();
		click(pager, "点击进入");
		Activity home = next();
		assertTrue(home instanceof MainActivity);
		waitFor("the home grid", () -> texts(home).contains("家长论坛"));
	}

	/** The home page's banner, reminder, special and hot picks come from the server's ad slots. */
	@Test
	public void homeShowsTheServersAdverts() throws Exception {
		MainActivity home = start(MainActivity.class, new Intent());
		CirclePageIndicator dots = home.findViewById(R.id.main_indicator);
		ImageView special = home.findViewById(R.id.main_jrzt_img_id);
		waitFor("the adverts", () -> dots.getCount() == 3 && special.getTag() != null
				&& texts(home).contains("实验中学"));
		assertEquals("志愿填报专题", ((AdvertBean) special.getTag()).getTitle());
		// the reminders take turns on a ticker
		String reminder = ((TextView) home.findViewById(R.id.main_xx_root_id)).getText().toString();
		assertTrue(reminder, reminder.equals("中考成绩将于7月5日公布") || reminder.equals("小升初网上报名开始"));
		assertTrue(texts(home).contains("第一中学"));
	}
}
