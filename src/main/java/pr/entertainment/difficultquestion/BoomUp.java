package pr.entertainment.difficultquestion;

import android.media.SoundPool;

/**
 * Values shared by the screens: the ad ids, the click sound that SelectActivity loads, and the
 * count of continue presses.
 */
public class BoomUp {
	public static String AD_ADMOB = "YOUR_ADMOB_ID";
	public static String AD_ADAM = "YOUR_ADAM_ID";
	public static String AD_ADPOST = "YOUR_ADPOST_ID";
	public static String ADMOB_FULL = "YOUR_ADMOB_FULL_ID";

	public static SoundPool mSoundPoolClick = null;
	public static int mClickId = 0;
	public static int passCnt = 0;

	public static void clickSound()
	{
		mSoundPoolClick.play(mClickId, 1, 1, 0, 0, 1);
	}

	// 리뷰 주소: 이 앱의 마켓 페이지
	public static String getTalkString()
	{
		return "market://details?id=pr.entertainment.difficultquestion";
	}
}
