package com.galdedex.app.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MainActivity;
import com.galdedex.app.ui.activity.user.WzhUserSettingActivity;
import com.galdedex.app.utils.ExitApplication;
import com.galdedex.app.utils.update.UpdateDownloadService;
import com.galdedex.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of leaving the home page and of the update check. The version offered is the one
 * serverVersion puts in StubServer.data.
 */
public class LeaveAndUpdateTest extends RouteTestCase {

	/** J6: back on the home page asks again; only a second back within 2.5 s leaves. */
	@Test
	public void secondBackWithinTwoAndAHalfSecondsLeaves() throws Exception {
		MainActivity home = start(MainActivity.class, new Intent());
		// The leave check compares against this static time, so a press left over from another
		// test would make the first press here leave at once.
		ExitApplication.beforeTime = 0; // as in a new process: an earlier test may have pressed back
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		Thread.sleep(2600); // the app reads the wall clock
		// 2.6 s is past the 2.5 s window, so this press asks again instead of leaving.
		home.onBackPressed();
		assertFalse(home.isFinishing());
		// This press is within 2.5 s of the one before, so the page finishes.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	/** J7: a newer minor version is offered; "立即更新" downloads the server's file, checks its signature, installs it. */
	@Test
	public void optionalUpdateDownloadsAndInstalls() throws Exception {
		serverVersion("1.0.1");
		// phone registers the archive's signature under this path, so it must be where the app
		// saves version 1.0.1.
		File apk = new File(Environment.getExternalStorageDirectory(), "tmp/xms1.0.1.apk");
		// a1b2c3 is also the installed app's signature, so this download passes the check.
		phone(apk, "a1b2c3");
		Activity settings = start(WzhUserSettingActivity.class, typeIntent(7, ""));
		settings.findViewById(R.id.setting_update_id).performClick();
		AlertDialog offer = waitForDialog();
		assertEquals("新版本：V1.0.1", shadowOf(offer).getTitle().toString());
		assertFalse(StubServer.plain.contains("GET service.example/Version"));
		// The labels are swapped against the button roles: the positive button cancels, and the
		// negative one starts the update.
		assertEquals("取消更新", offer.getButton(BUTTON_POSITIVE).getText().toString());
		offer.getButton(BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("正在后台下载，请稍后~", ShadowToast.getTextOfLatestToast());

		// The download runs on the service's own work, so the steps below wait instead of
		// asserting at once.
		download();
		NotificationManager notes = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// 1234 is the progress notification's id; it must be gone (below) once the installer is
		// started.
		assertNotNull("no progress notification", shadowOf(notes).getNotification(1234));
		waitFor("the installer", () -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent install = started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertNull(shadowOf(notes).getNotification(1234));
		// Reading an entry proves the file on disk is the server's archive and not an empty or
		// leftover file.
		try (ZipFile zip = new ZipFile(apk)) {
			assertEquals("1.0.1", new String(zip.getInputStream(zip.getEntry("assets/version.txt")).readAllBytes(),
					StandardCharsets.UTF_8));
		}
	}

	/**
	 * J7: the same version is up to date; a newer major one, found at start, forces the update ("关闭程序" closes the
	 * screen); a file not signed like the installed app is refused and deleted.
	 */
	@Test
	public void versionRulesAndSignatureCheck() throws Exception {
		Activity settings = start(WzhUserSettingActivity.class, typeIntent(7, ""));
		settings.findViewById(R.id.setting_update_id).performClick();
		// With the stub's default version no dialog may appear, only this toast.
		waitFor("the answer", () -> "已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		serverVersion("2.0");
		File apk = new File(Environment.getExternalStorageDirectory(), "tmp/xms2.0.apk");
		// d4e5f6 differs from the installed a1b2c3, so the downloaded file must be refused.
		phone(apk, "d4e5f6");
		// The check runs when the home page starts, with no tap needed.
		MainActivity home = start(MainActivity.class, new Intent());
		AlertDialog forced = waitForDialog();
		// Here too the negative button is the one that downloads.
		assertEquals("关闭程序", forced.getButton(BUTTON_POSITIVE).getText().toString());
		forced.getButton(BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		download();
		waitFor("the refusal", () -> "下载更新文件失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(apk.exists());
		assertNull(started());
		// The forced dialog's close button still works after the refusal and finishes the home
		// page.
		forced.getButton(BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	/** J7: a cancel handled only after the whole file was read installs nothing and drops the file; the service asks for no restart. */
	@Test
	public void cancelAfterTheLastStepInstallsNothing() throws Exception {
		serverVersion("1.0.1");
		File apk = new File(Environment.getExternalStorageDirectory(), "tmp/xms1.0.1.apk");
		phone(apk, "a1b2c3");
		start(WzhUserSettingActivity.class, typeIntent(7, "")).findViewById(R.id.setting_update_id).performClick();
		waitForDialog().getButton(BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// The service is started by hand so the test holds the instance and its cancel receiver.
		Intent intent = shadowOf(app()).getNextStartedService();
		// Holding the download request makes sure the cancel arrives before a single byte is read.
		StubServer.hold = "before GET /upload/.*";
		UpdateDownloadService service = Robolectric.buildService(UpdateDownloadService.class, intent).create().get();
		// Called directly to get its return value, which is checked at the end.
		int restart = service.onStartCommand(intent, 0, 1);
		service.MyCancelBroadcastJa.onReceive(app(), new Intent(UpdateDownloadService.class.getName() + ".MyCancelBroadcastJa"));
		StubServer.hold = "";
		// Waits at most 500 × 10 ms = 5 s without running the main looper, so the cancel is
		// handled only after the file is complete.
		for (int i = 0; apk.length() == 0 && i < 500; i++)
			Thread.sleep(10); // written once the read loop is over; the main looper has not yet run the cancel
		waitFor("the dropped file", () -> !apk.exists());
		assertEquals("下载已取消！", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		assertEquals(Service.START_NOT_STICKY, restart);
	}

	/**
	 * Changes the version the stub server gives to the app's version check.
	 */
	private static void serverVersion(String version) {
		StubServer.data.getAsJsonObject("version").addProperty("Version", version);
	}

	/**
	 * A phone with a mounted SD card with room, the app installed with signature a1b2c3, and a package manager that
	 * reads the given signature from the file downloaded to apk (Robolectric reads none from a file).
	 */
	private static void phone(File apk, String signature) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Path, 100000 blocks, 50000 free, 50000 available: enough room for the download.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		PackageManager pm = app().getPackageManager();
		// The installed signature that the downloaded archive's signature is compared with.
		shadowOf(pm).getInternalMutablePackageInfo(app().getPackageName()).signatures =
				new Signature[] { new Signature("a1b2c3") };
		PackageInfo archive = new PackageInfo();
		archive.packageName = app().getPackageName();
		archive.signatures = new Signature[] { new Signature(signature) };
		// Keyed by path, so the app must write the archive to exactly apk.
		shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
	}

	private static AlertDialog waitForDialog() {
		// The latest dialog may be one that is already closed, so it must also be showing.
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs the download service the app asked for, as the system would. */
	private static void download() {
		Intent service = shadowOf(app()).getNextStartedService();
		// Fails if the app started some other service first.
		assertEquals(UpdateDownloadService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(UpdateDownloadService.class, service).create().startCommand(0, 1);
	}
}
