/*
 * Drives the mine page against the server that AppTestSupport starts, using the row that
 * signIn("1001") returns for user 1001. MinePage is built either alone or, through mineTab, as the
 * page that MainActivity3 hosts. The standalone tests read the header and the activity that each
 * row starts. The hosted tests need the host because the camera, gallery and crop requests are
 * started and answered through it. Server replies and the avatar download arrive asynchronously,
 * so each check on them polls with waitFor.
 */
package com.solvovia.business.settingActivity;

import static com.solvovia.business.AppTestSupport.base;
import static com.solvovia.business.AppTestSupport.http;
import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.signIn;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.main.activity.MainActivity3;
import com.solvovia.business.settingActivity.activity.AboutUs;
import com.solvovia.business.settingActivity.activity.CreditDetails;
import com.solvovia.business.settingActivity.activity.MessageNotice;
import com.solvovia.business.settingActivity.activity.MinePage;
import com.solvovia.business.settingActivity.activity.PayActivity;
import com.solvovia.business.settingActivity.activity.ShareDownload;
import com.solvovia.business.settingActivity.activity.UsageRecord;
import com.solvovia.sdk.activity.AppManager;
import com.solvovia.sdk.util.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** The mine page (MainActivity3's page 3) of the signed-in user 1001. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** What the avatar shows: Robolectric describes a bitmap by where it was read from. */
	private static String avatar(MinePage mine) {
		// The casts assume the avatar holds a BitmapDrawable, and they throw ClassCastException
		// for any other drawable; the shadow's description of a bitmap decoded from a file names
		// that file.
		return shadowOf(((BitmapDrawable) ((ImageView) mine.findViewById(R.id.img_title)).getDrawable()).getBitmap())
				.getDescription();
	}

	/** The file that ImageUtils keeps the pic server's picture at path in. */
	private static String cached(String path) {
		return new File(Environment.getExternalStorageDirectory(), (base() + path).replace("/", "")).getPath();
	}

	@Test
	public void showsTheUserWithTheAvatarAndOpensItsRows() throws Exception {
		JSONObject user = signIn("1001");
		MinePage mine = Robolectric.buildActivity(MinePage.class).setup().get();
		// Ends once the avatar was decoded from the cached copy of the user's portrait, that is,
		// after the picture was downloaded and read back.
		waitFor(() -> avatar(mine).contains(cached(user.optString("portrait"))));
		assertEquals("张三", text(mine, R.id.tv_username));
		assertEquals("13800000001", text(mine, R.id.tv_phone));
		assertEquals("当前版本v1.0", text(mine, R.id.tv_version));

		// The order of these rows is the order of the expected list below.
		int[] rows = { R.id.linear_wddd, R.id.linear_gwc, R.id.linear_aboutus, R.id.linear_share, R.id.linear_xxtx,
				R.id.linear_syjl, R.id.linear_phonemodfy, R.id.linear_zx };
		List<String> opened = new ArrayList<String>();
		for (int row : rows) {
			mine.findViewById(row).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is paired with
			// its own intent; a row that started nothing would give null and fail on the next
			// line.
			Intent next = shadowOf(mine).getNextStartedActivity();
			// Rows that start a screen without an advUrl extra add the text "null" through string
			// concatenation.
			opened.add(next.getComponent().getClassName() + " " + next.getStringExtra("advUrl"));
		}
		String browser = AdvInfoDetail.class.getName() + " ";
		// The location is whatever the page stored and is empty when none is known, giving
		// "lat=&lung=" as in PayActivityTest.
		String lat = SharedPrefsUtil.getStringValue(mine, "lat", ""), lung = SharedPrefsUtil.getStringValue(mine, "lung", "");
		// Only the order URL carries base(); the merchant URL is expected relative.
		assertEquals(List.of(browser + base() + "/xyplus/V2/toMyOrder?userId=1001",
				browser + "/xyplus/V2/toMerchant?userId=1001&lat=" + lat + "&lung=" + lung, AboutUs.class.getName() + " null",
				ShareDownload.class.getName() + " null", MessageNotice.class.getName() + " null",
				UsageRecord.class.getName() + " null", PayActivity.class.getName() + " null",
				CreditDetails.class.getName() + " null"), opened);
	}

	@Test
	public void theVersionRowComparesWithTheStoredEdition() {
		server();
		MinePage mine = Robolectric.buildActivity(MinePage.class).setup().get();
		// With no versionName stored yet, the page must report that it is the latest version.
		mine.findViewById(R.id.linear_yjjy).performClick();
		assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());
		// "1.0" equals the running version shown as "当前版本v1.0", so this still counts as the
		// latest.
		SharedPrefsUtil.putStringValue(mine, "versionName", "1.0,/apk/app.apk,修复问题");
		// Without the reset, the next assertion could pass on the toast from the first click.
		ShadowToast.reset();
		mine.findViewById(R.id.linear_yjjy).performClick();
		assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());
		// "1.2" is newer than 1.0, so this click must open the update dialog instead of a toast.
		SharedPrefsUtil.putStringValue(mine, "versionName", "1.2,/apk/app.apk,修复问题");
		mine.findViewById(R.id.linear_yjjy).performClick();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 v1.2", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
	}

	/** MainActivity3 with the mine tab shown and myCenter's reply in. */
	private static MinePage mineTab() {
		MainActivity3 host = Robolectric.buildActivity(MainActivity3.class).setup().get();
		host.findViewById(R.id.linear_setting1).performClick();
		// actM is the page instance the host created; its id field is set only once the myCenter
		// reply has been handled.
		waitFor(() -> ReflectionHelpers.getField(MinePage.actM, "id") != null);
		// Robolectric's activity shadow answers getParent() from a field of its own: it gets the
		// host that LocalActivityManager gave the page.
		shadowOf(MinePage.actM).setParent(host);
		// The host's own permission request is not the page's.
		while (shadowOf(host).getNextStartedActivityForResult() != null) {
		}
		shadowOf(host).clearNextStartedActivities();
		return MinePage.actM;
	}

	@Test
	public void picksCropsAndUploadsANewAvatarInPlaceOfTheOld() throws Exception {
		JSONObject user = signIn("1001");
		MinePage mine = mineTab();
		Activity host = mine.getParent();
		String oldUrl = user.getString("portrait");
		// A photo taken and then cancelled leads nowhere.
		mine.findViewById(R.id.linear_head123).performClick();
		// menuWindow is read from the page after each click, and it is read again below after the
		// second click.
		PopupWindow menu = ReflectionHelpers.getField(mine, "menuWindow");
		menu.getContentView().findViewById(R.id.takePhotoBtn).performClick();
		IntentForResult take = shadowOf(host).getNextStartedActivityForResult();
		// The request codes are 1 for the camera, 0 for the gallery and 2 for the crop.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + " 1", take.intent.getAction() + " " + take.requestCode);
		// A cancelled capture must start nothing, which the empty queue on the next line proves.
		shadowOf(host).receiveResult(take.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(host).getNextStartedActivityForResult());

		mine.findViewById(R.id.linear_head123).performClick();
		menu = ReflectionHelpers.getField(mine, "menuWindow");
		menu.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK + " 0", pick.intent.getAction() + " " + pick.requestCode);
		shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP 2", crop.intent.getAction() + " " + crop.requestCode);
		// A 300x300 red bitmap stands for the cropped result returned under "data".
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		// The saved photo goes up, becomes the portrait and comes back from the pic server.
		waitFor(() -> !user.optString("portrait").equals(oldUrl) && avatar(mine).contains(cached(user.optString("portrait"))));
		// The file the page wrote at urlpath must hold exactly the bytes the server now serves at
		// the new portrait.
		assertArrayEquals(Files.readAllBytes(Paths.get((String) ReflectionHelpers.getField(mine, "urlpath"))),
				new URL(base() + user.getString("portrait")).openStream().readAllBytes());
		// delFile drops the old picture from the served pictures, and /upload/ is not a static
		// prefix, so the server answers 404; the reply text is the failure message.
		assertTrue(http(oldUrl, null), http(oldUrl, null).startsWith("404"));
	}

	@Test
	public void logsOutToTheHomeTabAndExitClosesEveryScreen() {
		signIn("1001");
		MinePage mine = mineTab();
		MainActivity3 host = (MainActivity3) mine.getParent();
		mine.findViewById(R.id.exit_sys).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.restart).performClick();
		// The default "x" separates a stored empty loginname from a missing one.
		assertEquals("0", SharedPrefsUtil.getStringValue(mine, "isLogin", ""));
		assertEquals("", SharedPrefsUtil.getStringValue(mine, "loginname", "x"));
		Intent login = shadowOf(host).getNextStartedActivity();
		// LoginActivity must be opened with reback "1".
		assertEquals(LoginActivity.class.getName() + " 1", login.getComponent().getClassName() + " " + login.getStringExtra("reback"));
		// After logout the host must show its home tab.
		assertTrue(host.findViewById(R.id.linear_train).isSelected());
		// myCenter answers fail("未登录") once louout has set the session user to null.
		waitFor(() -> http("/xyplus/app/myCenter", "").contains("未登录"));

		// The stack is copied before exiting, so every screen open at that moment is checked even
		// if finishing changes the stack.
		List<Activity> open = new ArrayList<Activity>((Stack<Activity>) ReflectionHelpers.getStaticField(AppManager.class, "activityStack"));
		mine.findViewById(R.id.exit_sys).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit).performClick();
		// On Android a page's finish() finishes its host too (finishFromChild); Robolectric's doesn't.
		assertTrue(mine.isFinishing());
		for (Activity screen : open) {
			assertTrue(screen.toString(), screen.isFinishing());
		}
	}
}
