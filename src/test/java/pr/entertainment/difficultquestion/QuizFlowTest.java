/*
 * Drives the quiz from the main menu under Robolectric: new game and continue, answering on the
 * question screen, sharing a screenshot, and the Korean hint bought with rubies. Tests seed
 * progress through DataMgr and DataMgr2 on the application context before building a screen, then
 * read the same stores back to see what the screen wrote. The QuizBase helpers build the activity
 * a screen started, press AlertDialog buttons and run the main looper after each click, so dialogs
 * and toasts exist before the assertions look for them.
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
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tnkfactory.ad.TnkSession;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** New game, continue, the question screen, share, Korean rubies. */
@RunWith(RobolectricTestRunner.class)
public class QuizFlowTest extends QuizBase {
	/**
	 * The application context that the stores are read and written through, shared with the
	 * screens under test.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void newGameAsksThenResetsBothIds() {
		// Both ids start at 3 so that the negative button can be shown to leave them alone and the
		// positive button to put them back to 1.
		new DataMgr(app).setCurId(3);
		new DataMgr2(app).setLockId(3);
		SelectActivity menu = menu();

		click(menu, R.id.button3);
		assertEquals("Do you want new game?", alertMessage());
		// Cancelling changes neither id and starts no screen.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, new DataMgr(app).getCurId());
		assertEquals(3, new DataMgr2(app).getLockId());
		assertNull(shadowOf(menu).getNextStartedActivity());

		click(menu, R.id.button3);
		press(AlertDialog.BUTTON_POSITIVE);
		// The reset opens question 1, which is shown with a leading zero as "Q. 01".
		assertEquals(1, new DataMgr(app).getCurId());
		assertEquals(1, new DataMgr2(app).getLockId());
		QuestionActivity q = next(menu, QuestionActivity.class);
		assertEquals("Q. 01", text(q, R.id.textView1));
	}

	@Test
	public void continueOpensStoredQuestion() {
		// Continue opens whatever id is stored, here 3, and the question text follows that id.
		new DataMgr(app).setCurId(3);
		SelectActivity menu = menu();
		click(menu, R.id.button2);
		QuestionActivity q = next(menu, QuestionActivity.class);
		assertEquals("Q. 03", text(q, R.id.textView1));
		assertTrue(text(q, R.id.textView5).startsWith("A clock strikes"));
	}

	@Test
	public void answersRightWrongEmptyThenAllClear() {
		// Nothing is stored here, so continue opens question 1.
		SelectActivity menu = menu();
		click(menu, R.id.button2);
		QuestionActivity q = next(menu, QuestionActivity.class);
		ImageView pic = q.findViewById(R.id.imageView4);
		EditText et = q.findViewById(R.id.editText1);
		assertEquals("Q. 01", text(q, R.id.textView1));
		assertEquals(View.VISIBLE, pic.getVisibility());
		// Question 1 has a picture (the s1 drawable) and takes numbers only.
		assertEquals(R.drawable.s1, shadowOf(pic.getDrawable()).getCreatedFromResId());
		assertEquals(InputType.TYPE_CLASS_NUMBER, et.getInputType());

		// An empty answer only shows a toast; no dialog opens.
		click(q, R.id.button3);
		assertEquals("Please enter your answer.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A wrong answer leaves the stored id at 1; the right one, "5", moves it to 2 before the
		// dialog is closed.
		et.setText("4");
		click(q, R.id.button3);
		assertEquals("Wrong answer. Think again.", alertMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, new DataMgr(app).getCurId());

		et.setText("5");
		click(q, R.id.button3);
		assertEquals("Correct! Well done.", alertMessage());
		assertEquals(2, new DataMgr(app).getCurId());
		press(AlertDialog.BUTTON_POSITIVE);
		// Closing the correct-answer dialog loads question 2 in the same screen: it has no
		// picture, so the image is gone, and the input is emptied.
		assertEquals("Q. 02", text(q, R.id.textView1));
		assertEquals(View.GONE, pic.getVisibility());
		assertEquals("", et.getText().toString());

		// Answers 7 and 10 solve questions 2 and 3 in turn.
		et.setText("7");
		click(q, R.id.button3);
		press(AlertDialog.BUTTON_POSITIVE);
		et.setText("10");
		click(q, R.id.button3);
		// The last question keeps the stored id on itself.
		assertEquals(3, new DataMgr(app).getCurId());
		press(AlertDialog.BUTTON_POSITIVE);
		// After the last question a completion alert follows; its button opens the review page and
		// closes the question screen.
		assertEquals("You have solved every question!", alertMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		Intent review = shadowOf(q).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals(BoomUp.getTalkString(), review.getDataString());
		assertTrue(q.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareSavesScreenAsJpegAndOpensChooser() throws Exception {
		// Storage must read as mounted for the screenshot to be written to external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SelectActivity menu = menu();
		click(menu, R.id.button2);
		QuestionActivity q = next(menu, QuestionActivity.class);
		click(q, R.id.button1);

		File jpg = new File(Environment.getExternalStorageDirectory(), "difficultquiz/quiz_temp.jpg");
		try (FileInputStream in = new FileInputStream(jpg)) {
			// The file starts with the JPEG start-of-image marker, FF D8.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
		Intent chooser = shadowOf(q).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(jpg), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanHintIsPaidOnceThenFreeAndNeedsFifty() {
		// The 30 points are withdrawn when the screen opens and added to the starting 50 rubies.
		TnkSession.setPoint(30);
		SelectActivity menu = menu();
		click(menu, R.id.button2);
		QuestionActivity q = next(menu, QuestionActivity.class);
		assertEquals("문제. 01", text(q, R.id.textView1));
		// 50 to start with and the 30 points withdrawn.
		assertEquals("80", text(q, R.id.textView));
		View ruby = q.findViewById(R.id.imageView13);
		assertEquals(View.VISIBLE, ruby.getVisibility());

		// Buying the hint costs 50 (80 to 30), hides the ruby mark, and the dialog shows the
		// answer "5"; tapping that text closes it.
		click(q, R.id.imageView11);
		inDialog("네!").performClick();
		assertEquals("30", text(q, R.id.textView));
		assertEquals(View.INVISIBLE, ruby.getVisibility());
		Dialog hint = ShadowDialog.getLatestDialog();
		inDialog("5").performClick();
		assertFalse(hint.isShowing());

		// Bought already: shown again for nothing.
		click(q, R.id.imageView11);
		// A second tap opens a new dialog with the same answer and charges nothing.
		assertTrue(ShadowDialog.getLatestDialog() != hint && inDialog("5") != null);
		assertEquals("30", text(q, R.id.textView));

		((EditText) q.findViewById(R.id.editText1)).setText("5");
		// Solving question 1 moves to question 2, whose hint is not bought, so the ruby mark
		// returns.
		click(q, R.id.button3);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, ruby.getVisibility());
		click(q, R.id.imageView11);
		// With 30 rubies, under the price of 50, only the free-charge offer is given and the store
		// keeps 30.
		inDialog("무료 충전").performClick();
		assertEquals("루비 무료 충전", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(30, new DataMgr2(app).getGold());

		// The ruby counter's own button opens the same free-charge offer.
		click(q, R.id.imageView2);
		assertEquals("루비 무료 충전", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanBalloonStopsPulsingOnceScreenIsGone() {
		// The question screen is built on its own, with question 1 passed as the "ID" extra.
		ActivityController<QuestionActivity> shown = Robolectric.buildActivity(QuestionActivity.class,
				new Intent(app, QuestionActivity.class).putExtra("ID", 1)).setup();
		View balloon = shown.get().findViewById(R.id.imageView12);
		shown.pause().stop().destroy();
		// The round under way (1.2 s) may end; none starts after it. The clock goes a frame at a
		// time, as a jump would start a round only at its end.
		for (int ms = 0; ms < 1600; ms += 16)
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		// Past 1.6 s the round under way has ended, so any change in the next 0.8 s could only
		// come from a new round.
		float scale = balloon.getScaleX();
		for (int ms = 0; ms < 800; ms += 16)
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		assertEquals(scale, balloon.getScaleX(), 0f);
	}
}
