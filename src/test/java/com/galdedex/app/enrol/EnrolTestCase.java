package com.galdedex.app.enrol;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.AppTestCase;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the registration tests: the bound examinee, typed fields, the date picker and the photo picker. */
public abstract class EnrolTestCase extends AppTestCase {

	/**
	 * The examinee number every form reads and writes; saved() looks up server data under this
	 * key.
	 */
	static final String EXAMINEE = "2026010001";

	/** Signs user 1 in with examinee 2026010001 bound, as login and binding leave it. */
	static void signInBound() {
		signIn("13800000001");
		SharedPreferencesUtil.getInstance().setDefualtUserKsh(EXAMINEE);
	}

	/** The intent the home grid, banners and hubs build for an advert of this type. */
	static Intent typed(int type, String title) {
		// Before sign-in, or without a bound examinee, the intent built here can point at the
		// login or binding screen instead (see SeniorEnrolTest).
		Intent in = AppConfig.startTypeActivity(false, type, "", RuntimeEnvironment.getApplication());
		// putExtra returns the same intent, so the title is added in place.
		return title == null ? in : in.putExtra("title", title);
	}

	/** Taps the menu entry showing this text and starts the screen it opens. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, String entry, Class<T> type) throws Exception {
		click(from.getWindow().getDecorView(), entry);
		Activity next = next();
		// The message names the screen that actually opened.
		assertTrue(entry + " opens " + next, type.isInstance(next));
		return (T) next;
	}

	/** What the server holds for the bound examinee in one of its form collections. */
	static JsonObject saved(String collection) {
		JsonObject all = StubServer.data.getAsJsonObject(collection);
		// Gives null when the collection or the examinee's entry is missing; tests use this to
		// show nothing was saved.
		return all == null ? null : all.getAsJsonObject(EXAMINEE);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void waitForText(Activity a, int id, String text) {
		waitFor(text, () -> text.equals(text(a, id)));
	}

	/** Taps the form's submit button and waits for the toast that answers it (the screen closes on success). */
	static void submit(Activity a, int id, String toast) {
		// The count is read first, so an older toast with the same text can't end the wait.
		int shown = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		waitFor(toast, () -> ShadowToast.shownToastCount() > shown && toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the form's load has answered (its progress dialog is gone). */
	static void loaded() {
		// Takes the latest dialog to be the form's progress dialog, so call it only after opening
		// a form that shows one.
		waitFor("the form's load", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Taps the entry showing this text and gives the intent of the screen it asks for, without starting it. */
	static Intent tap(Activity from, String entry) {
		click(from.getWindow().getDecorView(), entry);
		// Gives null if the tap started nothing.
		return started();
	}

	/** The intent of the screen the app last asked for, without starting it. */
	static Intent started() {
		// Each call takes the intent off the queue, so a second call gives the next one or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String target(Intent in) {
		// Works only for intents with a component set.
		return in.getComponent().getClassName();
	}

	/** Taps a date field and picks the date in the picker it opens. */
	static void pickDate(Activity a, int id, int year, int month, int day) {
		a.findViewById(id).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so pickDate(…, 2015, 9, 1) passes 8 and the field shows
		// "2015-9-1".
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the picker's callback has written the field before the caller
		// reads it.
		shadowOf(getMainLooper()).idle();
	}

	/** Taps the photo, picks 从相册选择, returns a picture from the gallery and lets the crop screen write its output. */
	static void pickPhoto(Activity a) throws Exception {
		// External storage reads as mounted before the photo is tapped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(R.id.select_user_img_id).performClick();
		// Item 0 is 从相册选择.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity screen = shadowOf(a);
		Intent gallery = screen.getNextStartedActivityForResult().intent;
		File picture = jpeg(new File(a.getCacheDir(), "picked.jpg"), 600, 900);
		screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = screen.getNextStartedActivityForResult().intent;
		// The crop screen writes its output to the file named in EXTRA_OUTPUT, so the 400×400
		// picture goes there; the result intent is null.
		jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 400, 400);
		screen.receiveResult(crop, Activity.RESULT_OK, null);
		shadowOf(getMainLooper()).idle();
	}

	private static File jpeg(File file, int w, int h) throws Exception {
		// Creates the folder first, since the crop output path may not exist yet.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// A blank bitmap at JPEG quality 90.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
