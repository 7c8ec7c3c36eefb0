/*
 * Opens MerchantList with a stored position and no extras, then checks what its server replies
 * show. This covers rows with distance and offer counts, the recommended and kind strips, the
 * banner, two orderings, search, kind filters, paging past the end, a sub-column with its
 * pull-down refresh, and a kind picked in MoreApplication. The @Before method waits for the first
 * rows, so every test starts from a loaded list. names() reads the merchant names below the header
 * views, and reloadBy() clicks a control and returns the refilled list. strip() lays a
 * RecyclerView out so its items exist as children.
 */
package com.solvovia.business.merchantlist;

import static com.solvovia.business.AppTestSupport.pullUp;
import static com.solvovia.business.AppTestSupport.rowText;
import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.merchantlist.activity.MerchantList;
import com.solvovia.business.merchantlist.activity.MoreApplication;
import com.solvovia.business.objectionstatement.entity.RatingBar;
import com.solvovia.business.preferencedetail.activity.PreferenceDetails;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.sdk.util.SharedPrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The merchant list as YiXinHomePage opens it (no extras), seen from a place in the city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MerchantListTest {
	/**
	 * Both fields are set in start() before each test.
	 */
	private MerchantList screen;
	private ListView list;

	@Before
	public void start() {
		server();
		// The position is stored before the activity is built, and the distances the rows show
		// depend on it.
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "lat", "26.0700");
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "lung", "119.3000");
		screen = Robolectric.buildActivity(MerchantList.class).setup().get();
		list = (ListView) screen.findViewById(R.id.listview_cgnh_top5);
		// The first page arrives in a reply, so every test begins only once rows are shown.
		waitFor(() -> !names().isEmpty());
	}

	/** The merchants the list shows, in order. */
	private List<String> names() {
		List<String> names = new ArrayList<String>();
		// Starts after the header views; positions where the adapter returns a null item are
		// skipped.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) != null) {
				names.add(rowText(list, i, R.id.pro_name));
			}
		}
		return names;
	}

	/** Clicks the view and waits for the list that the new request fills. */
	private List<String> reloadBy(int id) {
		screen.findViewById(id).performClick();
		waitFor(() -> !names().isEmpty());
		return names();
	}

	/** The texts of a strip's items, after laying it out. */
	private static List<String> strip(RecyclerView strip, int textId) {
		// The strip is measured 2000 px wide with free height and then laid out, because a
		// RecyclerView creates item children only on layout; without this, getChildCount would be
		// 0.
		strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		strip.layout(0, 0, 2000, strip.getMeasuredHeight());
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			texts.add(((TextView) strip.getChildAt(i).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	private static void tap(RecyclerView strip, int index) {
		// The click goes to the item view inside the child, where the strip's listener is.
		strip.getChildAt(index).findViewById(R.id.item).performClick();
	}

	/**
	 * Once the last pull's result has shown for its second, drags the refresh layout down from its
	 * top, as a finger would, and lets the 3 s delay pass.
	 */
	private void pullDown(PullToRefreshLayout layout) {
		// Scrolls the list to the top so the drag counts as a pull-down, then lets the last
		// result's second pass.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long t = SystemClock.uptimeMillis();
		// A drag 400 px down, from y 10 to y 410, within 100 ms, then released.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 410, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 410, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void showsMerchantsStripsAndBannerAndOpensAMerchant() throws Exception {
		assertEquals(Arrays.asList("惠民超市", "悦读书店", "老街餐馆", "鱼丸小吃", "星光影城", "榕城宾馆"), names());
		int first = list.getHeaderViewsCount();
		// The first row is 1.7 km away with 2 offers, and the sixth has no location, so it shows
		// the no-location text.
		assertEquals("1.7km", rowText(list, first, R.id.tv_distance));
		assertEquals("2个优惠", rowText(list, first, R.id.tv_youhui));
		assertEquals("暂无位置信息", rowText(list, first + 5, R.id.tv_distance));
		// The count 4 matches the four items in the recommended strip below.
		assertEquals("4个＞", ((TextView) screen.findViewById(R.id.tv_tjsh_num)).getText().toString());
		assertEquals(Arrays.asList("惠民超市", "悦读书店", "老街餐馆", "鱼丸小吃"),
				strip((RecyclerView) screen.findViewById(R.id.recyclerView), R.id.name));
		assertEquals(Arrays.asList("全部", "美食推荐", "休闲娱乐", "酒店住宿", "文化教育", "促销信息"),
				strip((RecyclerView) screen.findViewById(R.id.recyclerView124), R.id.name));

		ViewGroup pager = (ViewGroup) screen.findViewById(R.id.cycle_viewPager);
		// Clicking the first banner page opens AdvInfoDetail with that ad's URL and name.
		pager.getChildAt(0).performClick();
		Intent banner = shadowOf(screen).getNextStartedActivity();
		assertEquals(AdvInfoDetail.class.getName(), banner.getComponent().getClassName());
		assertEquals("/xyplus/app/carousel/ad1", banner.getStringExtra("advUrl"));
		assertEquals("信用商户月", banner.getStringExtra("advName"));

		// getView builds a fresh view for the second merchant and clicks it; the detail intent
		// carries its id twice, its name and its distance as a plain number, 1.1.
		list.getAdapter().getView(first + 1, null, list).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(PreferenceDetails.class.getName(), detail.getComponent().getClassName());
		assertEquals("2002", detail.getStringExtra("id"));
		assertEquals("2002", detail.getStringExtra("contentId"));
		assertEquals("悦读书店", detail.getStringExtra("title"));
		assertEquals("1.1", detail.getStringExtra("juli"));

		// a rating with a half star draws its row
		JSONObject shop = server().find("merchants", "id", "2001");
		// The server record is changed in place, reloaded through linear_qb, and put back in
		// finally so other tests see 4 again.
		shop.put("stars", "4.5");
		try {
			reloadBy(R.id.linear_qb);
			RatingBar stars = (RatingBar) list.getAdapter().getView(first, null, list).findViewById(R.id.ratingbar);
			// At 4.5 the fourth star (index 3) uses the same drawable as the first, so it is drawn
			// full.
			assertEquals(((ImageView) stars.getChildAt(0)).getDrawable(), ((ImageView) stars.getChildAt(3)).getDrawable());
		} finally {
			shop.put("stars", "4");
		}
	}

	@Test
	public void ordersSearchesAndFiltersByKind() {
		// Each ordering control reloads the same six merchants in its own order.
		assertEquals(Arrays.asList("鱼丸小吃", "悦读书店", "惠民超市", "星光影城", "老街餐馆", "榕城宾馆"),
				reloadBy(R.id.linear_px_jl));
		assertEquals(Arrays.asList("鱼丸小吃", "惠民超市", "悦读书店", "星光影城", "老街餐馆", "榕城宾馆"),
				reloadBy(R.id.linear_px_yh));
		((EditText) screen.findViewById(R.id.et_search_con)).setText("书");
		assertEquals(Arrays.asList("悦读书店"), reloadBy(R.id.tv_search));
		((EditText) screen.findViewById(R.id.et_search_con)).setText("");
		assertEquals(Arrays.asList("鱼丸小吃", "老街餐馆"), reloadBy(R.id.linear_ms));

		RecyclerView kinds = (RecyclerView) screen.findViewById(R.id.recyclerView124);
		assertEquals(6, strip(kinds, R.id.name).size());
		// Tapping the fourth kind leaves one merchant.
		tap(kinds, 3);
		waitFor(() -> !names().isEmpty());
		assertEquals(Arrays.asList("榕城宾馆"), names());
		// every reply rebuilds the strip instead of adding to it
		assertEquals(6, strip(kinds, R.id.name).size());
	}

	@Test
	public void loadingMoreAtTheEndSaysSoAndAKindStartsAgainAtItsFirstPage() {
		// Paging past the last page gives the no-more-data toast and keeps the six rows and the
		// four recommended items.
		pullUp((PullToRefreshLayout) screen.findViewById(R.id.refresh_view), list);
		waitFor(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(6, names().size());
		assertEquals(4, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
		// After paging to the end, a kind filter still shows its first page.
		assertEquals(Arrays.asList("老街餐馆", "鱼丸小吃"), reloadBy(R.id.linear_ms));
	}

	@Test
	public void aSubColumnShowsItsMerchantsFromItsFirstPageAndRefreshes() throws Exception {
		PullToRefreshLayout layout = (PullToRefreshLayout) screen.findViewById(R.id.refresh_view);
		pullUp(layout, list);
		waitFor(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		RecyclerView columns = (RecyclerView) screen.findViewById(R.id.recyclerView2);
		assertEquals(View.VISIBLE, columns.getVisibility());
		// Once the end is reached, the sub-column strip is visible with two columns; tapping the
		// first hides linear_sy_info and shows that column's two merchants.
		assertEquals(Arrays.asList("新店开业", "周末特惠"), strip(columns, R.id.text1));
		tap(columns, 0);
		assertEquals(View.GONE, screen.findViewById(R.id.linear_sy_info).getVisibility());
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("惠民超市", "老街餐馆"), names());

		// the sub-column has no merchants any more: the refresh still ends
		JSONArray merchants = server().data().getJSONArray("merchants");
		// With the merchant data emptied (and restored in finally), a pull-down must still reach
		// the refresh-succeeded state with zero rows.
		server().data().put("merchants", new JSONArray());
		try {
			pullDown(layout);
			TextView state = (TextView) layout.findViewById(R.id.state_tv);
			waitFor(() -> screen.getString(R.string.refresh_succeed).equals(state.getText().toString()));
			assertEquals(0, names().size());
		} finally {
			server().data().put("merchants", merchants);
		}
	}

	@Test
	public void theKindPickedInMoreCategoriesReloadsTheList() {
		screen.findViewById(R.id.linear_more_bt).performClick();
		ShadowActivity.IntentForResult more = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MoreApplication.class.getName(), more.intent.getComponent().getClassName());
		// MoreApplication is started with request code 1155; delivering code "2" with that result
		// code reloads the list to the single merchant of that kind.
		assertEquals(1155, more.requestCode);
		shadowOf(screen).receiveResult(more.intent, 1155, new Intent().putExtra("code", "2"));
		waitFor(() -> !names().isEmpty());
		assertEquals(Arrays.asList("星光影城"), names());
	}
}
