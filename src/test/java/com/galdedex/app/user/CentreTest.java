package com.galdedex.app.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.user.WzhMyFavActivity;
import com.galdedex.app.ui.activity.user.WzhUserBindingActivity;
import com.galdedex.app.ui.activity.user.WzhUserCenterActivtity;
import com.galdedex.app.ui.activity.user.WzhUserChangePasswdActivity;
import com.galdedex.app.ui.activity.user.WzhUserInfoChangeMainActivity;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;
import com.galdedex.stub.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 personal centre, J12 avatar, J13 profile, J14 nickname, J15 password, J16 bind an examinee. */
public class CentreTest extends UserTestCase {

	/**
	 * A fresh folder for each test, deleted after it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();

	/** J11: the centre shows the server's profile and binding and the PersonNav rows; a row opens its screen. */
	@Test
	public void personalCentre() {
		signIn("13800000001");
		Activity centre = start(WzhUserCenterActivtity.class, typeIntent(6, ""));
		waitFor("the profile and rows",
				() -> texts(centre).containsAll(Arrays.asList("明明家长", "（已绑定）", "我的消息", "我的收藏", "系统设置")));
		// Opening the centre also stores the bound examinee's number.
		assertEquals("2026010001", prefs.getDefualtUserKsh());
		tapRowOf(centre, "我的收藏");
		assertEquals(WzhMyFavActivity.class.getName(), nextClass());
	}

