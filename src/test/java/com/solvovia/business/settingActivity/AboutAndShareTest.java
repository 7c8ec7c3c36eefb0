/*
 * Opens AboutUs and ShareDownload and checks each screen's first line and a phrase of its body,
 * using texts to flatten every TextView under the content view into newline-separated lines in
 * depth-first order.
 */
package com.solvovia.business.settingActivity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovia.business.settingActivity.activity.AboutUs;
import com.solvovia.business.settingActivity.activity.ShareDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAndShareTest {

	/** The texts on screen, one after another. */
	private static String texts(View view) {
		// Any TextView subclass counts as one line; a view that is neither a TextView nor a
		// ViewGroup adds nothing.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	private static String shown(Class<? extends Activity> cls) {
		// android.R.id.content holds only the activity's own layout, not the window decor.
		return texts(Robolectric.buildActivity(cls).setup().get().findViewById(android.R.id.content));
	}

	@Test
	public void aboutUsAndShareShowTheirPages() {
		String about = shown(AboutUs.class);
		assertTrue(about, about.startsWith("关于我们\n") && about.contains("本地信用服务应用"));
		String share = shown(ShareDownload.class);
		assertTrue(share, share.startsWith("分享下载\n") && share.contains("扫一扫二维码，下载"));
	}
}
