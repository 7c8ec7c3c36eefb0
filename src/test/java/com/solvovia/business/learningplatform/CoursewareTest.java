/*
 * Runs the two courseware viewers, document and video, with the extras that a courseware row
 * passes, against the test server after signing in. minutes() reads the signed-in user's "records"
 * object on the server and returns that courseware's study minutes, or 0 if none is stored. A
 * minute of main-looper time is idled to let the viewer's timer report once, and the test then
 * waits for the server count to rise by exactly one. The video tests set the active network before
 * building the activity, because on mobile data the player asks before it starts.
 */
package com.solvovia.business.learningplatform;

import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.solvovia.business.R;
import com.solvovia.business.learningplatform.activity.OpenFile;
import com.solvovia.business.learningplatform.activity.OpenVideoPlayer;
import com.solvovia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoursewareTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** The extras a courseware row of CurriculumDetail gives. */
	private Intent courseware(Class<?> screen, String id) {
		// The same ids as the tree row in CourseTreeTest: courseware under chapter ch1 of course
		// c1 in plan p1.
		return new Intent(app, screen).putExtra("coursewareId", id).putExtra("chapterId", "ch1")
				.putExtra("curriculumId", "c1").putExtra("planId", "p1").putExtra("advName", "信用的概念");
	}

	private static int minutes(StubServer server, String id) {
		// optInt gives 0 when the courseware has no record yet, so the first minute reads as 0 to
		// 1.
		return SignIn.mine(server, "records").optInt(id);
	}

	@Test
	public void aDocumentShowsItsPageAndCountsStudyMinutes() throws Exception {
		StubServer server = SignIn.signIn();
		OpenFile activity = Robolectric.buildActivity(OpenFile.class, courseware(OpenFile.class, "w1")).setup().get();
		assertEquals("信用的概念", ((TextView) activity.findViewById(R.id.topTv)).getText().toString());
		// The document is shown as a web page whose address is built from the server_IP and
		// server_port string resources.
		String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://" + app.getString(R.string.server_IP) + ":" + app.getString(R.string.server_port)
				+ "/app/common/coursewareWritingContent?coursewareId=w1", url);
		// The address is fetched directly to check that it serves the document's text.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("信用是按约定履行承诺的能力和意愿"));
		}
		int before = minutes(server, "w1");
		// Idling one minute fires the study timer once, without waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		// The report travels over the network, so the count is polled rather than read at once.
		waitFor(() -> minutes(server, "w1") == before + 1);
	}

	/** Opens the video courseware on that network (Robolectric's video view shadow stands in for the player). */
	private OpenVideoPlayer openVideo(int networkType) {
		// The arguments are state CONNECTED, the given type, subtype 0, available, and state
		// CONNECTED.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true,
						NetworkInfo.State.CONNECTED));
		return Robolectric.buildActivity(OpenVideoPlayer.class, courseware(OpenVideoPlayer.class, "v1")).setup().get();
	}

	private static ShadowVideoView player(OpenVideoPlayer activity) {
		return shadowOf((VideoView) activity.findViewById(R.id.video_view));
	}

	@Test
	public void onWifiTheVideoPlaysAndStudyMinutesAreCounted() {
		StubServer server = SignIn.signIn();
		OpenVideoPlayer activity = openVideo(ConnectivityManager.TYPE_WIFI);
		ShadowVideoView player = player(activity);
		// The shadow enters START once the activity has set the URI and called start().
		waitFor(() -> player.getCurrentVideoState() == ShadowVideoView.START);
		assertEquals("http://" + app.getString(R.string.server_IP) + ":" + app.getString(R.string.server_port)
				+ "/media/credit.mp4", player.getVideoURIString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
		// The shadow never prepares a video on its own, so the prepared callback is fired by hand;
		// it hides the loading layout.
		player.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
		int before = minutes(server, "v1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		waitFor(() -> minutes(server, "v1") == before + 1);
	}

	@Test
	public void onMobileDataItAsksFirst() {
		SignIn.signIn();
		OpenVideoPlayer first = openVideo(ConnectivityManager.TYPE_MOBILE);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Until the user confirms, no video URI is set at all.
		assertNull(player(first).getVideoURIString());
		dialog.findViewById(R.id.bt_sure).performClick();
		assertEquals(ShadowVideoView.START, player(first).getCurrentVideoState());

		OpenVideoPlayer second = openVideo(ConnectivityManager.TYPE_MOBILE);
		// The second screen's dialog is told apart from the first by identity, since both are
		// alert dialogs.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancle).performClick();
		// Cancelling closes the player rather than only dismissing the prompt.
		assertTrue(second.isFinishing());
	}
}
