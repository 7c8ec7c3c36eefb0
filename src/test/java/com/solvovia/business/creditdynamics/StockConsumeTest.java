/*
 * Opens the order list, its add form and the order detail without starting StubServer. The
 * asserted rows and titles come from the screens themselves. The title helper finds each screen's
 * heading by its position in the view tree, so layouts can be checked without a shared id. The add
 * button's intent is captured and then replayed to build the form.
 */
package com.solvovia.business.creditdynamics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.creditdynamics.activity.StockConDetailAdd;
import com.solvovia.business.creditdynamics.activity.StockConsume;
import com.solvovia.business.creditdynamics.activity.StockConsumeAdd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的订单查询, its 发布订单 form and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class StockConsumeTest {

	/** The text of the screen's title: the first TextView of its layout. */
	private static String title(Activity activity) {
		// The content frame holds the inflated layout; the loop goes down through first children
		// only.
		View view = activity.findViewById(android.R.id.content);
		while (!(view instanceof TextView)) {
			// This assumes that every ViewGroup met before the first TextView has at least one
			// child.
			view = ((ViewGroup) view).getChildAt(0);
		}
		return ((TextView) view).getText().toString();
	}

	@Test
	public void listsTheOrdersAndTheAddButtonOpensTheForm() {
		StockConsume activity = Robolectric.buildActivity(StockConsume.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_stock_consume);
		// Six rows are shown, but position 5 has no item behind it.
		assertEquals(6, list.getCount());
		assertNull(list.getItemAtPosition(5));
		View row = list.getAdapter().getView(4, null, list);
		assertEquals("10KG/箱的苹果还有很多，赶紧去出售！4", ((TextView) row.findViewById(R.id.tv_purname)).getText().toString());

		activity.findViewById(R.id.linear_add).performClick();
		// getNextStartedActivity takes the intent Robolectric recorded instead of launching it.
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(StockConsumeAdd.class.getName(), add.getComponent().getClassName());
		// The recorded intent is replayed so the form is built just as the button would open it.
		assertEquals("发布订单", title(Robolectric.buildActivity(StockConsumeAdd.class, add).setup().get()));
	}

	@Test
	public void detailShowsItsLayout() {
		// Built with no extras, so the detail layout must open with nothing passed in.
		assertEquals("订单详情", title(Robolectric.buildActivity(StockConDetailAdd.class).setup().get()));
	}
}
