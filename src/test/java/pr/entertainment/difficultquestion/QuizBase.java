package pr.entertainment.difficultquestion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Steps the quiz tests share: the menu, the screen an activity started, dialog buttons. */
public abstract class QuizBase {

	@Before
	public void frameEvery16ms() {
		// The menu's and the Korean question screen's animations never end.
		ShadowChoreographer.setPostFrameCallbackDelay(16);
	}

	static SelectActivity menu() {
		return Robolectric.buildActivity(SelectActivity.class).setup().get();
	}

	/** Builds and lays out the activity that from started, after checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T act = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return act;
	}

	/** Runs what is due, past the next frames: a pending layout holds back the other messages. */
	static void idle() {
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity act, int id) {
		return text(act.getWindow().getDecorView(), id);
	}

	/** Presses a button of the latest AlertDialog and returns the dialog. */
	static AlertDialog press(int which) {
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		dlg.getButton(which).performClick();
		idle();
		return dlg;
	}

	static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The view of the latest dialog that shows the text (MaterialDialog buttons, the hint). */
	static View inDialog(String text) {
		Dialog dlg = ShadowDialog.getLatestDialog();
		return find(dlg.getWindow().getDecorView(), text);
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
