/*
 * Opens the credit details screen for a signed-in user and reads its code, score, score picture,
 * rose bar and record rows. imageOf identifies an image by the drawable resource id Robolectric
 * recorded, and score tags each row's score text with its colour.
 */
package com.solvovia.business.settingActivity;

import static com.solvovia.business.AppTestSupport.rowText;
import static com.solvovia.business.AppTestSupport.signIn;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.settingActivity.activity.CreditDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditDetailsTest {
	private CreditDetails screen;
	private ListView list;

	private void start() {
		screen = Robolectric.buildActivity(CreditDetails.class).setup().get();
		list = (ListView) screen.findViewById(R.id.listview_news);
		waitFor(() -> list.getCount() > 0);
	}

	private static int imageOf(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private String score(int position) {
		TextView score = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_score);
		// Colour #FFF5A623 reads as orange and any other as blue: a deduction such as -5 shows
		// orange, an addition such as +2 blue.
		return score.getText() + (score.getCurrentTextColor() == Color.parseColor("#FFF5A623") ? " orange" : " blue");
	}

	/** How many of the bar's roses are filled. */
	private static String roses(ViewGroup bar) {
		int filled = 0;
		for (int i = 0; i < bar.getChildCount(); i++) {
			// A rose counts as filled when its image came from icon_yx_sy_mgh; the result reads
			// like "3 of 5".
			filled += imageOf(bar.getChildAt(i)) == R.drawable.icon_yx_sy_mgh ? 1 : 0;
		}
		return filled + " of " + bar.getChildCount();
	}

	@Test
	public void showsCodeScorePictureRosesAndRecords() {
		signIn("1001");
		start();
		assertEquals("91350100XY0001001", ((TextView) screen.findViewById(R.id.tv_code)).getText().toString());
		assertEquals("7", ((TextView) screen.findViewById(R.id.tv_sumScore)).getText().toString());
		// A score of 7 shows img_72x and 3 of 5 filled roses, and the single top rose stays
		// hidden.
		assertEquals(R.drawable.img_72x, imageOf(screen.findViewById(R.id.img_kdf)));
		assertEquals("3 of 5", roses((ViewGroup) screen.findViewById(R.id.ratingbar2)));
		assertEquals(View.GONE, screen.findViewById(R.id.img_top_meigui1).getVisibility());
		assertEquals(4, list.getCount());
		assertEquals("按时缴纳水电费", rowText(list, 0, R.id.name));
		assertEquals("+2 blue", score(0));
		assertEquals("-5 orange", score(1));
		assertEquals("初始信易玫瑰分为10分", rowText(list, 2, R.id.name));
		assertEquals("+10 blue", score(2));
	}

	@Test
	public void aNewUserHasTheStartingScoreTheRoseAndOnlyTheWelcomeRecord() {
		signIn("1002");
		start();
		// User 1002 holds the starting 10, which shows img_102x and the single top rose, with the
		// rose bar hidden.
		assertEquals("10", ((TextView) screen.findViewById(R.id.tv_sumScore)).getText().toString());
		assertEquals(R.drawable.img_102x, imageOf(screen.findViewById(R.id.img_kdf)));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_top_meigui1).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.ratingbar2).getVisibility());
		assertEquals(2, list.getCount());
		assertEquals("欢迎使用信易玫瑰", rowText(list, 0, R.id.create_date));
	}
}
