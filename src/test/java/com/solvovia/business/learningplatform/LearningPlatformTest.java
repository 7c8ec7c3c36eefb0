/*
 * Runs the learning platform list screen: paging the topics with pull-up load-more, searching,
 * and, for a signed-in user whose stored userInfo is "2", the course and exam tabs and what their
 * rows open. start() builds the activity and calls shuaxin() itself, since the page's host is
 * absent. Every list's adapter ends in a footer item, which rows() skips, so each expected count
 * below is the number of data rows plus one.
 */
package com.solvovia.business.learningplatform;

import static com.solvovia.business.AppTestSupport.pullUp;
import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.learningplatform.activity.CurriculumDetail;
import com.solvovia.business.learningplatform.activity.KaoShi;
import com.solvovia.business.learningplatform.activity.LearningPlatform;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.sdk.util.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LearningPlatformTest {
	private LearningPlatform activity;

	private LearningPlatform start() {
		// setup() takes the activity through create, start and resume before shuaxin() is called.
		activity = Robolectric.buildActivity(LearningPlatform.class).setup().get();
		// As the host page does when the learning page is shown.
		activity.shuaxin();
		return activity;
	}

	private ListView list(int id) {
		return (ListView) activity.findViewById(id);
	}

	/** The rows' texts (view id textId) of a list whose adapter ends in a footer item. */
	private String rows(int listId, int textId) {
		ListView list = list(listId);
		StringBuilder sb = new StringBuilder();
		// The loop stops one short of the count so the footer, whose item is null, is not read as
		// a row.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			View row = list.getAdapter().getView(i, null, list);
			sb.append(sb.length() == 0 ? "" : ",").append(((TextView) row.findViewById(textId)).getText());
		}
		return sb.toString();
	}

	@Test
	public void topicsLoadPageByPage() {
		server();
		start();
		// The tab bar with courses and exams stays hidden when nobody is signed in.
		assertEquals(View.GONE, activity.findViewById(R.id.linear_type).getVisibility());
		ListView topics = list(R.id.listview_cg_check);
		PullToRefreshLayout refresh = (PullToRefreshLayout) activity.findViewById(R.id.refresh_view);
		// Seven items are the six topics of the first page and the footer.
		waitFor(() -> topics.getAdapter().getCount() == 7);
		assertEquals("诚信建设专题,征信知识专题,信用修复专题,小微企业融资专题,红黑名单专题,信用承诺专题", rows(R.id.listview_cg_check, R.id.name));
		assertNull(topics.getAdapter().getItem(6));
		// Pulling up from the list's end asks for the next page, which appends one topic.
		pullUp(refresh, topics);
		waitFor(() -> topics.getAdapter().getCount() == 8);
		// The new topic lands at index 6, just before the footer.
		assertEquals("守信激励专题", ((TextView) topics.getAdapter().getView(6, null, topics).findViewById(R.id.name)).getText());
		// Toasts are reset so the toast waited for below can only come from the second pull.
		ShadowToast.reset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pullUp(refresh, topics);
		waitFor(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		// The empty last page adds nothing: the count stays at seven topics and the footer.
		assertEquals(8, topics.getAdapter().getCount());

		// A search after the load-more starts again at the first page.
		EditText search = (EditText) activity.findViewById(R.id.et_search_con);
		search.setText("征信");
		// Sending IME_ACTION_SEARCH stands for the keyboard's search key.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The search reloads from the first page rather than the page load-more reached: one match
		// and the footer.
		waitFor(() -> topics.getAdapter().getCount() == 2);
		assertEquals("征信知识专题", rows(R.id.listview_cg_check, R.id.name));
	}

	@Test
	public void signedInStaffSeeTheirCoursesAndExams() {
		SignIn.signIn();
		// With userInfo "2" stored, the course and exam tabs appear.
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "userInfo", "2");
		start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_type).getVisibility());
		ListView courses = list(R.id.listview_kc_check);
		// Three items are two courses and the footer.
		waitFor(() -> courses.getAdapter().getCount() == 3);
		assertEquals("信用基础,征信实务", rows(R.id.listview_kc_check, R.id.curr_name));

		EditText search = (EditText) activity.findViewById(R.id.et_search_con);
		search.setText("征信");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> courses.getAdapter().getCount() == 2);
		assertEquals("征信实务", rows(R.id.listview_kc_check, R.id.curr_name));
		// A course row opens CurriculumDetail with that course's id and courseware count, the
		// extras CourseTreeTest starts from.
		courses.getAdapter().getView(0, null, courses).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CurriculumDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("c2", detail.getStringExtra("curriculumId"));
		assertEquals("1", detail.getStringExtra("currNum"));

		// The search field is cleared before switching tabs, so the exam list loads unfiltered.
		search.setText("");
		activity.findViewById(R.id.linear_cp).performClick();
		ListView exams = list(R.id.listview_cp_check);
		// Four items are three exams and the footer.
		waitFor(() -> exams.getAdapter().getCount() == 4);
		assertEquals("信用知识测评,征信法规测评,年度信用测评", rows(R.id.listview_cp_check, R.id.name));
		exams.getAdapter().getView(1, null, exams).performClick();
		// Exams outside their time window only show a toast: one has ended and one has not begun.
		assertEquals("考试已结束！", ShadowToast.getTextOfLatestToast());
		exams.getAdapter().getView(2, null, exams).performClick();
		assertEquals("考试未开始！", ShadowToast.getTextOfLatestToast());
		// Neither of those rows started a screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
		exams.getAdapter().getView(0, null, exams).performClick();
		// The open exam starts KaoShi with the exam id, the paper id and the 30:00 limit, the
		// extras ExamTest opens it with.
		Intent exam = shadowOf(activity).getNextStartedActivity();
		assertEquals(KaoShi.class.getName(), exam.getComponent().getClassName());
		assertEquals("e1", exam.getStringExtra("examId"));
		assertEquals("pa1", exam.getStringExtra("paperId"));
		assertEquals("30:00", exam.getStringExtra("Ttime"));
	}
}
