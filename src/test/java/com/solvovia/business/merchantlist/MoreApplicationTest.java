/*
 * Drives the category screen as a Robolectric activity: start builds it with the given syFlag
 * extra and waits for the all-categories grid to fill, and names and tap work on grid cells
 * through the adapter. Without syFlag the screen is a picker that finishes with result code 1155
 * and the chosen code. With syFlag "1" a tap opens AdvInfoDetail on a category URL built from the
 * stored UserId, lat and lung, or opens nothing when UserId is empty.
 */
package com.solvovia.business.merchantlist;

import static com.solvovia.business.AppTestSupport.base;
import static com.solvovia.business.AppTestSupport.http;
import static com.solvovia.business.AppTestSupport.signIn;
import static com.solvovia.business.AppTestSupport.signOut;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.merchantlist.activity.MoreApplication;
import com.solvovia.sdk.util.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** More categories: a picker for MerchantList, or (syFlag "1", from the home page) the category pages. */
@RunWith(RobolectricTestRunner.class)
public class MoreApplicationTest {
	/**
	 * Set by each call to start; every helper below reads it, so start must run first.
	 */
	private MoreApplication screen;

	private void start(String syFlag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreApplication.class).putExtra("syFlag", syFlag);
		screen = Robolectric.buildActivity(MoreApplication.class, intent).setup().get();
		waitFor(() -> grid(R.id.gv_all).getCount() > 0);
	}

	private GridView grid(int id) {
		return (GridView) screen.findViewById(id);
	}

	/**
	 * Collects the name text of every cell except the last one, in grid order; the six expected
	 * names mean the loop covers positions 0 to 5 of a seven-cell grid.
	 */
	private List<String> names(int id) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid(id).getCount() - 1; i++) {
			// Passing null as the convert view makes the adapter build a fresh cell, so no earlier
			// cell's state can leak into the text read.
			names.add(((TextView) grid(id).getAdapter().getView(i, null, grid(id)).findViewById(R.id.name)).getText()
					.toString());
		}
		return names;
	}

	/**
	 * Clicks a freshly built cell view, not a child laid out in the grid, so the tap reaches
	 * whatever click handling the adapter set on that view.
	 */
	private void tap(int id, int position) {
		grid(id).getAdapter().getView(position, null, grid(id)).performClick();
	}

	@Test
	public void pickingACategoryReturnsItsCode() {
		signIn("1001");
		start(null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_zj).getVisibility());
		assertEquals(Arrays.asList("文化教育", "促销信息"), names(R.id.gv_zj));
		assertEquals(Arrays.asList("全部", "美食推荐", "休闲娱乐", "酒店住宿", "文化教育", "促销信息"), names(R.id.gv_all));
		// Position 3 of the full grid is 酒店住宿 (全部 sits at 0), and the returned code is "3", the
		// same number as the position.
		tap(R.id.gv_all, 3);
		assertTrue(screen.isFinishing());
		assertEquals(1155, shadowOf(screen).getResultCode());
		assertEquals("3", shadowOf(screen).getResultIntent().getStringExtra("code"));
	}

	@Test
	public void fromTheHomePageACategoryOpensItsPage() {
		// signOut clears the session, then UserId is written straight into preferences; the
		// expected userId=1001 in the URL shows the stored value is what the screen uses.
		signOut();
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "UserId", "1001");
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "lat", "26.0700");
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "lung", "119.3000");
		start("1");
		assertEquals(View.GONE, screen.findViewById(R.id.linear_zj).getVisibility());
		tap(R.id.gv_all, 1);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(AdvInfoDetail.class.getName(), page.getComponent().getClassName());
		assertEquals("美食推荐", page.getStringExtra("advName"));
		String url = page.getStringExtra("advUrl");
		// Position 1 gives code=1, followed by the stored UserId, lat and lung in that order.
		assertEquals(base() + "/xyplus/V2/toCate?code=1&userId=1001&lat=26.0700&lung=119.3000", url);
		String html = http(url, null);
		// Passes only when 鱼丸小吃 occurs after the first character and before 老街餐馆; a missing 老街餐馆
		// gives -1 and fails.
		assertTrue(html, html.indexOf("鱼丸小吃") > 0 && html.indexOf("鱼丸小吃") < html.indexOf("老街餐馆"));
		assertTrue(screen.isFinishing());

		// With UserId blanked, the same tap starts no page, yet the screen still finishes.
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "UserId", "");
		start("1");
		tap(R.id.gv_all, 1);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}
}
