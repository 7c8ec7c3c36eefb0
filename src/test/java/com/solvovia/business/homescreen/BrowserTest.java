/*
 * Starts the two browser screens with the extras their callers use and checks which URL each hands
 * to its WebView. A path starting with "/" is appended to the server address from strings.xml. A
 * path without "/" gets one inserted. A host without a scheme is opened over https, and an http
 * URL is kept as given. An empty URL hides the WebView and shows a picture. For server pages,
 * http() fetches the loaded URL from StubServer to check that the page exists. Link taps call the
 * WebView's client directly, and back_bt is called the way its button would call it.
 */
package com.solvovia.business.homescreen;

import static com.solvovia.business.AppTestSupport.base;
import static com.solvovia.business.AppTestSupport.http;
import static com.solvovia.business.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.homescreen.activity.AdvInfoDetailN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The in-app browser: the callers of BrowserActivity start AdvInfoDetail with these extras. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

	/**
	 * contentId and release_date are empty; the screens are expected to start with only a URL and
	 * a name.
	 */
	private static <T extends Activity> T browse(Class<T> cls, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("advUrl", url)
				.putExtra("advName", "我的订单").putExtra("contentId", "").putExtra("release_date", "");
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String loaded(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	/** What the page shows after a link in it to url is tapped. */
	private static String tap(Activity activity, String url) {
		WebView web = activity.findViewById(R.id.webview);
		// This calls the client as the WebView would on a link tap; loaded then shows whether the
		// client opened the link in the same view.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		return loaded(activity);
	}

	/** The picture shown when there is no url, on a screen whose width is the qualifier's. */
	private static Bitmap shown(Class<? extends Activity> cls, String width) {
		// The width qualifier must be set before the activity is built so its layout is measured
		// at that width; at mdpi 1 dp is 1 px.
		RuntimeEnvironment.setQualifiers(width);
		// An empty URL makes the screen show adv_img, and the cast assumes a bitmap drawable was
		// set on it.
		return ((BitmapDrawable) ((ImageView) browse(cls, "").findViewById(R.id.adv_img)).getDrawable()).getBitmap();
	}

	@Test
	public void aServerPathOpensThePageOnTheServer() {
		server();
		AdvInfoDetail browser = browse(AdvInfoDetail.class, "/xyplus/V2/toMyOrder?userId=1001");
		assertEquals("我的订单", ((TextView) browser.findViewById(R.id.topTv)).getText().toString());
		// The leading "/" path is used as it stands, with the query string kept.
		assertEquals(base() + "/xyplus/V2/toMyOrder?userId=1001", loaded(browser));
		String page = http(loaded(browser), null);
		// The page itself is the failure message, so a wrong status or body is printed in full.
		assertTrue(page, page.startsWith("200 ") && page.contains("惠民超市 日用品 ￥90.00"));
	}

	@Test
	public void otherUrlsAndNoUrl() {
		// This test starts no server: only the chosen URLs are checked, and no page is fetched.
		assertEquals(base() + "/xyplus/app/message/201", loaded(browse(AdvInfoDetail.class, "xyplus/app/message/201")));
		assertEquals("https://www.example.org/a", loaded(browse(AdvInfoDetail.class, "www.example.org/a")));
		assertEquals("http://example.org/a", loaded(browse(AdvInfoDetail.class, "http://example.org/a")));
		// a secure link in the page opens
		assertEquals("https://example.org/b", tap(browse(AdvInfoDetail.class, "http://example.org/a"), "https://example.org/b"));
		assertEquals(base() + "/xyplus/app/message/201", loaded(browse(AdvInfoDetailN.class, "xyplus/app/message/201")));
		AdvInfoDetail empty = browse(AdvInfoDetail.class, "");
		assertEquals(View.GONE, empty.findViewById(R.id.webview).getVisibility());
		// The WebView is gone, but the picture must still be set.
		assertNotNull(((ImageView) empty.findViewById(R.id.adv_img)).getDrawable());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureAsWideAsItsPlaceStaysShown() {
		// icon_nodata2 is 60 px wide and takes 2/5 of the width; jifengz is 90 px and takes all of it
		assertFalse(shown(AdvInfoDetail.class, "w150dp-mdpi").isRecycled());
		assertFalse(shown(AdvInfoDetailN.class, "w90dp-mdpi").isRecycled());
	}

	@Test
	public void theSecondBrowserGoesBackToItsFirstPageBeforeClosing() {
		server();
		// The query, with both coordinates, reaches the WebView unchanged.
		AdvInfoDetailN browser = browse(AdvInfoDetailN.class, "/xyplus/V2/toMerchant?userId=1001&lat=26.06&lung=119.298");
		String first = loaded(browser);
		assertEquals(base() + "/xyplus/V2/toMerchant?userId=1001&lat=26.06&lung=119.298", first);
		assertTrue(http(first, null).contains("悦读书店 · 全场九折"));
		WebView web = browser.findViewById(R.id.webview);
		// A link to another server page loads in the same view, so the browser now holds a history
		// past its first page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base() + "/xyplus/V2/toMyOrder?userId=1001");
		assertEquals(base() + "/xyplus/V2/toMyOrder?userId=1001", loaded(browser));
		assertEquals("https://www.example.org/b", tap(browser, "https://www.example.org/b"));
		// The first back returns straight to the first page even after two later loads, and the
		// screen stays open.
		browser.back_bt(null);
		assertEquals(first, loaded(browser));
		assertFalse(browser.isFinishing());
		browser.back_bt(null);
		// A back press on the first page closes the screen.
		assertTrue(browser.isFinishing());
	}
}
