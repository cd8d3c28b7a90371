package com.galdedex.app.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MainActivity;
import com.galdedex.app.ui.activity.user.WzhUserCenterActivtity;
import com.galdedex.app.ui.activity.user.WzhUserJfActivity;
import com.galdedex.app.utils.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17 share the app for points, J18 points history. */
public class PointsTest extends UserTestCase {

	/** J17: from the home page to the centre, the share row shares the app; the completed share earns 10 points. */
	@Test
	public void shareEarnsPoints() {
		signIn("13800000001");
		// The home page fetches the share text into AppConfig.mSharedBean, which the centre's
		// share uses. It must have arrived before the share.
		start(MainActivity.class, new Intent());
		waitFor("the share text", () -> AppConfig.mSharedBean != null);
		Activity centre = start(WzhUserCenterActivtity.class, typeIntent(6, ""));
		waitFor("the share row", () -> texts(centre).contains("分享给好友"));
		tapRowOf(centre, "分享给好友");
		ShadowDialog.getLatestDialog().findViewById(R.id.shared_tx_id).performClick();
		waitToast("分享成功");
		// The ledger starts at 120 (see pointsHistory), and one share adds 10: 120 + 10 = 130.
		waitFor("the reward", () -> user(1).getAsJsonObject("Integral").get("Balance").getAsFloat() == 130f);
	}

	/** J18: the balance and 20 ledger rows; the footer's load-more brings the 21st, the oldest. */
	@Test
	public void pointsHistory() {
		signIn("13800000001");
		Activity a = start(WzhUserJfActivity.class, new Intent());
		ListView list = a.findViewById(R.id.zx_main_listview);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// The wrapped adapter counts ledger rows only, without the list's header and footer.
		waitFor("the first page", () -> rows.getWrappedAdapter().getCount() == 20);
		assertEquals("我的积分：120.0", ((TextView) a.findViewById(R.id.user_jf_total_id)).getText().toString());
		// The footer is the last position of the wrapping adapter.
		click(rows.getView(rows.getCount() - 1, null, list), "加载更多");
		waitFor("the second page", () -> rows.getWrappedAdapter().getCount() == 21);
		// Position 0 is the header, so after the second page, positions 1 to 21 are ledger rows
		// and 21 is the oldest one.
		assertTrue(texts(rows.getView(21, null, list)).containsAll(Arrays.asList("绑定考生", "+25")));
	}
}
