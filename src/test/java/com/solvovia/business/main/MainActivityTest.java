/*
 * Builds MainActivity and taps its learning tab. The test checks that the pager moves to page 1
 * with that tab selected. It then waits until the learning page's list, reached through
 * LearningPlatform.act, holds the seven topics the stub server returns.
 */
package com.solvovia.business.main;

import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.solvovia.business.R;
import com.solvovia.business.learningplatform.activity.LearningPlatform;
import com.solvovia.business.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two-page host: home and learning. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void theLearningTabShowsTheLearningPageLoaded() {
		server();
		MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
		host.findViewById(R.id.linear_dynamic).performClick();
		assertEquals(1, ((ViewPager) host.findViewById(R.id.myViewPager1)).getCurrentItem());
		assertTrue(host.findViewById(R.id.linear_dynamic).isSelected());
		ListView topics = (ListView) LearningPlatform.act.findViewById(R.id.listview_cg_check);
		// The list fills from a reply, so the count is polled until it reaches 7.
		waitFor(() -> topics.getAdapter().getCount() == 7);
	}
}
