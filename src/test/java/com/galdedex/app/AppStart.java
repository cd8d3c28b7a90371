package com.galdedex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.WzhWelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the phone's launcher does it (run with `mvn -B test -Dtest=AppStart`): the server stand-in,
 * then the launcher intent to WzhWelcomeActivity, the splash, the first-run guide and the home page. Each
 * screen's class and visible texts are printed, and each is saved as a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {
	/**
	 * Counts the screens saved so far, so the files sort in the order they were shown: 01-, 02-,
	 * and so on.
	 */
	private int shown;

	@Test
	public void start() throws Exception {
		Activity splash = start(WzhWelcomeActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		show(splash);
		// The splash moves on by a delayed post. Eight seconds of looper time run it without
		// waiting that long in real time.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
		Activity guide = next();
		ViewPager pager = guide.findViewById(R.id.id_vp);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			// Without smooth scrolling the page changes at once, so one idle lays it out before
			// the snapshot.
			pager.setCurrentItem(page, false);
			shadowOf(getMainLooper()).idle();
			show(guide);
		}
		click(pager, "点击进入");
		Activity home = next();
		waitFor("the home page", () -> texts(home).contains("家长论坛"));
		// The home texts can be there before the images. The sleep gives background threads real
		// time, and the idle then runs what they posted.
		Thread.sleep(1000); // the image loader's threads
		shadowOf(getMainLooper()).idle();
		show(home);
	}

	private void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name + ": " + texts(activity));
		View decor = activity.getWindow().getDecorView();
		// The decor must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The pre-increment makes the first file 01-<class>.png. The %02d keeps the names sorting
		// up to 99 screens.
		try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shown, name)))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
