/*
 * Shows a user's messages and the system messages in MessageNotice, loaded in pages. start only
 * builds the screen and finds the list, so each test waits for the row count it expects, and
 * loadMore pulls the refresh layout up to request the next page. Personal message rows open
 * nothing when tapped, system messages open CreditDynamicsDetail on their own URL, and a user with
 * no messages sees the empty view.
 */
package com.solvovia.business.settingActivity;

import static com.solvovia.business.AppTestSupport.base;
import static com.solvovia.business.AppTestSupport.http;
import static com.solvovia.business.AppTestSupport.pullUp;
import static com.solvovia.business.AppTestSupport.rowText;
import static com.solvovia.business.AppTestSupport.signIn;
import static com.solvovia.business.AppTestSupport.signOut;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.view.View;
import android.widget.ListView;

import com.solvovia.business.R;
import com.solvovia.business.creditdynamics.activity.CreditDynamicsDetail;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.business.settingActivity.activity.MessageNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageNoticeTest {
	private MessageNotice screen;
	private ListView list;

	private void start() {
		screen = Robolectric.buildActivity(MessageNotice.class).setup().get();
		list = (ListView) screen.findViewById(R.id.listview_messagenotice);
	}

	private void loadMore() {
		pullUp((PullToRefreshLayout) screen.findViewById(R.id.refresh_view), list);
	}

	@Test
	public void myMessagesComeInPagesAsTheListIsPulledUp() {
		signIn("1001");
		start();
		waitFor(() -> list.getCount() == 3);
		assertEquals("优惠已使用", rowText(list, 0, R.id.name));
		assertEquals("2024-05-01 09:00", rowText(list, 1, R.id.create_date));
		loadMore();
		// The second page adds one row, taking the count from 3 to 4; a third pull brings the
		// no-more-data toast and leaves the count at 4.
		waitFor(() -> list.getCount() == 4);
		assertEquals("物业费逾期未缴，信易玫瑰分减5分。", rowText(list, 2, R.id.content));
		loadMore();
		waitFor(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, list.getCount());
		list.getAdapter().getView(0, null, list).performClick();
		// Tapping a personal message row starts no activity.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void aSystemMessageOpensItsPage() {
		signOut();
		start();
		// linear_bsph switches to system messages, which load even when signed out.
		screen.findViewById(R.id.linear_bsph).performClick();
		waitFor(() -> list.getCount() == 3);
		assertEquals("系统维护通知", rowText(list, 0, R.id.name));
		list.getAdapter().getView(0, null, list).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CreditDynamicsDetail.class.getName(), next.getComponent().getClassName());
		// The URL is passed relative; the detail screen adds the server base and a query string
		// before loading it.
		assertEquals("xyplus/app/message/201", next.getStringExtra("url"));
		CreditDynamicsDetail detail = Robolectric.buildActivity(CreditDynamicsDetail.class, next).setup().get();
		String url = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(base() + "/xyplus/app/message/201?"));
		String page = http(url, null);
		// The http result begins with the status code, so "200 " means the page was served.
		assertTrue(page, page.startsWith("200 ") && page.contains("5月20日凌晨0点至2点系统维护"));
	}

	@Test
	public void noMessagesShowsTheEmptyView() {
		signIn("1002");
		start();
		// For 1002 the empty view is shown and the pull-to-refresh layout hidden.
		waitFor(() -> screen.findViewById(R.id.linear_nodata1).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.refresh_view).getVisibility());
	}
}
