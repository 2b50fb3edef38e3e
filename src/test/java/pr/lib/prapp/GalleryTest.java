package pr.lib.prapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The gallery picker over the images that a MediaStore stand-in lists, newest first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	static final int[] MARKS = { R.id.imageView4, R.id.imageView5, R.id.imageView6 };
	static final int[] PICS = { R.id.imageView1, R.id.imageView2, R.id.imageView3 };

	/** The host's MediaStore: one row per file the test wrote, already newest first. */
	public static class Images extends ContentProvider {
		static String[] paths;
		static String sortOrder;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			sortOrder = sort;
			MatrixCursor c = new MatrixCursor(projection);
			for (String p : paths)
				c.newRow().add(MediaStore.Images.Media.DATA, p);
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void writeImages() throws Exception {
		PRVideo.mSelectedImageList.clear();
		PRVideo.mImageCursor = null;
		PRVideo.mbLoadEnd = false;
		Context ctx = RuntimeEnvironment.getApplication();
		Images.paths = new String[25];
		for (int i = 0; i < 25; i++) {
			File f = new File(ctx.getCacheDir(), "img" + i + ".png");
			Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			bmp.eraseColor(0xFF000000 | i * 0x0A0A0A);
			try (FileOutputStream out = new FileOutputStream(f)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			Images.paths[i] = f.getPath();
		}
		Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
	}

	/** Started the way another screen starts it: an intent that the manifest resolves. */
	private Activity open() {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent pick = new Intent().setClassName(ctx, "pr.lib.prapp.GalleryActivity");
		assertNotNull(ctx.getPackageManager().resolveActivity(pick, 0));
		return Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
	}

	private static ImageView cell(ListView lv, int picture, int[] ids) {
		int row = picture / 3 - lv.getFirstVisiblePosition();
		return lv.getChildAt(row).findViewById(ids[picture % 3]);
	}

	/**
	 * Lays the list out at once, outside the looper, so that the load its scroll listener starts
	 * can be joined before the looper runs.
	 */
	private static void layout(ListView lv) {
		lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
		lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
	}

	/** Taps pictures from..to-1 of the rows on screen. */
	private static void tap(ListView lv, int from, int to) {
		for (int i = from; i < to; i++)
			cell(lv, i, PICS).performClick();
	}

	@Test
	public void picksUpToTenAndReturnsThem() throws Exception {
		Activity act = open();
		assertTrue(Images.sortOrder.matches("(?i)(date_added|datetaken) desc"));
		ListView lv = act.findViewById(R.id.listView1);
		TextView count = act.findViewById(R.id.textView1);
		// First page: 21 pictures in rows of three, then the progress row.
		assertEquals(8, lv.getAdapter().getCount());
		assertEquals("( 0/10 )", count.getText().toString());
		assertEquals(View.VISIBLE, cell(lv, 2, PICS).getVisibility());
		for (long end = System.currentTimeMillis() + 5000; cell(lv, 0, PICS).getDrawable().getIntrinsicWidth() <= 0
				&& System.currentTimeMillis() < end; Thread.sleep(10))
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		assertTrue("the file is shown", cell(lv, 0, PICS).getDrawable().getIntrinsicWidth() > 0);

		// A tap toggles the mark and the count.
		tap(lv, 0, 1);
		assertEquals(View.VISIBLE, cell(lv, 0, MARKS).getVisibility());
		assertEquals("( 1/10 )", count.getText().toString());
		tap(lv, 0, 1);
		assertEquals(View.INVISIBLE, cell(lv, 0, MARKS).getVisibility());
		assertEquals("( 0/10 )", count.getText().toString());
		// At most 10: the 11th tap changes nothing, and only Korean says why.
		tap(lv, 0, 11);
		assertEquals("( 10/10 )", count.getText().toString());
		assertEquals(View.INVISIBLE, cell(lv, 10, MARKS).getVisibility());
		assertEquals(0, ShadowToast.shownToastCount());

		// Scrolling to the end shows the progress row and loads the rest: 25 pictures in 9 rows.
		lv.setSelection(7);
		layout(lv);
		assertNotNull(lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.progressBar1));
		Field f = GalleryActivity.class.getDeclaredField("mImgLoadThread");
		f.setAccessible(true);
		((Thread) f.get(act)).join(5000);
		// The list stays as the adapter last told it until the UI thread takes the new one.
		assertEquals(8, lv.getAdapter().getCount());
		ShadowLooper.idleMainLooper();
		assertEquals(9, lv.getCount());
		assertTrue(PRVideo.mbLoadEnd);
		lv.setSelection(8);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, cell(lv, 24, PICS).getVisibility());
		assertEquals(View.INVISIBLE, lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.imageView2).getVisibility());
		// Recycled rows show the marks of their own pictures: none down here is selected.
		for (int i = 0; i < lv.getChildCount(); i++)
			for (int id : MARKS)
				assertEquals(View.INVISIBLE, lv.getChildAt(i).findViewById(id).getVisibility());

		act.findViewById(R.id.button1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertTrue(act.isFinishing());
		assertNull(PRVideo.mImageCursor);
		assertEquals(10, PRVideo.mSelectedImageList.size());
		for (int i = 0; i < 10; i++)
			assertEquals(Images.paths[i], PRVideo.mSelectedImageList.get(i).mFilePath);
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanCountAndLimitToast() {
		Activity act = open();
		ListView lv = act.findViewById(R.id.listView1);
		TextView count = act.findViewById(R.id.textView1);
		assertEquals("0개 선택됨", count.getText().toString());
		tap(lv, 0, 11);
		assertEquals("10개 선택됨", count.getText().toString());
		assertEquals("10개 이상 추가할수 없어요.", ShadowToast.getTextOfLatestToast());
	}
}
