package com.solvovia.business.settingActivity;

import static com.solvovia.business.AppTestSupport.pull;
import static com.solvovia.business.AppTestSupport.rowText;
import static com.solvovia.business.AppTestSupport.signIn;
import static com.solvovia.business.AppTestSupport.signOut;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solvovia.business.R;
import com.solvovia.business.creditdynamics.activity.CreditDynamicsDetail;
import com.solvovia.business.settingActivity.activity.MessageNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MessageNoticeTest {
	private MessageNotice screen;
	private ListView list;

	private void start() {
		screen = Robolectric.buildActivity(MessageNotice.class).setup().get();
		list = (ListView) screen.findViewById(R.id.listview_messagenotice);
	}

	/** Scrolls to the end, pulls the list up and lets the 3 s load-more delay pass. */
	private void loadMore() {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pull(screen.findViewById(R.id.refresh_view), -400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void myMessagesComeInPagesAsTheListIsPulledUp() {
		signIn("1001");
		start();
		waitFor(() -> list.getCount() == 3);
		assertEquals("优惠已使用", rowText(list, 0, R.id.name));
		assertEquals("2024-05-01 09:00", rowText(list, 1, R.id.create_date));
		loadMore();
		waitFor(() -> list.getCount() == 4);
		assertEquals("物业费逾期未缴，信易玫瑰分减5分。", rowText(list, 2, R.id.content));
		loadMore();
		waitFor(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, list.getCount());
		list.getAdapter().getView(0, null, list).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void aSystemMessageOpensItsPage() {
		signOut();
		start();
		screen.findViewById(R.id.linear_bsph).performClick();
		waitFor(() -> list.getCount() == 3);
		assertEquals("系统维护通知", rowText(list, 0, R.id.name));
		list.getAdapter().getView(0, null, list).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CreditDynamicsDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("xyplus/app/message/201", next.getStringExtra("url"));
	}

	@Test
	public void noMessagesShowsTheEmptyView() {
		signIn("1002");
		start();
		waitFor(() -> screen.findViewById(R.id.linear_nodata1).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.refresh_view).getVisibility());
	}
}
