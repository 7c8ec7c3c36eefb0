/*
 * Opens CreditDynamicsDetail with the extras a row of the credit news list passes. It checks the
 * URL the WebView was given and the shown read count. It also checks that opening an article adds
 * one to that article's read_number in StubServer's data.
 */
package com.solvovia.business.creditdynamics;

import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.creditdynamics.activity.CreditDynamicsDetail;
import com.solvovia.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreditDynamicsDetailTest {

	private static CreditDynamicsDetail open(String url, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditDynamicsDetail.class)
				.putExtra("title", "社区信用积分管理办法解读").putExtra("url", url).putExtra("riqi", "2019-06-14")
				.putExtra("monday", "").putExtra("id", id).putExtra("readnum", "48人浏览");
		return Robolectric.buildActivity(CreditDynamicsDetail.class, intent).setup().get();
	}

	private static String loaded(CreditDynamicsDetail activity) {
		// The shadow reports the URL last handed to loadUrl, so no page is actually fetched.
		return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void showsTheArticlePageAndCountsTheRead() throws Exception {
		StubServer server = server();
		// The wait below reads this same object again, so it relies on find returning the server's
		// live entry and not a copy.
		JSONObject article = server.find("policies", "id", "3");
		int reads = article.getInt("read_number");
		CreditDynamicsDetail activity = open("xyplus/app/article/3", "3");
		// A relative article path is joined to the server address from strings.xml, with
		// endpoint=android appended.
		assertEquals("http://127.0.0.1:18080/xyplus/app/article/3?endpoint=android", loaded(activity));
		assertEquals("48人浏览", ((TextView) activity.findViewById(R.id.tv_readnum)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_yd).getVisibility());
		// The read is counted by a request sent after the screen opens; waitFor idles the looper
		// until its effect shows in the data.
		waitFor(() -> article.optInt("read_number") == reads + 1);

		// An address with no scheme is opened over https; the empty id is passed as it stands.
		assertEquals("https://www.example.org/notice.html", loaded(open("www.example.org/notice.html", "")));
	}
}
