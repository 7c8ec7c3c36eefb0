/*
 * Drives the home page under Robolectric against the local test server from server(). The tests
 * check what the page shows signed in and signed out, where its tiles, grid, strip, ticker and
 * merchant rows lead, and its pull-to-refresh, pop-up banner, update offer and location-based
 * weather. Every test builds the page through start(): it clears the static refresh timestamp
 * before setup so that shuaxin() really reloads, then waits until the merchant list has rows,
 * which marks the first load as done. Tests that edit the server's JSON rows put the old values
 * back in finally blocks, so the seeded data returns whatever an assertion does.
 */
package com.solvovia.business.homescreen;

import static com.solvovia.business.AppTestSupport.base;
import static com.solvovia.business.AppTestSupport.http;
import static com.solvovia.business.AppTestSupport.rowText;
import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.settle;
import static com.solvovia.business.AppTestSupport.signOut;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.homescreen.activity.YiXinHomePage;
import com.solvovia.business.homescreen.entity.MarqueeView;
import com.solvovia.business.homescreen.entity.RoundProgressBar;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.merchantlist.activity.MoreApplication;
import com.solvovia.business.settingActivity.activity.CreditDetails;
import com.solvovia.sdk.util.SharedPrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The home page, started on its own: shuaxin() is called as its host's onResume would. */
@RunWith(RobolectricTestRunner.class)
public class YiXinHomePageTest {
	/**
	 * Captured once at class load, before any test changes it, so restoreLocation() can put back
	 * the place the weather test replaces.
	 */
	private static final String LOCATION = System.getProperty("stub.location");
	/**
	 * The activity under test, set anew by start() in every test.
	 */
	private YiXinHomePage page;
	/**
	 * The page's private field "view", read by reflection; the score block, tiles, grid, strip and
	 * ticker are found in it rather than in the activity's own layout.
	 */
	private View header;

	@After
	public void restoreLocation() {
		System.setProperty("stub.location", LOCATION);
	}

	/**
	 * Must run before any helper that reads page or header, since both are only assigned here.
	 */
	private void start() {
		server();
		// the host's previous refresh was more than 6 s ago
		ReflectionHelpers.setStaticField(YiXinHomePage.class, "lastClickTime2", 0L);
		// setup() takes the activity through create, start and resume before the header field is
		// read.
		page = Robolectric.buildActivity(YiXinHomePage.class).setup().get();
		header = ReflectionHelpers.getField(page, "view");
		// Nothing hosts the page here, so the refresh its host would start is called directly.
		page.shuaxin();
		// The merchant list fills last in practice, so a non-empty list is the sign that the load
		// has landed.
		waitFor(() -> merchants().getCount() > 0);
	}

