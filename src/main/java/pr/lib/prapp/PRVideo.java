package pr.lib.prapp;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The device's images from MediaStore, newest first, a page at a time, and the picker's shared
 * selection.
 */
public class PRVideo
{
	// 선택된 이미지 (GalleryActivity 가 채움)
	public static ArrayList<PRImageData> mSelectedImageList = new ArrayList<PRImageData>();
	public static Cursor mImageCursor = null;
	// 보여 주는 목록이 커서의 마지막 행까지 읽었으면 true. 어댑터가 읽으므로 UI 스레드에서만 바뀜
	public static boolean mbLoadEnd = false;
	// getNextImg 가 마지막으로 만든 목록이 커서 끝까지 읽었으면 true
	static boolean mbCursorEnd = false;

	// 한 번에 읽는 이미지 수: 세 장씩 7줄
	static final int PAGE_SIZE = 21;
	static ArrayList<PRImageData> mImageList = new ArrayList<PRImageData>();

	/** Opens the image query and returns its first page as a new list. */
	public static ArrayList<PRImageData> getImageList(Context context)
	{
		closeImageCursor();
		mbCursorEnd = false;
		mImageList = new ArrayList<PRImageData>();
		mImageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			new String[] { MediaStore.Images.Media.DATA }, null, null,
			MediaStore.Images.Media.DATE_ADDED + " DESC");
		ArrayList<PRImageData> list = getNextImg(context);
		mbLoadEnd = mbCursorEnd;
		return list;
	}

	/**
	 * Returns a new list: the images read so far with the next page appended. The list that was
	 * returned before is left as it is, since the adapter may still be showing it. It sets
	 * mbCursorEnd; the caller that hands the list to the adapter copies that into mbLoadEnd.
	 */
	public static ArrayList<PRImageData> getNextImg(Context context)
	{
		ArrayList<PRImageData> list = new ArrayList<PRImageData>(mImageList);
		Cursor cursor = mImageCursor;
		if (cursor == null)
		{
			mbCursorEnd = true;
			return list;
		}

		for (int i = 0; i < PAGE_SIZE && cursor.moveToNext(); i++)
		{
			PRImageData data = new PRImageData();
			data.mFilePath = cursor.getString(0);
			list.add(data);
		}

		if (cursor.getPosition() >= cursor.getCount() - 1)
			mbCursorEnd = true;

		mImageList = list;
		return list;
	}

	public static void closeImageCursor()
	{
		if (mImageCursor != null)
		{
			mImageCursor.close();
			mImageCursor = null;
		}
	}

	public static void closeCursors()
	{
		closeImageCursor();
	}
}
