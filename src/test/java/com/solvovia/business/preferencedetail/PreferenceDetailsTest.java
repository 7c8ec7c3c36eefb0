/*
 * Exercises the discount detail screen against the test server, whose JSON data the tests edit in
 * place and which keepData and restoreData snapshot and put back around each test. open starts the
 * screen with the merchant id as both id and contentId and waits for a title; scan taps the QR
 * button, checks that CaptureActivity was started for a result and feeds back JSON carrying APPID
 * and a merchant id. The tests cover the signed-out view and its links, a use that writes a use
 * record and shows a code dialog, and a use refused first by a failing request and then by a score
 * below the rule.
 */
package com.solvovia.business.preferencedetail;

import static com.solvovia.business.AppTestSupport.base;
import static com.solvovia.business.AppTestSupport.http;
import static com.solvovia.business.AppTestSupport.rowText;
import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.signIn;
import static com.solvovia.business.AppTestSupport.signOut;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.preferencedetail.activity.PreferenceDetails;
import com.solvovia.business.zxing.android.CaptureActivity;
import com.solvovia.sdk.util.SharedPrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

/** The discount detail as a merchant row opens it; scanning the merchant's QR uses the discount. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PreferenceDetailsTest {
	/**
	 * The appid the screen accepts in scanned JSON; the same merchant id with appid "other" only
	 * gets the 请扫描商户二维码 toast.
	 */
	private static final String APPID = "KLMY Community Credit Plus@2019";
	/**
	 * Kept as a string so that later edits to the live server object cannot reach the snapshot.
	 */
	private String saved;
	private PreferenceDetails screen;

	@Before
	public void keepData() {
		// toString gives a detached copy; holding the JSONObject itself would snapshot nothing,
		// since the tests mutate it in place.
		saved = server().data().toString();
		// the device plays the notice sound (R.raw.notice_sm, 0.2 s)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// The stored coordinates feed the distance text, which the signed-out test expects as
		// 距您1.7km.
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "lat", "26.0700");
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "lung", "119.3000");
	}

	/** Puts data.json's data back as it was before the test. */
	@After
	public void restoreData() throws Exception {
		// Only top-level keys are copied back, each replacing the whole array or object, so nested
		// edits such as a removed discounts field or an added credit record are undone with their
		// parent value.
		JSONObject data = server().data();
		JSONObject before = new JSONObject(saved);
		for (Iterator<String> keys = before.keys(); keys.hasNext();) {
			String key = keys.next();
			data.put(key, before.get(key));
		}
	}

	private void open(String id) {
		// The same id goes in twice; the page URL is built from contentId, as
		// contentDetail?contentId=2001 shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferenceDetails.class).putExtra("id", id)
				.putExtra("contentId", id);
		screen = Robolectric.buildActivity(PreferenceDetails.class, intent).setup().get();
		// A non-empty title is taken as the sign that the merchant has loaded.
		waitFor(() -> text(R.id.tv_title).length() > 0);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private ListView list(int id) {
		return (ListView) screen.findViewById(id);
	}

	/** Taps 扫描商户二维码 and hands the scanner's text back as CaptureActivity does. */
	private void scan(String merchantId) throws Exception {
		screen.findViewById(R.id.linear_ewm).performClick();
		ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
		// Built with JSONObject so the text is exactly {"appid": APPID, "id": merchantId} as the
		// screen parses it.
		String qr = new JSONObject().put("appid", APPID).put("id", merchantId).toString();
		// receiveResult hands the screen the scanner's intent back with RESULT_OK and the text
		// under codedContent, as a returning scanner would.
		shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", qr));
	}

	@Test
	public void showsTheMerchantAndAsksToSignInWhenSignedOut() throws Exception {
		signOut();
		// isLogin is also stored as "0" so that both the session and the preference say signed
		// out.
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "isLogin", "0");
		// a rating with a half star
		server().find("merchants", "id", "2001").put("stars", "4.5");
		open("2001");
		assertEquals("惠民超市", text(R.id.tv_title));
		assertEquals("鼓楼区五四路10号", text(R.id.tv_address));
		assertEquals("距您1.7km", text(R.id.tv_distance));
		assertEquals("玫瑰分≥5，符合条件", text(R.id.tv_minscore));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_yhwdl).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.linear_yh).getVisibility());
		assertEquals("玫瑰分≥5享受满100减10", rowText(list(R.id.list_discount), 0, R.id.name));
		// With no signed-in score, the second rule's eligibility shows 未知.
		assertEquals("未知", rowText(list(R.id.list_discount), 1, R.id.tv_tj));
		String page = ((TextView) screen.findViewById(R.id.tv_content)).getText().toString();
		String loaded = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(base() + "/app/common/contentDetail?contentId=2001", loaded);
		// The tv_content text must appear in the page the server serves at the loaded URL.
		assertTrue(http(loaded, null).contains(page));

		ListView carousel = list(R.id.list_carousel);
		assertEquals("惠民超市周年庆", rowText(carousel, 0, R.id.pro_name));
		carousel.getAdapter().getView(0, null, carousel).performClick();
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(AdvInfoDetail.class.getName(), browser.getComponent().getClassName());
		// The carousel passes its link as stored, without the server base or a leading slash.
		assertEquals("xyplus/app/carousel/ad3", browser.getStringExtra("advUrl"));
		assertTrue(http("/xyplus/app/carousel/ad3", null).contains("惠民超市周年庆"));

		screen.findViewById(R.id.linear_yhwdl).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.img_tel).performClick();
		assertEquals("tel:0591-87110001", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void scanningTheMerchantsCodeUsesTheDiscount() throws Exception {
		signIn("1001");
		open("2001");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_yh).getVisibility());
		// User 1001's score is 7, so the first rule, 玫瑰分≥5, shows 符合条件 and the second shows 不符合.
		assertEquals("7", text(R.id.tv_sumscore333));
		assertEquals("符合条件", rowText(list(R.id.list_discount), 0, R.id.tv_tj));
		assertEquals("不符合", rowText(list(R.id.list_discount), 1, R.id.tv_tj));
		// the last rule's row, recycled for the first, draws the line below it again
		ListView rules = list(R.id.list_discount);
		View reused = rules.getAdapter().getView(0, rules.getAdapter().getView(1, null, rules), rules);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_line2_t).getVisibility());

		scan("2001");
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The newest entry in useRecords is the one this scan created.
		JSONArray uses = server().data().getJSONArray("useRecords");
		JSONObject use = uses.getJSONObject(uses.length() - 1);
		assertEquals("1001", use.getString("userId"));
		assertEquals("2001", use.getString("merchantId"));
		assertEquals("使用惠民超市的满100减10", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		// The dialog shows the same code the server stored with the use record.
		assertEquals(use.getString("code"), ((TextView) dialog.findViewById(R.id.tv_code)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_syyh2).getVisibility());
		// the rows were reloaded, not added again
		assertEquals(1, list(R.id.list_carousel).getCount() - 1);
		assertEquals(2, list(R.id.list_discount).getCount() - 1);

		screen.findViewById(R.id.linear_ewm).performClick();
		ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
		// Same merchant id but appid "other": the scan is rejected with a toast.
		shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK,
				new Intent().putExtra("codedContent", "{\"appid\":\"other\",\"id\":\"2001\"}"));
		assertEquals("请扫描商户二维码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefusedUseLeavesTheButtonUsableAndTheNextScanShowsTheMerchant() throws Exception {
		signIn("1002");
		open("2004");
		scan("2001");
		// Opened on 2004, a scan of 2001's code switches this same screen to 惠民超市.
		waitFor(() -> "惠民超市".equals(text(R.id.tv_title)));
		View use = screen.findViewById(R.id.linear_syyh2);
		assertEquals(View.VISIBLE, use.getVisibility());
		// the server fails the request: the button can be tapped again
		JSONObject shop = server().find("merchants", "id", "2001");
		// Without a discounts field on merchant 2001 the use request fails; the field is put back
		// once the button is enabled again, so later requests succeed.
		Object discounts = shop.remove("discounts");
		use.performClick();
		waitFor(use::isEnabled);
		shop.put("discounts", discounts);
		// the score drops before the user taps 使用优惠
		server().data().getJSONArray("credits").put(new JSONObject().put("userId", "1002").put("records",
				new JSONArray().put(new JSONObject().put("description", "逾期还款").put("found_time", "2024-06-01")
						.put("score", "8").put("kind", "01"))));
		use.performClick();
		waitFor(() -> "玫瑰分不足，不能使用优惠".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(use.isEnabled());
		scan("2001");
		// Scanning again reloads the merchant with the new score, so tv_sumscore222 shows 2, no
		// dialog opens and no use record names 1002.
		waitFor(() -> "2".equals(text(R.id.tv_sumscore222)));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(server().data().getJSONArray("useRecords").toString().contains("\"1002\""));
	}
}
