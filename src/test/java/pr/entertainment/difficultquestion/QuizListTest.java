/*
 * Checks the answer list opened from the menu and the solution list built on its own, where rows
 * past the unlocked range are locked and cost gold. The stored current id decides how many rows
 * appear, and the DataMgr2 and DataMgr3 lock ids show what a purchase unlocked. Paying and the
 * free-charge offer are reached through alerts and popups whose buttons the tests press.
 */
package pr.entertainment.difficultquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.tnkfactory.ad.TnkSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The answer list, the answer screen and the solution list. */
@RunWith(RobolectricTestRunner.class)
public class QuizListTest extends QuizBase {
	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a row view straight from the adapter with no view to recycle, so rows can be checked
	 * without laying the list out.
	 */
	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/**
	 * Title of the latest alert, which is how the free-charge offer is told apart.
	 */
	static String adTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void answerListLockedRowCostsHundredOthersOpenAnswer() {
		// With current id 3 the list has three rows; only the third carries the lock mark.
		new DataMgr(app).setCurId(3);
		SelectActivity menu = menu();
		click(menu, R.id.button1);
		DamListActivity list = next(menu, DamListActivity.class);
		ListView lv = list.findViewById(R.id.listView1);
		assertEquals(3, lv.getCount());
		assertEquals("Q. 03", text(row(lv, 2), R.id.textView3));
		assertEquals(View.VISIBLE, row(lv, 2).findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.INVISIBLE, row(lv, 0).findViewById(R.id.imageView1).getVisibility());

		// 50 gold: the locked row only offers free charge.
		shadowOf(lv).performItemClick(2);
		// With 50 gold the locked row cannot be bought; confirming the message leads to the
		// free-charge offer, not the answer screen.
		assertEquals("골드가 부족합니다.", alertMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("루비 무료 충전", adTitle());
		assertNull(shadowOf(list).getNextStartedActivity());

		// An unlocked row opens the answer screen for its question: question 1, answer 5.
		shadowOf(lv).performItemClick(0);
		DamActivity dam = next(list, DamActivity.class);
		assertEquals("Q. 01", text(dam, R.id.textView1));
		assertTrue(text(dam, R.id.textView5).startsWith("Cut one corner"));
		assertEquals("5", text(dam, R.id.textView2));

		// 100 points withdrawn on the next visit: the locked row costs 100 and the lock moves on.
		TnkSession.setPoint(100);
		click(menu, R.id.button1);
		list = next(menu, DamListActivity.class);
		// The 100 withdrawn points add to the 50 gold already held.
		assertEquals("150", text(list, R.id.textView));
		lv = list.findViewById(R.id.listView1);
		shadowOf(lv).performItemClick(2);
		inDialog("네!").performClick();
		// Buying the locked row takes 100 (150 to 50) and both lock ids become 4, one past the
		// bought question 3.
		assertEquals("50", text(list, R.id.textView));
		assertEquals(4, new DataMgr3(app).getLockId3());
		assertEquals(4, new DataMgr2(app).getLockId());
		dam = next(list, DamActivity.class);
		assertEquals("Q. 03", text(dam, R.id.textView1));
		assertEquals("10", text(dam, R.id.textView2));
	}

	@Test
	public void solutionListLockedRowCostsFiftyThroughPopup() {
		// Current id 2 gives two rows; the second shows its gold price and the counter shows 50
		// gold.
		new DataMgr(app).setCurId(2);
		SolutionListActivity list = Robolectric.buildActivity(SolutionListActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.listView1);
		assertEquals("50", text(list, R.id.textView3));
		assertEquals("문제. 02", text(row(lv, 1), R.id.textView3));
		assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.textViewGold).getVisibility());
		assertEquals(View.INVISIBLE, row(lv, 0).findViewById(R.id.textViewGold).getVisibility());

		// The unlocked first row passes its question number as the "ID" extra.
		shadowOf(lv).performItemClick(0);
		assertEquals(1, next(list, DamActivity.class).getIntent().getIntExtra("ID", 0));

		shadowOf(lv).performItemClick(1);
		Dialog popup = ShadowDialog.getLatestDialog();
		// The popup's second button closes it without paying or opening anything.
		popup.findViewById(R.id.button2).performClick();
		assertFalse(popup.isShowing());
		assertNull(shadowOf(list).getNextStartedActivity());
		shadowOf(lv).performItemClick(1);
		// The first button pays 50 (50 to 0), sets the lock id to 3 and opens question 2's answer,
		// 7.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertEquals("0", text(list, R.id.textView3));
		assertEquals(3, new DataMgr3(app).getLockId3());
		assertEquals("7", text(next(list, DamActivity.class), R.id.textView2));

		// Under 50 gold the next locked row only offers free charge.
		new DataMgr(app).setCurId(3);
		list = Robolectric.buildActivity(SolutionListActivity.class).setup().get();
		shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(2);
		assertEquals("골드가 부족합니다.", alertMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("골드 무료 충전", adTitle());
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
