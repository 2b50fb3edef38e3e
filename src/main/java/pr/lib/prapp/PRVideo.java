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
	// 커서의 마지막 행까지 읽었으면 true
	public static boolean mbLoadEnd = false;

	// 한 번에 읽는 이미지 수: 세 장씩 7줄
	static final int PAGE_SIZE = 21;
	static ArrayList<PRImageData> mImageList = new ArrayList<PRImageData>();

	/** Opens the image query and returns its first page as a new list. */
	public static ArrayList<PRImageData> getImageList(Context context)
	{
		closeImageCursor();
		mbLoadEnd = false;
		mImageList = new ArrayList<PRImageData>();
		mImageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			new String[] { MediaStore.Images.Media.DATA }, null, null,
			MediaStore.Images.Media.DATE_ADDED + " DESC");
		return getNextImg(context);
	}

	/**
	 * Returns a new list: the images read so far with the next page appended. The list that was
	 * returned before is left as it is, since the adapter may still be showing it.
	 */
	public static ArrayList<PRImageData> getNextImg(Context context)
	{
		ArrayList<PRImageData> list = new ArrayList<PRImageData>(mImageList);
		Cursor cursor = mImageCursor;
		if (cursor == null)
		{
			mbLoadEnd = true;
			return list;
		}

		for (int i = 0; i < PAGE_SIZE && cursor.moveToNext(); i++)
		{
			PRImageData data = new PRImageData();
			data.mFilePath = cursor.getString(0);
			list.add(data);
		}

		if (cursor.getPosition() >= cursor.getCount() - 1)
			mbLoadEnd = true;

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
