package pr.lib.prapp;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.kakao.adfit.publisher.AdView;

/**
 * Shows an AdMob banner in the given layout and, when AdMob fails to load, adds an Adam banner to
 * the same layout if one was registered.
 */
public class PRAd {
	public static final int WEAD_TYPE = 1;
	public static final int ADAM_TYPE = 2;
	public static final int ADMOB_TYPE = 3;

	private Activity mParent = null;
	private AdView adamView = null;
	private com.google.android.gms.ads.AdView adMobView = null;
	private String mAdamId = null;
	private String mAdMobId = null;
	private String mWeAdId = null;
	private RelativeLayout mAdLayout = null;
	private boolean mIsWeAd = false;
	private boolean mIsAdam = false;
	private boolean mIsAdMob = false;

	//***********************************************//
	/**
	 * 
	 * @param parent Activity
	 * @param adLayout 광고를 붙일 레이아웃
	 */
	public PRAd(Activity parent, RelativeLayout adLayout) {
		mParent = parent;
		mAdLayout = adLayout;
	}
	
	/**
	 * 광고 아이템 등록 
	 * 
	 * @param nAdType 광고 종류  PRAd.ADMOB_TYPE or PRAd.WEAD_TYPE or PRAd.ADAM_TYPE
	 * @param sChannelID 광고 ID,  ADMOB 광고의 경우 UNIT_ID
	 */
	public void addAd(int nAdType, String sChannelID) {
		// Only records settings; nothing is shown until start. A repeated type overwrites the
		// earlier ID, WEAD_TYPE keeps no ID, and unknown types are ignored.
		if(nAdType == PRAd.ADAM_TYPE) { //아담
			mIsAdam = true;
			mAdamId = sChannelID;
		}
		else if(nAdType == PRAd.WEAD_TYPE) { //위애드 
			mIsWeAd = true;
		}
		else if(nAdType == PRAd.ADMOB_TYPE) { //애드모브
			mIsAdMob = true;
			mAdMobId = sChannelID;
		}
	}

	/**
	 * 광고 종료 
	 */
	public void destroy() {
		// Nulling each view makes a second call do nothing; the views stay attached to the layout.
		if(adamView != null) {
			adamView.destroy();
			adamView = null;
		}
		
		if(adMobView != null) {
			adMobView.destroy();
			adMobView = null;
		}
	}
	
	/**
	 *
	 *  광고 시작 
	 *  
	 *  @param adSize 광고의 크기
	 *  	AdSize.SMART_BANNER 자동
	 *  	AdSize.BANNER 320x50
	 *  	AdSize.LARGE_BANNER 320x100
	 *  	AdSize.FULL_BANNER 468x60
	 *  	AdSize.MEDIUM_RECTANGLE 300x250
	 *  	AdSize.WIDE_SKYSCRAPER 160x600
	 *  	AdSize.LEADERBOARD 728x90
	 *  
	 */
	public void start(AdSize adSize) {
		// ADMOB
		adMobView = new com.google.android.gms.ads.AdView(mParent);
		adMobView.setAdSize(adSize);
		adMobView.setAdUnitId(mAdMobId);
		mAdLayout.addView(adMobView);

		AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		if(mIsAdMob)
			adMobView.loadAd(adRequest);

		// AdMob 광고를 받지 못하면 아담 광고로 대체
		adMobView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// The AdMob view is kept, so the Adam banner becomes a second child of the layout.
				// A refresh that fails again keeps the Adam banner already added.
				if(mIsAdam && adamView == null) {
					adamView = new AdView(mParent);
					if(adamView != null){
						adamView.setClientId(mAdamId);

						adamView.setRequestInterval(60);
						adamView.setAnimationType(AdView.AnimationType.NONE);

						adamView.setVisibility(android.view.View.VISIBLE);
						mAdLayout.addView(adamView);
					}
				}
			}
		});
		// With no AdMob ID there is nothing to load, so the Adam banner is added at once.
		if(!mIsAdMob)
			adMobView.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
	}
}
