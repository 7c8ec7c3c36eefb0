/*
 * Checks the red and black credit lists against the test server's data: start opens the red list
 * as type "0" and waits for rows, and the helpers read names, row texts and filled stars from
 * adapter views. One test ranks the red list, checks rows rebuilt on reused views, pages to the
 * end, switches to the black list and searches it. The other two use the this-province tab, signed
 * out, where it asks for sign-in, and signed in, where it narrows the list to three rows and back
 * to six.
 */
package com.solvovia.business.objectionstatement;

import static com.solvovia.business.AppTestSupport.pullUp;
import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.signIn;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.objectionstatement.activity.RedBlackListActivity;
import com.solvovia.business.objectionstatement.entity.RatingBar;
import com.solvovia.business.objectionstatement.entity.SuperviseTaskListClass;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;

@RunWith(RobolectricTestRunner.class)
public class RedBlackListTest {

	/**
	 * Set by start, which every test calls before reading views.
	 */
	private RedBlackListActivity activity;

	/** As the home page opens it: the red list. */
	private ListView start() {
		server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedBlackListActivity.class).putExtra("type", "0");
		activity = Robolectric.buildActivity(RedBlackListActivity.class, intent).setup().get();
		ListView red = (ListView) activity.findViewById(R.id.listview_supervision);
		waitFor(() -> red.getCount() > 0);
		return red;
	}

	private static String name(ListView list, int position) {
		return ((SuperviseTaskListClass) list.getItemAtPosition(position)).getName();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Counts the RatingBar's ImageView children whose drawable Robolectric records as created from
	 * R.drawable.orange, so the filled count is read without looking at pixels.
	 */
	private static int filledStars(View row) {
		RatingBar stars = (RatingBar) row.findViewById(R.id.ratingbar);
		int filled = 0;
		for (int i = 0; i < stars.getChildCount(); i++) {
			filled += shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.orange ? 1 : 0;
		}
		return filled;
	}

	@Test
	public void ranksTheRedListAndSwitchesToTheBlackOne() {
		ListView red = start();
		assertEquals("诚信红榜", text(activity.getWindow().getDecorView(), R.id.title));
		assertEquals(6, red.getCount());
		assertEquals("陈建国", name(red, 0));
		View fourth = red.getAdapter().getView(3, null, red);
		// Rank text is position plus one: the fourth row, position 3, shows "4".
		assertEquals("4", text(fourth, R.id.tv_pm));
		assertEquals("44030119*****80046", text(fourth, R.id.tv_idcode));
		assertEquals(4, filledStars(fourth));
		// A medal row built on a reused later row shows no rank number and the default colours.
		View first = red.getAdapter().getView(0, fourth, red);
		assertEquals("", text(first, R.id.tv_pm));
		assertEquals(Color.parseColor("#333333"), ((TextView) first.findViewById(R.id.name)).getCurrentTextColor());
		assertEquals(5, filledStars(first));
		// A person without an ID-card number shows none, also on a reused row.
		assertEquals("", text(red.getAdapter().getView(2, red.getAdapter().getView(3, null, red), red), R.id.tv_idcode));

		// All six red rows came in the first page, so pulling up gives the 没有更多数据了！ toast instead
		// of new rows.
		pullUp((PullToRefreshLayout) activity.findViewById(R.id.refresh_view), red);
		waitFor(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		// The black list starts again from its first page, lowest score first.
		activity.findViewById(R.id.linear_cxhb).performClick();
		ListView black = (ListView) activity.findViewById(R.id.listview_supervision_hei);
		waitFor(() -> black.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, red.getVisibility());
		assertEquals(5, black.getCount());
		assertEquals("吴磊", name(black, 0));
		assertEquals("", text(black.getAdapter().getView(3, black.getAdapter().getView(0, null, black), black), R.id.tv_idcode));
		((EditText) activity.findViewById(R.id.et_search_con)).setText("钱");
		activity.findViewById(R.id.tv_search).performClick();
		waitFor(() -> black.getCount() == 2);
		assertEquals("钱涛", name(black, 0));
	}

	@Test
	public void thisProvinceAsksForASignIn() {
		// The default CookieHandler is shared by the whole process and can keep a session from an
		// earlier test, so its cookies are dropped to run signed out; the instanceof check covers
		// another handler type being installed.
		if (CookieHandler.getDefault() instanceof CookieManager) {
			((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
		}
		start();
		activity.findViewById(R.id.linear_bsph).performClick();
		TextView empty = (TextView) activity.findViewById(R.id.tv_nodata);
		waitFor(() -> "登录后查看数据！".equals(empty.getText().toString()));
		// Tapping the empty view's container starts LoginActivity.
		activity.findViewById(R.id.linear_nodata1).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thisProvinceKeepsTheSignedInUsersProvince() throws Exception {
		signIn("1001");
		ListView red = start();
		TextView all = (TextView) activity.findViewById(R.id.tv_sph);
		TextView province = (TextView) activity.findViewById(R.id.tv_bsph);
		activity.findViewById(R.id.linear_bsph).performClick();
		// Signed in as 1001, the province tab cuts the red list from 6 rows to 3, with 刘芳 and 周强
		// first.
		waitFor(() -> red.getCount() == 3);
		assertEquals("刘芳", name(red, 0));
		assertEquals("周强", name(red, 1));
		// The selected tab's text is #333333; after switching back to all, the province tab
		// returns to #686868.
		assertEquals(Color.parseColor("#333333"), province.getCurrentTextColor());
		activity.findViewById(R.id.linear_sph).performClick();
		waitFor(() -> red.getCount() == 6);
		assertEquals(Color.parseColor("#333333"), all.getCurrentTextColor());
		assertEquals(Color.parseColor("#686868"), province.getCurrentTextColor());
	}
}
