/*
 * Runs the exam screen KaoShi on exam e1 against the test server. Each test opens it with the
 * extras an open exam row passes, and Ttime gives the countdown's starting value as minutes and
 * seconds. The tests answer, move on with the arrow and back and forth by swipe, submit, leave
 * with back, and let time run out. Each answer is saved to the server when its question is left,
 * and saved() reads it from the user's "answers" object under e1. The submitted score is read from
 * "results".
 */
package com.solvovia.business.learningplatform;

import static com.solvovia.business.AppTestSupport.settle;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvovia.business.AppTestSupport;
import com.solvovia.business.R;
import com.solvovia.business.learningplatform.activity.KaoShi;
import com.solvovia.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
	@After
	public void stopTimers() {
		// Runs after every test, whether it passed or failed.
		AppTestSupport.stopTimers();
	}

	private KaoShi activity;

	/** Opens exam e1 with the extras an open exam row of LearningPlatform gives. */
	private KaoShi start(String time) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaoShi.class).putExtra("examId", "e1")
				.putExtra("paperId", "pa1").putExtra("num", "1").putExtra("Ttime", time);
		// setup() starts both the question request and the countdown.
		activity = Robolectric.buildActivity(KaoShi.class, intent).setup().get();
		return activity;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void waitForQuestion(String number) {
		// The title starts with the question's position, such as "1/3", so a match means that
		// question has been drawn.
		waitFor(() -> text(R.id.option_title_tv).contains(number));
	}

	private static String saved(StubServer server, String question) {
		return SignIn.mine(server, "answers").optJSONObject("e1").optString(question);
	}

	private AlertDialog dialog(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Alert dialogs are told apart only by their titles, so each step asserts the title before
		// using any button.
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	/** A swipe of dx pixels across the question: to the left (dx < 0) goes on, to the right goes back. */
	private void swipe(View view, int dx) {
		long t = SystemClock.uptimeMillis();
		// The move goes half the distance and the release goes all of it, 40 ms after the press,
		// so a dx of -250 ends at x=150.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400 + dx / 2, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400 + dx, 200, 0));
	}

	@Test
	public void answeringEveryQuestionAndSubmittingScoresThePaper() {
		StubServer server = SignIn.signIn();
		start("30:00");
		waitForQuestion("1/3");
		assertTrue(text(R.id.option_title_tv).endsWith("个人信用记录由谁记录？"));
		assertEquals("征信中心", text(R.id.option_select_a_tv));
		// The first question has three options, so the D row is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.option_select_D).getVisibility());
		// A second on the countdown turns 30:00 into 29:59.
		waitFor(() -> "29:59".equals(text(R.id.topTv)));
		// The question's picture comes from the stand-in.
		waitFor(() -> activity.findViewById(R.id.option_title_image2).getVisibility() == View.VISIBLE);

		activity.findViewById(R.id.nextquestion).performClick();
		// The arrow refuses to move on with nothing chosen and shows a toast instead.
		assertEquals("请选择一个选项！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.option_select_A).performClick();
		activity.findViewById(R.id.nextquestion).performClick();
		waitForQuestion("2/3");
		// Its name holds a picture, which cannot be kept where the screen stores pictures here: the exam goes on.
		waitFor(() -> "o11".equals(saved(server, "q1")));

		// Multiple choice, left by a swipe: its answer is saved like the arrow's.
		activity.findViewById(R.id.option_select_A).performClick();
		activity.findViewById(R.id.option_select_C).performClick();
		swipe(activity.findViewById(R.id.option_all), -250);
		waitForQuestion("3/3");
		// Multiple answers are saved as option ids joined by commas, in option order.
		waitFor(() -> "o21,o23".equals(saved(server, "q2")));
		// Question 3 is true or false: only two option rows are used, so C is hidden.
		assertEquals("正确", text(R.id.option_select_a_tv));
		assertEquals(View.GONE, activity.findViewById(R.id.option_select_C).getVisibility());
		// A second swipe before the first one's question is in moves no further.
		swipe(activity.findViewById(R.id.option_all), 250);
		// The second swipe comes before question 2 is drawn, so it must not move on to question 1.
		swipe(activity.findViewById(R.id.option_all), 250);
		waitForQuestion("2/3");
		assertTrue(text(R.id.option_title_tv).endsWith("下列哪些属于失信行为？"));
		swipe(activity.findViewById(R.id.option_all), -250);
		waitForQuestion("3/3");

		activity.findViewById(R.id.option_select_A).performClick();
		// The submit takes the next save reply for its own: the earlier ones must be in first.
		settle();
		activity.findViewById(R.id.topTv_apply_linear).performClick();
		// BUTTON_NEUTRAL is the confirming button in these dialogs.
		dialog("是否提交试卷？").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor(activity::isFinishing);
		assertEquals("o31", saved(server, "q3"));
		// All three answers are right, so the paper scores 100.
		assertEquals("100", SignIn.mine(server, "results").optString("e1"));
	}

	@Test
	public void withoutItsQuestionsTheExamStaysPut() {
		// Signed out, the stand-in sends no question.
		AppTestSupport.server();
		AppTestSupport.signOut();
		start("30:00");
		// settle() lets the empty question reply arrive before anything is tried.
		settle();
		// The arrow, a swipe and the submit are each tried with no question loaded; none of them
		// may finish the screen.
		activity.findViewById(R.id.nextquestion).performClick();
		swipe(activity.findViewById(R.id.option_all), -250);
		activity.findViewById(R.id.topTv_apply_linear).performClick();
		dialog("是否提交试卷？").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Submitting with no answer shows the same prompt as the arrow.
		assertEquals("请选择一个选项！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backAsksBeforeLeaving() {
		SignIn.signIn();
		start("30:00");
		waitForQuestion("1/3");
		// A full press, down then up, is sent the way the system delivers the back key.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = dialog("确定退出考试？");
		// Back only asks; the screen stays until the exit is confirmed.
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The finish is posted to the main looper, so idling is needed before checking it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void whenTimeIsUpItAsksToSubmit() {
		SignIn.signIn();
		// A one-second exam runs out right after its first tick.
		start("00:01");
		// At zero the title shows "Time out !" in place of the time, and the submit dialog opens
		// by itself.
		waitFor(() -> "Time out !".equals(text(R.id.topTv)));
		dialog("是否提交试卷？");
	}
}