	/** J12: a picked and cropped image goes up as Base64 JPEG; the centre stores its path and shows it when opened again. */
	@Test
	public void changeAvatar() throws Exception {
		signIn("13800000001");
		Activity centre = start(WzhUserCenterActivtity.class, typeIntent(6, ""));
		waitFor("the profile", () -> texts(centre).contains("（已绑定）"));
		// The face before the upload, to tell when the server's value changes.
		String before = user(1).get("Face").getAsString();
		tap(centre, R.id.login_img_is);
		// Item 1 of the avatar dialog goes to the gallery, as the action check below shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		File picked = folder.newFile("picked.png");
		// A solid blue 400×300 picture, so the face shown later can be told by its colour.
		Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowActivity shadow = shadowOf(centre);
		// The request is taken off the queue so its result can be sent back to that same request.
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// the system's cropper answers with the 320×320 bitmap of the picked image
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(picked), crop.getData());
		// The crop is answered with the picked picture scaled to 320×320, in the "data" extra.
		Bitmap cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(picked.getPath()), 320, 320, true);
		StubServer.hold = "after PUT /User/ChangeFace"; // the picked face is still shown while it goes up
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor("the upload", () -> !before.equals(user(1).get("Face").getAsString()));
		ImageView shown = centre.findViewById(R.id.login_img_is);
		// While the upload is held, the bitmap on screen must still be usable, not recycled.
		assertFalse(((BitmapDrawable) shown.getDrawable()).getBitmap().isRecycled());
		// Releasing the hold lets the rest of the change go through.
		StubServer.hold = "";
		// The stored face path ends up equal to the server's.
		waitFor("the new face", () -> user(1).get("Face").getAsString().equals(prefs.getUserFace()));
		// the centre opened again shows the picked picture, as the server gives it back
		ImageView face = start(WzhUserCenterActivtity.class, typeIntent(6, "")).findViewById(R.id.login_img_is);
		waitFor("the picked face", () -> face.getDrawable() instanceof BitmapDrawable && blue(face));
	}

	private static boolean blue(ImageView view) {
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The centre pixel; JPEG leaves pure blue (0, 0, 255) a little off, so blue above 200 and
		// red below 60 still count.
		int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
	}

	/** J13 and J14: the profile, from the centre, shows the nick; a new nick is saved and shown on return. */
	@Test
	public void profileAndNickname() throws Exception {
		signIn("13800000001");
		Activity centre = start(WzhUserCenterActivtity.class, typeIntent(6, ""));
		tap(centre, R.id.user_info_root_id);
		ActivityController<WzhUserInfoChangeMainActivity> profile = Robolectric.buildActivity(
				WzhUserInfoChangeMainActivity.class, nextIntent()).setup();
		assertTrue(texts(profile.get()).contains("明明家长"));
		tap(profile.get(), R.id.user_info_change_passwd);
		assertEquals(WzhUserChangePasswdActivity.class.getName(), nextClass());
		tap(profile.get(), R.id.user_info_name_relative);
		Activity nick = next();
		profile.pause();
		type(nick, R.id.change_nick_id, "小明妈妈");
		tap(nick, R.id.login_click_id);
		waitToast("修改成功");
		assertTrue(nick.isFinishing());
		assertEquals("小明妈妈", user(1).get("Nick").getAsString());
		profile.resume();
		assertTrue(texts(profile.get()).contains("小明妈妈"));
	}

	/** J15: with the right old password and a matching confirmation the server holds the new password. */
	@Test
	public void changePassword() {
		signIn("13800000001");
		Activity a = start(WzhUserChangePasswdActivity.class, new Intent());
		type(a, R.id.old_passwd_id, "123456");
		type(a, R.id.new_passwd_1, "abc123");
		type(a, R.id.new_passwd_2, "abc123");
		tap(a, R.id.login_click_id);
		waitToast("修改成功");
		assertTrue(a.isFinishing());
		assertEquals("abc123", user(1).get("Password").getAsString());
		assertFalse(StubServer.plain.contains("PUT api.app.example/User/ChangePassword"));
	}

	/** A wrong old password gets the server's refusal; a confirmation that differs never reaches the server. */
	@Test
	public void changePasswordRefused() {
		signIn("13800000001");
		Activity a = start(WzhUserChangePasswdActivity.class, new Intent());
		type(a, R.id.old_passwd_id, "000000");
		type(a, R.id.new_passwd_1, "abc123");
		type(a, R.id.new_passwd_2, "abc124");
		tap(a, R.id.login_click_id);
		// Read at once: a confirmation that differs is refused before any request.
		assertEquals("两次密码不相符", ShadowToast.getTextOfLatestToast());
		type(a, R.id.new_passwd_2, "abc123");
		tap(a, R.id.login_click_id);
		waitToast("原密码错误");
		assertFalse(a.isFinishing());
		// The refused change leaves the old password on the server.
		assertEquals("123456", user(1).get("Password").getAsString());
	}

	/** J16: an unbound user taps the centre's status, binds an examinee by both numbers, and the centre shows it. */
	@Test
	public void bindExaminee() throws Exception {
		signIn("13800000002");
		ActivityController<WzhUserCenterActivtity> centre = Robolectric.buildActivity(WzhUserCenterActivtity.class,
				typeIntent(6, "")).setup();
		waitFor("the unbound state", () -> texts(centre.get()).contains("还没绑定？立即绑定>>"));
		tap(centre.get(), R.id.user_statu_id);
		Activity bind = next();
		// Paused while the binding screen is in front; resuming then shows the new binding.
		centre.pause();
		type(bind, R.id.user_binding_bmh_id, "2026010002");
		type(bind, R.id.user_binding_zkzh_id, "A0002");
		tap(bind, R.id.wzh_binding_id);
		waitFor("the binding", bind::isFinishing);
		assertEquals("李华", user(2).getAsJsonObject("Examinee").get("Name").getAsString());
		assertFalse(StubServer.plain.contains("POST api.exam-portal.example/User/Bind"));
		centre.resume();
		assertTrue(texts(centre.get()).contains("（已绑定）"));
	}

	/** Binding is refused for numbers that don't match and for an examinee bound to another account. */
	@Test
	public void bindRefused() {
		signIn("13800000002");
		Activity bind = start(WzhUserBindingActivity.class, new Intent());
		type(bind, R.id.user_binding_bmh_id, "2026010002");
		type(bind, R.id.user_binding_zkzh_id, "A0001");
		tap(bind, R.id.wzh_binding_id);
		waitToast("报名号或准考证号错误");
		type(bind, R.id.user_binding_bmh_id, "2026010001");
		tap(bind, R.id.wzh_binding_id);
		waitToast("该考生已被其他账号绑定");
		assertFalse(bind.isFinishing());
		// An unbound user's Examinee is present as JSON null, not absent.
		assertTrue(user(2).get("Examinee").isJsonNull());
		// No examinee number is stored after the refusals.
		assertEquals("", prefs.getDefualtUserKsh());
	}
}
