/*
 * Starts the app the way the launcher does, checks the main menu, its banner, the start-up
 * full-screen ad request and its two looping animations, then draws the screen into a PNG. The
 * launcher activity is looked up from the manifest instead of being named, so the test follows
 * whichever activity holds the launcher category. A second test checks that ViewIdGenerator hands
 * out positive, distinct ids.
 */
package pr.entertainment.difficultquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ralnevio.cocoad.ViewIdGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import pr.lib.prapp.PRBackPopupDialog;

/** The launcher opens the main menu; fresh view ids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Before
	public void frameEvery16ms() {
		// The menu's animations never end: frames must come with the clock, or idling never stops.
		ShadowChoreographer.setPostFrameCallbackDelay(16);
	}

	@Test
	public void launcherOpensMainMenuAndDrawsIt() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Limiting the query to this package makes the count of one mean this app declares exactly
		// one launcher activity.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
		List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		// The intent is made explicit so the built activity receives the same intent the launcher
		// would send.
		main.setClassName(ctx, launcher.getName());
		Activity act = Robolectric.buildActivity(launcher, main).setup().get();

		Button newGame = act.findViewById(R.id.button3);
		assertEquals("New Game", newGame.getText().toString());
		RelativeLayout ad = act.findViewById(R.id.ad);
		// The ad container's first child is the AdMob banner.
		assertTrue(ad.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		// The start-up full-screen ad was asked for with the app's ids.
		assertNotNull(PRBackPopupDialog.interstitial);
		assertEquals(BoomUp.ADMOB_FULL, PRBackPopupDialog.mFullAdId);
		assertEquals(BoomUp.AD_ADMOB, PRBackPopupDialog.mAdId);

		// The two looping animations keep going past their first round.
		View rotating = act.findViewById(R.id.imageView10);
		View pulsing = act.findViewById(R.id.imageView7);
		// At 3 s the first round of both animations is over; values read 700 ms later must still
		// differ, so each loop started again.
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		float rotation = rotating.getRotation();
		float scale = pulsing.getScaleX();
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		assertNotEquals(rotation, rotating.getRotation(), 0.01f);
		assertNotEquals(scale, pulsing.getScaleX(), 0.001f);

		View root = act.getWindow().getDecorView();
		// The bitmap takes the size the decor view got from setup(); native graphics mode makes
		// the draw produce real pixels for the PNG.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(png.length() > 0);
	}

	@Test
	public void generateViewIdGivesFreshIds() {
		// Two calls in a row must give different ids, both above zero.
		int first = ViewIdGenerator.generateViewId();
		int second = ViewIdGenerator.generateViewId();
		assertTrue(first > 0);
		assertNotEquals(first, second);
	}
}
