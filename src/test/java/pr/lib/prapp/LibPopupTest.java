/*
 * Robolectric tests drive the menu activity through its exit popup, opened by Back, and through
 * its rate dialog and banner ads; a final test runs the recommended-app XML parser directly.
 * PopupStandIn is a local HTTP server that plays the popup server: setUp points the app at it
 * through the pr.popup.url property, and each test fills it with XML and an image via serve().
 * tearDown stops the server and restores the static language and ad type that tests change. The
 * server answers on its own threads, so the tests wait by advancing the main looper clock in steps
 * while real time passes.
 */
package pr.lib.prapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import popupserver.PopupStandIn;
import pr.entertainment.difficultquestion.BoomUp;
import pr.entertainment.difficultquestion.SelectActivity;

/** The rate and exit popups, the recommended app, the banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibPopupTest {
	/**
	 * serve() puts this URL in the item's marketurl, and tests expect it as the data of the market
	 * intent.
	 */
	private static final String MARKET = "market://details?id=pr.other.app";
	private PopupStandIn server;
	/**
	 * The language value found before the test; tearDown puts it back.
	 */
	private String lang;

	@Before
	public void setUp() throws Exception {
		// frame() idles 20 ms, which is longer than this 16 ms delay, so one frame callback runs
		// each time.
		ShadowChoreographer.setPostFrameCallbackDelay(16);
		server = new PopupStandIn();
		// Cleared in tearDown so the next test's server, which has a new port, takes its place.
		System.setProperty("pr.popup.url", server.url("/popup"));
		// The app reads the language when the class loads; a sandbox may have loaded it earlier.
		lang = PRBackPopupDialog.languages;
		// Robolectric sets the default locale from the qualifiers, so the "ko" tests get "ko"
		// here.
		PRBackPopupDialog.languages = Locale.getDefault().getLanguage();
	}

	@After
	public void tearDown() {
		server.close();
		System.clearProperty("pr.popup.url");
		PRBackPopupDialog.languages = lang;
		// Some tests set this to 1 and one expects it to become 2, so it is reset for the next
		// test.
		PRBackPopupDialog.mAdType = 0;
	}

	private void serve(boolean withImg) {
		// The width of 6 is checked later as proof that the served image, and not some other
		// drawable, was shown.
		Bitmap bmp = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
		server.img = png.toByteArray();
		// One Item with the market URL; with withImg false the img tag is left out, which the
		// parser test shows gives nId -1.
		server.xml = "<popup><Item><marketurl>" + MARKET + "</marketurl>"
				+ (withImg ? "<img>" + server.url("/img") + "</img>" : "") + "</Item></popup>";
	}

	/** Runs one frame: a layout change holds back other main-thread messages until then. */
	private static void frame() {
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
	}

	private static SelectActivity startMenu() {
		SelectActivity act = Robolectric.buildActivity(SelectActivity.class).setup().get();
		frame();
		return act;
	}

	/** A whole press: the key comes up before the popup's window could take the focus. */
	private static Dialog back(Activity act) {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// If Back opened the exit popup, it is the latest dialog.
		return ShadowDialog.getLatestDialog();
	}

	/** Runs the main looper, its clock on by step ms a turn, until done or ms of real time pass. */
	private static boolean waitFor(BooleanSupplier done, long ms, long step) throws InterruptedException {
		// The deadline is in real time because the looper clock alone would not wait for the
		// server's threads.
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
			// The sleep gives the HTTP threads time to answer; a timeout returns false rather than
			// throwing.
			Thread.sleep(10);
		}
		return done.getAsBoolean();
	}

	@Test
	public void backOpensExitPopupWhoseButtonsCloseItOrExit() {
		SelectActivity act = startMenu();
		Dialog popup = back(act);
		assertTrue(popup.isShowing());
		assertFalse(act.isFinishing());
		// In the default locale button2 is Cancel: it closes the popup and leaves the activity
		// running.
		Button other = popup.findViewById(R.id.button2);
		assertEquals("Cancel", other.getText().toString());
		RelativeLayout ad = popup.findViewById(R.id.adLayout);
		// The AdMob banner is the ad layout's last child.
		assertTrue(ad.getChildAt(ad.getChildCount() - 1) instanceof com.google.android.gms.ads.AdView);
		other.performClick();
		assertFalse(popup.isShowing());
		assertFalse(act.isFinishing());

		// A second Back press opens a new popup; its button1 finishes the activity.
		popup = back(act);
		Button exit = popup.findViewById(R.id.button1);
		assertEquals("Exit", exit.getText().toString());
		exit.performClick();
		assertFalse(popup.isShowing());
		assertTrue(act.isFinishing());
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanOtherButtonOpensRecommendedAppScreen() throws Exception {
		serve(true);
		SelectActivity act = startMenu();
		Dialog popup = back(act);
		Button other = popup.findViewById(R.id.button2);
		// In Korean, button2 starts PRRecommandActivity and leaves the popup open.
		assertEquals("추천 앱", other.getText().toString());
		other.performClick();
		assertTrue(popup.isShowing());
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(PRRecommandActivity.class.getName(), next.getComponent().getClassName());

		// Only create() runs first, so the progress bar can be checked before the image is loaded.
		ActivityController<PRRecommandActivity> shown = Robolectric.buildActivity(PRRecommandActivity.class, next).create();
		Activity rec = shown.get();
		ImageView img = rec.findViewById(R.id.imageView1);
		assertEquals(View.VISIBLE, rec.findViewById(R.id.progressBar1).getVisibility());
		shown.start().resume().visible();
		// The clock moves 16 ms, one frame, per turn until the image arrives or 10 s of real time
		// pass.
		assertTrue(waitFor(() -> img.getDrawable() != null, 10000, 16));
		assertEquals(View.GONE, rec.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(6, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
		img.performClick();
		assertEquals(MARKET, shadowOf(rec).getNextStartedActivity().getDataString());
		// Exactly one POST was made, and its body names the market type.
		assertEquals(Arrays.asList("market_type=" + PRApp.MarketType), server.posts);
	}

	@Test
	public void ratePopupOpensMarketOrCloses() {
		SelectActivity act = startMenu();
		// imageView7 on the menu opens the rate dialog.
		View rate = act.findViewById(pr.entertainment.difficultquestion.R.id.imageView7);
		rate.performClick();
		frame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frame();
		Intent market = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The positive button opens a VIEW intent for BoomUp's talk string.
		assertEquals(BoomUp.getTalkString(), market.getDataString());

		rate.performClick();
		frame();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frame();
		assertFalse(popup.isShowing());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void bannerAddsAdamAfterAdMobFails() {
		SelectActivity act = startMenu();
		RelativeLayout ad = act.findViewById(R.id.ad);
		// The menu's banner has no Adam id: its AdMob view stays alone after no fill.
		assertEquals(1, ad.getChildCount());
		ad.removeAllViews();
		PRAd prAd = new PRAd(act, ad);
		// Adam is added before AdMob, yet the AdMob view is child 0 right after start.
		prAd.addAd(PRAd.ADAM_TYPE, BoomUp.AD_ADAM);
		prAd.addAd(PRAd.ADMOB_TYPE, BoomUp.AD_ADMOB);
		prAd.start(AdSize.SMART_BANNER);
		assertTrue(ad.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		assertEquals(1, ad.getChildCount());
		frame();
		assertEquals(2, ad.getChildCount());
		assertEquals(BoomUp.AD_ADAM, ((com.kakao.adfit.publisher.AdView) ad.getChildAt(1)).getClientId());
		// A refresh that fails again adds no second Adam banner.
		((com.google.android.gms.ads.AdView) ad.getChildAt(0)).getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		assertEquals(2, ad.getChildCount());

		// Only an Adam id: the Adam banner shows at once.
		ad.removeAllViews();
		prAd = new PRAd(act, ad);
		prAd.addAd(PRAd.ADAM_TYPE, BoomUp.AD_ADAM);
		prAd.start(AdSize.SMART_BANNER);
		// Child 1 is read with no frame run, so this Adam view exists straight after start.
		assertEquals(BoomUp.AD_ADAM, ((com.kakao.adfit.publisher.AdView) ad.getChildAt(1)).getClientId());
	}

	@Test
	@Config(qualifiers = "ko")
	public void recommendedAppInExitPopupOpensItsMarketPage() throws Exception {
		serve(true);
		SelectActivity act = startMenu();
		// Set after the menu is built and before Back, so the popup opened next shows the
		// recommended app.
		PRBackPopupDialog.mAdType = 1;
		Dialog popup = back(act);
		RelativeLayout ad = popup.findViewById(R.id.adLayout);
		ImageView img = popup.findViewById(R.id.imageView1);
		// A tap before the image has loaded starts no activity.
		ad.performClick();
		assertNull(shadowOf(act).getNextStartedActivity());
		assertTrue(waitFor(() -> img.getDrawable() != null, 10000, 16));
		assertEquals(View.GONE, popup.findViewById(R.id.progressBar1).getVisibility());
		ad.performClick();
		assertEquals(MARKET, shadowOf(act).getNextStartedActivity().getDataString());
		assertEquals(Arrays.asList("market_type=" + PRApp.MarketType), server.posts);

		// Kept before the exit click so the test can check that this same instance is marked dead
		// once the activity finishes.
		PopupServer asked = PRBackPopupDialog.mServer;
		((Button) popup.findViewById(R.id.button1)).performClick();
		assertTrue(act.isFinishing());
		assertTrue(asked.bIsDead);
	}

	@Test
	@Config(qualifiers = "ko")
	public void noRecommendedAppFallsBackToAdMobInOpenPopup() throws Exception {
		serve(false);
		SelectActivity act = startMenu();
		PRBackPopupDialog.mAdType = 1;
		RelativeLayout ad = back(act).findViewById(R.id.adLayout);
		// imageView1 and progressBar1, then the AdMob view
		assertTrue(waitFor(() -> ad.getChildCount() == 3, 10000, 16));
		assertTrue(ad.getChildAt(2) instanceof com.google.android.gms.ads.AdView);
		// After the item without img, the ad type has moved from 1 to 2.
		assertEquals(2, PRBackPopupDialog.mAdType);
		// Once the banner has loaded, a tap beside it opens nothing.
		((com.google.android.gms.ads.AdView) ad.getChildAt(2)).getAdListener().onAdLoaded();
		ad.performClick();
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "ko")
	public void serverErrorIsRetriedAfterOneSecond() throws Exception {
		serve(true);
		// The first POST gets a 500 and later ones get 200.
		server.fail = 1;
		SelectActivity act = startMenu();
		PRBackPopupDialog.mAdType = 1;
		ImageView img = back(act).findViewById(R.id.imageView1);
		assertTrue(waitFor(() -> server.posts.size() == 1, 10000, 16));
		// The error comes back within these 30 ms of the clock; the retry is due 1 s after it.
		waitFor(() -> false, 300, 1);
		// About 930 ms after the error, which is still short of the 1 s retry.
		ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
		// A step of 0 keeps the clock still, so no retry may start during these 300 ms.
		assertFalse(waitFor(() -> server.posts.size() > 1, 300, 0));
		// 16 ms steps carry the clock past the 1 s mark, and the retried request brings the image.
		assertTrue(waitFor(() -> img.getDrawable() != null, 10000, 16));
		// One failed POST and one retry: two in all.
		assertEquals(2, server.posts.size());
	}

	@Test
	public void parserKeepsLastItemAndNeedsImg() {
		RecommendData d = PopupXmlParser.parse(("<r><Item><marketurl>a</marketurl><img>x</img></Item>"
				+ "<Item><marketurl>b</marketurl><img>y</img></Item></r>").getBytes());
		// With two Items, the second Item's values are kept and nId is 1.
		assertEquals(1, d.nId);
		assertEquals("b", d.sMarketUrl);
		assertEquals("y", d.sImgSrc);
		d = PopupXmlParser.parse("<r><Item><marketurl>a</marketurl></Item></r>".getBytes());
		// Without img, nId is -1 even though marketurl is still read.
		assertEquals(-1, d.nId);
		assertEquals("a", d.sMarketUrl);
		// Input that stops inside an unclosed Item also gives -1.
		d = PopupXmlParser.parse("<r><Item><img>x</img>".getBytes());
		assertEquals(-1, d.nId);
	}
}
