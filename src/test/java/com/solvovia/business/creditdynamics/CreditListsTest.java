/*
 * Drives the three list screens through the same layout ids: first load, pull-up load-more, search
 * and row clicks. Two of the screens load only when shuaxin() is called, as their tab host would
 * do. The risk warnings screen loads on its own. Each step waits on something visible: the list's
 * row count, the refresh footer's state text or the latest toast. failedLoadMore briefly replaces
 * the server's policies data so one load-more fails. After that, the next pull is expected to
 * fetch the same page again.
 */
package com.solvovia.business.creditdynamics;

import static com.solvovia.business.AppTestSupport.pullUp;
import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.creditdynamics.activity.CreditDynamics;
import com.solvovia.business.creditdynamics.activity.CreditDynamicsDetail;
import com.solvovia.business.creditdynamics.entity.StockClass;
import com.solvovia.business.creditknowledge.activity.CreditKnowledge;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.business.riskwarning.activity.RiskWarning;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Credit news, credit knowledge and risk warnings: the lists of policyList by kind. */
@RunWith(RobolectricTestRunner.class)
public class CreditListsTest {

	/**
	 * Rows are StockClass items from the adapter, so titles are read from the data and not from
	 * the row views.
	 */
	private static String title(ListView list, int position) {
		return ((StockClass) list.getItemAtPosition(position)).getTitle();
	}

	/** A load-more while the server fails (its articles unreadable) ends as failed; the next one asks that page again. */
	private static void failedLoadMore(PullToRefreshLayout refresh, ListView list) throws Exception {
		// data() is changed in place, so the next request the server handles sees the unreadable
		// value.
		JSONObject data = server().data();
		Object policies = data.get("policies");
		data.put("policies", "unreadable");
		try {
			pullUp(refresh, list);
			TextView state = (TextView) refresh.findViewById(R.id.loadstate_tv);
			// loadstate_tv is the refresh layout's footer, which shows 加载失败 when the load-more
			// request fails.
			waitFor(() -> "加载失败".equals(state.getText().toString()));
		} finally {
			// Restored in finally, so a timed-out wait still leaves the articles readable for
			// later steps and tests.
			data.put("policies", policies);
		}
	}

	@Test
	public void newsLoadPageByPageAndOpenAnArticle() throws Exception {
		server();
		CreditDynamics activity = Robolectric.buildActivity(CreditDynamics.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_kc_check);
		PullToRefreshLayout refresh = (PullToRefreshLayout) activity.findViewById(R.id.refresh_view);
		// The tab host loads the page when it is shown.
		activity.shuaxin();
		// The first page brings 11 rows. The failed pull below must not change this, and the next
		// successful pull adds one.
		waitFor(() -> list.getCount() == 11);
		assertEquals("市社会信用体系建设工作要点发布", title(list, 0));
		// A row without a picture (sort "2") reused for one with a thumbnail shows it again.
		View plain = list.getAdapter().getView(1, null, list);
		// Passing plain as the convertView is what makes this a reuse, so the adapter must turn
		// relat_img back on itself.
		View thumb = list.getAdapter().getView(2, plain, list);
		assertEquals(View.VISIBLE, thumb.findViewById(R.id.relat_img).getVisibility());
		failedLoadMore(refresh, list);
		pullUp(refresh, list);
		waitFor(() -> list.getCount() == 12);
		assertEquals("诚信社区创建标准", title(list, 10));
		pullUp(refresh, list);
		// A third pull finds nothing new; the screen says so with a toast, and the count stays at
		// 12.
		waitFor(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, list.getCount());

		((EditText) activity.findViewById(R.id.et_search_con)).setText("积分");
		activity.findViewById(R.id.tv_search).performClick();
		// A search replaces the rows and does not append to them: 12 rows become the 2 that match
		// 积分.
		waitFor(() -> list.getCount() == 2);
		// The adapter's row view carries the click handler, so clicking a freshly built row starts
		// the detail screen.
		list.getAdapter().getView(0, null, list).performClick();
		// These extras are the same ones CreditDynamicsDetailTest passes when it opens the detail
		// screen directly.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CreditDynamicsDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("社区信用积分管理办法解读", detail.getStringExtra("title"));
		assertEquals("xyplus/app/article/3", detail.getStringExtra("url"));
		assertEquals("3", detail.getStringExtra("id"));
		assertEquals("2019-06-14", detail.getStringExtra("riqi"));
		assertEquals("48人浏览", detail.getStringExtra("readnum"));
	}

	@Test
	public void knowledgeListsItsOwnKindAndSearchesFromTheKeyboard() throws Exception {
		server();
		CreditKnowledge activity = Robolectric.buildActivity(CreditKnowledge.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_kc_check);
		// The same layout is used here, with its own title.
		assertEquals("信用知识", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		activity.shuaxin();
		// Only the 4 articles of the knowledge kind are listed, not the 11 news rows.
		waitFor(() -> list.getCount() == 4);
		assertEquals("什么是社会信用代码", title(list, 0));
		PullToRefreshLayout refresh = (PullToRefreshLayout) activity.findViewById(R.id.refresh_view);
		failedLoadMore(refresh, list);
		pullUp(refresh, list);
		waitFor(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		EditText search = (EditText) activity.findViewById(R.id.et_search_con);
		search.setText("积分");
		// This calls the field's editor-action listener the way the keyboard's search key would,
		// with no click on tv_search.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> list.getCount() == 2);
		assertEquals("信用积分如何计算", title(list, 0));
	}

	@Test
	public void riskWarningsShowThePageAndTheirList() throws Exception {
		server();
		RiskWarning activity = Robolectric.buildActivity(RiskWarning.class).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.webview);
		// The warning page's WebView is loaded while the screen is created, from the server
		// address in strings.xml.
		assertEquals("http://127.0.0.1:18080/xyplus/app/friendtip", shadowOf(page).getLastLoadedUrl());
		ListView list = (ListView) activity.findViewById(R.id.listview_kc_check);
		// Here no shuaxin() call is made; the list fills by itself after setup.
		waitFor(() -> list.getCount() == 3);
		assertEquals("警惕以“信用修复”为名的收费骗局", title(list, 0));
		failedLoadMore((PullToRefreshLayout) activity.findViewById(R.id.refresh_view), list);
		pullUp((PullToRefreshLayout) activity.findViewById(R.id.refresh_view), list);
		waitFor(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));

		// A search starts again from the first page, also after a load-more.
		EditText search = (EditText) activity.findViewById(R.id.et_search_con);
		search.setText("退款");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// After the earlier load-more, 2 rows show that the search started again from the first
		// page.
		waitFor(() -> list.getCount() == 2);
		assertEquals("谨防冒充客服的退款诈骗", title(list, 0));
		search.setText("没有这样的标题");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		View empty = activity.findViewById(R.id.linear_nodata1);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// With no match, the empty view is shown and the list is gone rather than left empty.
		assertEquals(View.GONE, list.getVisibility());
	}
}
