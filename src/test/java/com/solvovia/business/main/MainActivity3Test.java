/*
 * Exercises MainActivity3's pager and bottom tabs. Each tab view sets the current page and its own
 * selection. The mine tab starts LoginActivity while signed out and shows page 3 once signed in.
 * The scan tab starts CaptureActivity for a result and opens PreferenceDetails only for a JSON
 * payload with the expected appid. Pressing back twice sends a home intent without finishing the
 * activity.
 */
package com.solvovia.business.main;

import static com.solvovia.business.AppTestSupport.signIn;
import static com.solvovia.business.AppTestSupport.signOut;
import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.main.activity.MainActivity3;
import com.solvovia.business.preferencedetail.activity.PreferenceDetails;
import com.solvovia.business.settingActivity.activity.MinePage;
import com.solvovia.business.zxing.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The main screen: four pages behind the bottom tabs, the scan tab and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity3Test {

	private MainActivity3 host;

	/**
	 * Index of the page the pager shows, from 0 to 3.
	 */
	private int page() {
		return ((ViewPager) host.findViewById(R.id.myViewPager1)).getCurrentItem();
	}

	private void tab(int id) {
		host.findViewById(id).performClick();
	}

	@Test
	public void tabsSwitchPagesAndMineAsksForASignIn() {
		server();
		signOut();
		host = Robolectric.buildActivity(MainActivity3.class).setup().get();
		assertEquals(0, page());
		tab(R.id.linear_plan);
		assertEquals(1, page());
		assertTrue(host.findViewById(R.id.linear_plan).isSelected() && !host.findViewById(R.id.linear_train).isSelected());
		tab(R.id.linear_dynamic);
		assertEquals(2, page());
		tab(R.id.linear_setting1);
		// While signed out, the mine tab leaves the page at 2 and starts LoginActivity instead.
		assertEquals(2, page());
		assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		// Signed in, the mine tab shows the page and refreshes it from myCenter.
		signIn("1003");
		// After signing in as 1003, the same tab now switches to page 3.
		tab(R.id.linear_setting1);
		assertEquals(3, page());
		assertTrue(host.findViewById(R.id.tv_mine).isSelected());
		// MinePage.actM is read for the page's name view, and the wait lasts until the myCenter
		// reply has filled in user 1003's name.
		waitFor(() -> "王小明".contentEquals(((TextView) MinePage.actM.findViewById(R.id.tv_username)).getText()));
		tab(R.id.linear_train);
		assertEquals(0, page());
	}

	@Test
	public void scanOpensTheMerchantOfItsQrOnly() {
		server();
		host = Robolectric.buildActivity(MainActivity3.class).setup().get();
		// Drains any for-result starts made during setup, so that the next one read comes from the
		// scan tab.
		while (shadowOf(host).getNextStartedActivityForResult() != null) {
		}
		tab(R.id.linear_sys);
		IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
		// Class name and request code 1133 are compared as one string, so a mismatch shows both.
		assertEquals(CaptureActivity.class.getName() + " 1133", scan.intent.getComponent().getClassName() + " " + scan.requestCode);
		shadowOf(host).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("codedContent", "{\"appid\":\"KLMY Community Credit Plus@2019\",\"id\":\"2001\"}"));
		// A payload with the expected appid and id 2001 opens PreferenceDetails with id 2001 and
		// ewmFlag "1".
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(PreferenceDetails.class.getName() + " 2001 1", detail.getComponent().getClassName() + " "
				+ detail.getStringExtra("id") + " " + detail.getStringExtra("ewmFlag"));
		// The first payload has the right shape but another appid, the second is not JSON at all,
		// and both must give the same toast.
		for (String other : new String[] { "{\"appid\":\"another app\",\"id\":\"2001\"}", "http://example.com" }) {
			// Clears earlier toasts, so the assertion only sees a toast from this result.
			ShadowToast.reset();
			shadowOf(host).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", other));
			assertEquals("请扫描商户二维码", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void backTwiceGoesToTheLauncher() {
		server();
		host = Robolectric.buildActivity(MainActivity3.class).setup().get();
		// Clears starts made during setup, so that the null check sees only what the back key
		// started.
		shadowOf(host).clearNextStartedActivities();
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回桌面.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host).getNextStartedActivity());
		// A second press right after the first starts a home-category intent, and the activity is
		// not finishing.
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(host).getNextStartedActivity();
		assertTrue(home.toString(), home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(host.isFinishing());
	}
}