	/**
	 * The login name must be stored before start(), because the load that start() triggers is what
	 * signs in with it.
	 */
	private void signInByStoredName() {
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "loginname", "13800000001");
		start();
	}

	private ListView merchants() {
		return (ListView) page.findViewById(R.id.listview_cgnh_top5);
	}

	/**
	 * Some ids live in the header and others in the page layout; the header is searched first and
	 * the activity is the fallback.
	 */
	private String text(int id) {
		View v = header.findViewById(id);
		return ((TextView) (v != null ? v : page.findViewById(id))).getText().toString();
	}

	/** The class and extras (advUrl, advName) of the screen the click starts. */
	private String opened(View view) {
		// The click must start an activity: getNextStartedActivity() returns null otherwise and
		// the next line throws.
		view.performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		// The regex drops everything up to the last dot, whether or not the short name is
		// package-relative, for example "com.solvovia.business.login.activity.LoginActivity"
		// becomes "LoginActivity".
		String name = next.getComponent().getShortClassName().replaceAll(".*\\.", "");
		// This yields "AdvInfoDetail <url> <name>" for web pages, or the bare class name with "
		// syFlag=<value>" added only when that extra is present.
		return next.hasExtra("advUrl") ? name + " " + next.getStringExtra("advUrl") + " " + next.getStringExtra("advName")
				: name + (next.hasExtra("syFlag") ? " syFlag=" + next.getStringExtra("syFlag") : "");
	}

	/** Drags the refresh layout down from its top, as a finger would, and lets its 3 s delay pass. */
	private void pullDown() {
		View layout = page.findViewById(R.id.refresh_view);
		long t = SystemClock.uptimeMillis();
		// The drag is 400 pixels straight down from y=10 and ends with the UP event, which
		// releases the layout into its refreshing state.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 410, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 410, 0));
		// Idling the main looper by three seconds runs the layout's delayed messages instead of
		// waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/**
	 * The page's dialogs have no titles, so each is identified by a view id inside it; a dialog
	 * that was shown but has since closed is skipped.
	 */
	private static Dialog dialogWith(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void signedOutItShowsTheIndexMaskedAndPullingDownReloadsIt() throws Exception {
		signOut();
		start();
		// Signed out, the score block shows its login prompt and masked placeholders instead of
		// numbers.
		assertEquals("登录查看我的玫瑰分", text(R.id.tv_title));
		assertEquals("* *** ***", text(R.id.tv_sumScore) + " " + text(R.id.tv_payTimes) + " " + text(R.id.tv_viewTimes));
		assertEquals(View.VISIBLE, header.findViewById(R.id.linear_kdf_wdl).getVisibility());
		assertEquals(View.GONE, header.findViewById(R.id.linear_kdf11).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.img_message_uread).getVisibility());
		MarqueeView ticker = (MarqueeView) header.findViewById(R.id.mv_bar1);
		assertEquals("大白菜 1.20元/斤", ((TextView) ticker.getChildAt(0)).getText().toString());
		GridView grid = (GridView) header.findViewById(R.id.gv_fl);
		// Grid position 5 holds the "更多" cell, which the signed-in test shows opening
		// MoreApplication.
		assertEquals("更多", ((TextView) grid.getAdapter().getView(5, null, grid).findViewById(R.id.name)).getText().toString());
		assertEquals(6, ((RecyclerView) header.findViewById(R.id.recyclerView1245)).getAdapter().getItemCount());
		assertEquals(7, merchants().getCount());
		// Merchant row 5 has no coordinates, so its distance column shows the no-location text.
		assertEquals("榕城宾馆 暂无位置信息", rowText(merchants(), 5, R.id.pro_name) + " " + rowText(merchants(), 5, R.id.tv_distance));
		ListView liked = (ListView) page.findViewById(R.id.listview_cnxh);
		assertEquals(1 + 4 + 1, liked.getAdapter().getCount());
		// Signed out, the commitment tile sends the user to sign in rather than opening its page.
		assertEquals(LoginActivity.class.getSimpleName(), opened(header.findViewById(R.id.linear_xycn)));

		JSONArray vegetables = server().data().getJSONArray("vegetables");
		// Appending a fourth vegetable lets the wait below tell the reloaded ticker from the old
		// three-item one.
		vegetables.put(new JSONObject().put("name", "菠菜").put("price", "4.00").put("unit", "元/斤"));
		JSONObject shop = server().find("merchants", "id", "2001");
		shop.put("stars", "4.5");
		try {
			pullDown();
			waitFor(() -> ticker.getChildCount() == 4);
			assertEquals(7, merchants().getCount());
			// a half star shows in both lists
			assertEquals("惠民超市 4.5", rowText(merchants(), 0, R.id.pro_name) + " " + rowText(merchants(), 0, R.id.stars));
			assertEquals("惠民超市 4.5", rowText(liked, 1, R.id.pro_name) + " " + rowText(liked, 1, R.id.stars));
		} finally {
			// Index 3 is the vegetable appended above; removing it and restoring the "4" rating
			// puts the seeded data back.
			vegetables.remove(3);
			shop.put("stars", "4");
		}

		// with no merchant left, the pull still finishes
		JSONArray shops = server().data().getJSONArray("merchants");
		// The original array is kept in shops and put back in finally, so only this pull sees an
		// empty list.
		server().data().put("merchants", new JSONArray());
		try {
			pullDown();
			TextView state = (TextView) page.findViewById(R.id.state_tv);
			// The pull must end on the success text even though there is no merchant to draw.
			waitFor(() -> page.getString(R.string.refresh_succeed).equals(state.getText().toString()));
		} finally {
			server().data().put("merchants", shops);
		}
	}

	@Test
	public void aStoredLoginNameSignsInAgainAndShowsTheScore() throws Exception {
		// Clearing "read" on user 1001's messages is what makes the unread dot visible once that
		// user is signed in.
		for (JSONObject m : server().rows("messages", m -> "1001".equals(m.optString("userId")))) {
			m.remove("read");
		}
		signOut();
		signInByStoredName();
		// Signing in with the stored name writes the user id to shared preferences.
		assertEquals("1001", SharedPrefsUtil.getStringValue(page, "UserId", ""));
		assertEquals("我的信易玫瑰分", text(R.id.tv_title));
		assertEquals("7 1", text(R.id.tv_sumScore) + " " + text(R.id.tv_payTimes));
		// a score of 7 shows the picture for 7
		assertEquals(R.drawable.img_72x, shadowOf(((ImageView) header.findViewById(R.id.img_kdf)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, header.findViewById(R.id.ratingbar2).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.img_message_uread).getVisibility());

		header.findViewById(R.id.relat_kdf).performClick();
		Dialog score = dialogWith(R.id.linear_more);
		RoundProgressBar ring = (RoundProgressBar) score.findViewById(R.id.cir_dialog);
		// progress and max are private fields of the ring, so they are read by reflection: a score
		// of 7 on a scale of 20.
		assertEquals("7 of 20", ReflectionHelpers.getField(ring, "progress") + " of " + ReflectionHelpers.getField(ring, "max"));
		assertEquals("按时缴纳水电费 2024-05-01", ((TextView) score.findViewById(R.id.tv_con)).getText() + " "
				+ ((TextView) score.findViewById(R.id.tv_time)).getText());
		// The dialog's "more" link leads to the credit details screen.
		score.findViewById(R.id.linear_more).performClick();
		assertEquals(CreditDetails.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// The server forgets the session and the number no longer signs in: the index that
		// comes after the failed sign-in is not taken for a sign-in reply.
		JSONObject user = server().findUser("id", "1001");
		// With the mobile number changed, the stored login name no longer matches any user, so the
		// sign-in attempted on refresh fails.
		user.put("mobileno", "13800009999");
		try {
			signOut();
			for (int refresh = 0; refresh < 2; refresh++) {
				// The timestamp is cleared before each round, as in start(), so the second
				// shuaxin() is not dropped for coming too soon after the first.
				ReflectionHelpers.setStaticField(YiXinHomePage.class, "lastClickTime2", 0L);
				page.shuaxin();
				waitFor(() -> merchants().getCount() > 0);
				// settle() lets every reply still in flight from this round arrive before the next
				// round or the final check.
				settle();
			}
		} finally {
			user.put("mobileno", "13800000001");
		}
		assertEquals("1001", SharedPrefsUtil.getStringValue(page, "UserId", ""));
	}

	@Test
	public void signedInTheTilesOpenTheirPages() throws Exception {
		signInByStoredName();
		// This suffix is appended to each category and merchant link: the user id plus the
		// coordinates stored by the location lookup.
		String me = "&userId=1001&lat=43.825592&lung=87.616848";
		assertEquals("AdvInfoDetail " + base() + "/xyplus/app/xycn?uid=1001 信用承诺", opened(header.findViewById(R.id.linear_xycn)));
		// Fetching the link directly checks that the server renders the commitment for that user
		// id.
		assertTrue(http("/xyplus/app/xycn?uid=1001", null).contains("承诺人：张三"));
		assertEquals("RiskWarning", opened(header.findViewById(R.id.linear_fxts11)));
		assertEquals("RedBlackListActivity", opened(header.findViewById(R.id.linear_cxhb11)));
		assertEquals("MerchantList", opened(header.findViewById(R.id.linear_cnxh)));
		assertEquals("MessageNotice", opened(page.findViewById(R.id.relative_message)));
		GridView grid = (GridView) header.findViewById(R.id.gv_fl);
		assertEquals("AdvInfoDetail " + base() + "/xyplus/V2/toCate?code=1" + me + " 美食推荐",
				opened(grid.getAdapter().getView(0, null, grid)));
		assertEquals("MoreApplication syFlag=1", opened(grid.getAdapter().getView(5, null, grid)));
		RecyclerView strip = (RecyclerView) header.findViewById(R.id.recyclerView1245);
		// The strip is never laid out in the test, so a holder of view type 0 is created and bound
		// to position 2 by hand.
		RecyclerView.ViewHolder kind = strip.getAdapter().createViewHolder(strip, 0);
		strip.getAdapter().bindViewHolder(kind, 2);
		assertEquals("AdvInfoDetail " + base() + "/xyplus/V2/toCate?code=2" + me + " 休闲娱乐", opened(kind.itemView));
		((MarqueeView) header.findViewById(R.id.mv_bar1)).getChildAt(0).performClick();
		assertEquals(base() + "/xyplus/vegetable/view?cid=1001", shadowOf(page).getNextStartedActivity().getStringExtra("advUrl"));

		JSONObject user = server().findUser("id", "1001");
		int views = user.optInt("viewTimes");
		String merchant = opened(merchants().getAdapter().getView(0, null, merchants()));
		// The result has the form "AdvInfoDetail <url> <name>", so token 1 is the link and token 2
		// the merchant name.
		String url = merchant.split(" ")[1];
		assertTrue(merchant, url.startsWith(base() + "/xyplus/V2/toMerchantDetail?id=") && url.endsWith(me));
		assertTrue(http(url, null).contains(merchant.split(" ")[2]));
		// Opening the merchant and loading its page together add exactly one to the user's view
		// count.
		assertEquals(views + 1, user.optInt("viewTimes"));
	}

	@Test
	public void theAlertPopsUpItsBannerAndItsPageOpens() {
		signOut();
		start();
		// The banner dialog appears only after the alert reply arrives, hence the wait.
		waitFor(() -> dialogWith(R.id.cycle_view1) != null);
		View banner = dialogWith(R.id.cycle_view1).findViewById(R.id.cycle_viewPager);
		// Idling lets the pager attach its page views before a child is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((android.support.v4.view.ViewPager) banner).getAdapter().getCount());
		((android.support.v4.view.ViewPager) banner).getChildAt(0).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(AdvInfoDetail.class.getName(), next.getComponent().getClassName());
		// The banner's link is passed on as given, here a relative path.
		assertEquals("/xyplus/app/article/1 信用承诺书线上签署", next.getStringExtra("advUrl") + " " + next.getStringExtra("advName"));
	}

	@Test
	public void aNewerEditionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		start();
		// The update offer appears only after the version check answers.
		waitFor(() -> dialogWith(R.id.tv_version) != null);
		Dialog offer = dialogWith(R.id.tv_version);
		assertEquals("发现新版本 v1.2 首页新增天气和今日菜价", ((TextView) offer.findViewById(R.id.tv_version)).getText() + " "
				+ ((TextView) offer.findViewById(R.id.tv_description)).getText());
		// Confirming starts the download.
		offer.findViewById(R.id.tv_sure).performClick();
		// The storage permission request may come first.
		Intent[] install = new Intent[1];
		waitFor(() -> {
			// Every started intent is drained and the last ACTION_VIEW is kept, so a permission
			// request started first does not hide the installer intent.
			for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null;) {
				install[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
			}
			return install[0] != null;
		});
		// The installer is handed the file with the APK MIME type.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The saved download must match the server's APK byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/www/media/business-1.2.apk").toPath()),
				Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}

	@Test
	public void theCityIsStoredAndItsWeatherShownAtEachScan() {
		start();
		// The weather line fills only after the location and the weather reply both come in.
		waitFor(() -> text(R.id.tv_tianqi).length() > 0);
		assertEquals("乌鲁木齐 小雪  -8℃", text(R.id.tv_address) + " " + text(R.id.tv_tianqi));
		// The coordinates from the location lookup are stored under "lat" and "lung", the same
		// values the home page links carry.
		assertEquals("43.825592,87.616848", SharedPrefsUtil.getStringValue(page, "lat", "") + ","
				+ SharedPrefsUtil.getStringValue(page, "lung", ""));

		// The property takes "latitude,longitude,city"; changing it moves the device somewhere
		// else.
		System.setProperty("stub.location", "26.07,119.3,福州市");
		// Ten seconds of main-looper time pass so that a later location scan picks up the new
		// place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor(() -> text(R.id.tv_tianqi).startsWith("多云"));
		assertEquals("福州 多云  18℃", text(R.id.tv_address) + " " + text(R.id.tv_tianqi));
		assertEquals("26.07,119.3", SharedPrefsUtil.getStringValue(page, "lat", "") + ","
				+ SharedPrefsUtil.getStringValue(page, "lung", ""));
	}
}
