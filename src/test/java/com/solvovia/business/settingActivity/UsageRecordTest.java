/*
 * Checks the usage-record list against useRecord, which returns the signed-in user's discount uses
 * newest first by use_time, paged, and answers fail("未登录") when the session has no user. User 1001
 * has three uses and user 1002 has none.
 */
package com.solvovia.business.settingActivity;

import static com.solvovia.business.AppTestSupport.pullUp;
import static com.solvovia.business.AppTestSupport.rowText;
import static com.solvovia.business.AppTestSupport.signIn;
import static com.solvovia.business.AppTestSupport.signOut;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.business.settingActivity.activity.UsageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsageRecordTest {

	@Test
	public void showsTheTotalAndTheUsesNewestFirst() {
		signIn("1001");
		UsageRecord screen = Robolectric.buildActivity(UsageRecord.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listview_news);
		// The list fills only after the reply arrives, so the test polls for all three rows.
		waitFor(() -> list.getCount() == 3);
		assertEquals("2", ((TextView) screen.findViewById(R.id.tv_sum_score)).getText().toString());
		assertEquals("享受惠民超市的满100减10", rowText(list, 0, R.id.name));
		// Row 0 is the newest use, because useRecord sorts by use_time in descending order.
		assertEquals("2024-05-02 18:30", rowText(list, 0, R.id.create_date));
		assertEquals("享受悦读书店的全场九折", rowText(list, 1, R.id.name));

		// the session has ended when the user loads more: the refused reply still ends the load
		signOut();
		PullToRefreshLayout layout = (PullToRefreshLayout) screen.findViewById(R.id.refresh_view);
		pullUp(layout, list);
		TextView state = (TextView) layout.findViewById(R.id.loadstate_tv);
		waitFor(() -> screen.getString(R.string.load_fail).equals(state.getText().toString()));
		// The failed load must keep the three rows already shown.
		assertEquals(3, list.getCount());
	}

	@Test
	public void noUsesShowsTheEmptyView() {
		signIn("1002");
		UsageRecord screen = Robolectric.buildActivity(UsageRecord.class).setup().get();
		// With no uses, the empty view replaces the list.
		waitFor(() -> screen.findViewById(R.id.linear_nodata1).getVisibility() == View.VISIBLE);
		assertEquals("0", ((TextView) screen.findViewById(R.id.tv_sum_score)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.listview_news).getVisibility());
	}
}
