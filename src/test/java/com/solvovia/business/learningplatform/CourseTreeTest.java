/*
 * Opens the course detail screen with the extras a course row of the learning platform passes, and
 * checks its header and its chapter-and-courseware tree. The tree comes from the test server after
 * SignIn.signIn(), so the test waits for the list's adapter before reading it. Rows are built
 * straight from the adapter and clicked, so the checks cover indentation, icon visibility, view
 * recycling and the screen each kind of row starts.
 */
package com.solvovia.business.learningplatform;

import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.learningplatform.activity.CurriculumDetail;
import com.solvovia.business.learningplatform.activity.OpenFile;
import com.solvovia.business.learningplatform.activity.OpenVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseTreeTest {

	@Test
	public void theTreeOpensDocumentsAndVideos() {
		SignIn.signIn();
		// The extras a course row of LearningPlatform gives.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurriculumDetail.class)
				.putExtra("curriculumId", "c1").putExtra("planId", "p1").putExtra("imgurl", "")
				.putExtra("remark", "<p>信用的概念与征信的作用</p>").putExtra("currName", "信用基础")
				.putExtra("currNum", "3").putExtra("currNumStu", "1");
		// setup() takes the activity through create, start and resume, and that is when the tree
		// request is sent.
		CurriculumDetail activity = Robolectric.buildActivity(CurriculumDetail.class, intent).setup().get();
		assertEquals("信用基础", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
		// The remark is HTML, and the rendered paragraph carries trailing whitespace, so the text
		// is trimmed before comparing.
		assertEquals("信用的概念与征信的作用", ((TextView) activity.findViewById(R.id.tv_describe)).getText().toString().trim());
		// The count line is built from the currNum and currNumStu extras, 3 and 1.
		assertEquals("共3个课件，已学1个", ((TextView) activity.findViewById(R.id.tv_kczj)).getText().toString());

		ListView tree = (ListView) activity.findViewById(R.id.stu_plan_listview);
		// The adapter is set only once the tree reply arrives.
		waitFor(() -> tree.getAdapter() != null);
		String[] titles = { "第一章 信用是什么", "信用的概念", "信用小视频", "第二章 征信", "征信报告怎么看" };
		// The tree is flattened into five rows: each chapter comes first, followed by its
		// courseware.
		assertEquals(titles.length, tree.getAdapter().getCount());
		View[] rows = new View[titles.length];
		for (int i = 0; i < titles.length; i++) {
			rows[i] = tree.getAdapter().getView(i, null, tree);
			assertEquals(titles[i], ((TextView) rows[i].findViewById(R.id.text)).getText().toString());
		}
		// Courseware sits one level in.
		assertEquals(6, rows[0].getPaddingLeft());
		// A courseware row is indented 60 pixels more than a chapter row, 66 against 6.
		assertEquals(66, rows[1].getPaddingLeft());
		// Chapter rows hide the courseware icon.
		assertEquals(View.GONE, rows[0].findViewById(R.id.image1).getVisibility());
		// A row recycled from a chapter shows the courseware icon again.
		assertEquals(View.VISIBLE, tree.getAdapter().getView(4, tree.getAdapter().getView(0, null, tree), tree).findViewById(R.id.image1).getVisibility());

		// A chapter row opens nothing (it used to throw on its missing courseware type).
		rows[0].performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		rows[1].performClick();
		// A document courseware opens OpenFile with its courseware id, its chapter id and its
		// title as advName.
		Intent document = shadowOf(activity).getNextStartedActivity();
		assertEquals(OpenFile.class.getName(), document.getComponent().getClassName());
		assertEquals("w1", document.getStringExtra("coursewareId"));
		assertEquals("ch1", document.getStringExtra("chapterId"));
		assertEquals("信用的概念", document.getStringExtra("advName"));
		rows[2].performClick();
		// A video courseware opens OpenVideoPlayer and passes on the course id as well.
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(OpenVideoPlayer.class.getName(), video.getComponent().getClassName());
		assertEquals("v1", video.getStringExtra("coursewareId"));
		assertEquals("c1", video.getStringExtra("curriculumId"));
	}
}
