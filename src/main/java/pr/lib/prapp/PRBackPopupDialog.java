/*
 * Shows an exit popup that holds either a recommended-app image or an AdMob medium-rectangle
 * banner, and loads full-screen interstitials. All state is static and shared across calls and
 * activities. fullAd(act, banner, full) resets that state, stores both unit IDs and loads an
 * interstitial; once it loads, initAdmob preloads the banner, and if it fails a Tnk interstitial
 * is shown instead. createAdmob later builds the dialog and reuses that preloaded banner or builds
 * one. A non-Korean locale always forces the AdMob banner, and none of these methods sets mAdType
 * to 1, so a 0 becomes 2.
 */
package pr.lib.prapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tnkfactory.ad.TnkSession;

import java.util.Locale;

/**
 * 종료 팝업
 *
 */
public class PRBackPopupDialog {
	public static int AD_POPUP_CNT = 20;
	/**
	 * Recommendation ID passed to PopupServer.getRecommendApp on every request attempt.
	 */
	public static int mCurId = 0;
	/**
	 * True once the banner or the recommendation image has loaded; createAdmob reads it to hide
	 * the progress bar when the content was ready before the dialog opened.
	 */
	public static boolean mLoaded = false;
	public static RecommendData m_data = null;
	public static Dialog mDialog = null;
	/**
	 * Read once when the class loads, so a locale change while the process runs is not seen by any
	 * of the KOREAN comparisons.
	 */
	public static Locale lo = Locale.getDefault();
	public static String languages = lo.getLanguage();
	public static String KOREAN = "ko";
	public static AdView adMobView = null;
	public static String mAdId = null;
	public static String mFullAdId = null;
	public static int mAdType = 0;
	/**
	 * Keeps requestInitData from starting a second request chain; only the exit button sets it
	 * back to false.
	 */
	public static boolean mbGetAdStarted = false;
	public static Activity mActivity = null;
	public static PopupServer mServer = null;
	public static boolean IsOneStore = false;
	public static InterstitialAd interstitial = null;
	public static int mAppId = 0;
	
	/**
	 * Leaves mFullAdId, IsOneStore, mCurId, mAppId and languages untouched, so those survive a
	 * re-init.
	 */
	public static void init(Activity act)
	{
		mServer = null;
		mActivity = act;
		mDialog = null;
		mLoaded = false;
		adMobView = null;
		mAdId = null;
		mAdType = 0;
		mbGetAdStarted = false;
		m_data = null;
		interstitial = null;
	}
	
	/**
	 * 전면광고 표시
	 * @param act
	 */
	public static void reFullAd(final Activity act) {
		// Each call replaces the shared interstitial; it is built on the application context and,
		// unlike the fullAd variants, does not preload the banner after showing.
		interstitial = new InterstitialAd(act.getApplication());
		interstitial.setAdUnitId(mFullAdId);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if(interstitial != null && interstitial.isLoaded())
				{
					interstitial.show();
				}
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// When AdMob has no interstitial, a Tnk interstitial is prepared and shown for the
				// same activity.
				TnkSession.prepareInterstitialAd(act, "__tnk_cpc__");
				TnkSession.showInterstitialAd(act);
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);					
	}
	
	/**
	 * Same as reFullAd(act) but depends on mActivity, so init or fullAd(act, ...) must have run
	 * first.
	 */
	public static void reFullAd() {
		interstitial = new InterstitialAd(mActivity.getApplication());
		interstitial.setAdUnitId(mFullAdId);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if(interstitial != null && interstitial.isLoaded())
				{
					interstitial.show();
				}
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				TnkSession.prepareInterstitialAd(mActivity, "__tnk_cpc__");
				TnkSession.showInterstitialAd(mActivity);
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);					
	}
	
	public static void fullAd() {
		// Posted to the UI thread so it can be called from any thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitial = new InterstitialAd(mActivity.getApplication());
				interstitial.setAdUnitId(mFullAdId);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						if(interstitial != null && interstitial.isLoaded())
						{
							interstitial.show();
						}
						initAdmob();
					}
					@Override
					public void onAdFailedToLoad(int errorCode) {
						TnkSession.prepareInterstitialAd(mActivity, "__tnk_cpc__");
						TnkSession.showInterstitialAd(mActivity);
					}
				});

				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);					
			}
		});
	}
	
	/**
	 * 전면광고 표시
	 * @param act
	 * @param adUnitId 배너 광고 ID
	 * @param adFullUnitId 전면 광고 ID
	 */
	public static void fullAd(final Activity act, String adUnitId, String adFullUnitId) {
		// init runs first so ads, dialog and server state from an earlier activity are dropped
		// before the new IDs are stored.
		init(act);
		mAdId = adUnitId;
		mFullAdId= adFullUnitId;

		interstitial = new InterstitialAd(act);
		interstitial.setAdUnitId(adFullUnitId);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if(interstitial != null && interstitial.isLoaded())
				{
					interstitial.show();
				}
				// The banner is preloaded only after the interstitial loads; on failure
				// createAdmob builds the banner when the popup opens.
				initAdmob();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				TnkSession.prepareInterstitialAd(mActivity, "__tnk_cpc__");
				TnkSession.showInterstitialAd(mActivity);
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);					
	}
	
	// mAdType 1: 추천 앱 광고, 2: AdMob 광고
	public static void initAdmob()
	{
		// Example: Korean locale with mAdType 1 stays 1 and starts the recommendation request; an
		// English locale with 1 becomes 2 and loads the banner.
		if(mAdType == 0)
		{
			mAdType = 2;
		}
		if(!languages.equals(KOREAN))
		{
			mAdType = 2;
		}
		
		if(mAdType == 1)
		{
			if(!mbGetAdStarted)
				requestInitData();
		}
		else
		{
	    	// The banner is built only when none exists, so repeated calls keep one loading
	    	// banner; its listener marks mLoaded and hides the spinner if the popup is open.
	    	if(adMobView == null) {
	    		adMobView = new AdView(mActivity.getApplication());
	    		adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
	    		adMobView.setAdUnitId(mAdId);

	    		AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
	    		adMobView.loadAd(adRequest);
	    		adMobView.setAdListener(new AdListener() {
					@Override
	        		public void onAdLoaded() {
						mLoaded  = true;
						if(mDialog != null)
						{
							ProgressBar progress = (ProgressBar)mDialog.findViewById(R.id.progressBar1);
							progress.setVisibility(View.GONE);
						}
	        		}
	    		});
	    	}
		}
	}

	public static void createAdmob(Activity act, final PRApp.OnExitListener listener)
    {
		mActivity = act;
		
        // mDialog is published so the asynchronous ad and server callbacks can update this
        // dialog's progress bar and image.
        final Dialog dialog = new Dialog(mActivity);
        
		if(mAdType == 0)
		{
			mAdType = 2;
		}
		
		if(!languages.equals(KOREAN))
		{
			mAdType = 2;
		}
		View innerView = mActivity.getLayoutInflater().inflate(R.layout.pr_back_popup3, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOwnerActivity(mActivity);
    	dialog.setContentView(innerView);
    	mDialog = dialog;

    	// In a Korean locale on a non-OneStore build this button opens PRRecommandActivity and
    	// leaves the dialog open; otherwise it closes the popup.
    	Button btnCancel = (Button)dialog.findViewById(R.id.button2);
		if(IsOneStore && languages.equals(KOREAN))
		{
			btnCancel.setText("취소");
		}
    	btnCancel.setOnClickListener(new View.OnClickListener() {
    		@Override
			public void onClick(View arg0) {
				if(languages.equals(KOREAN))
				{
		        	if(IsOneStore){
		        		if(mAdType == 2)
		        		{
			        		mLoaded  = false;
			        		// The destroyed banner is replaced at once through initAdmob, so the
			        		// next popup shows a freshly loaded banner.
			        		adMobView.destroy();
		        			adMobView = null;
							initAdmob();
		        		}
		        		dialog.dismiss();
		        		mDialog = null;
		        	}
		        	else {
						Intent intent = new Intent(mActivity, PRRecommandActivity.class);
	    				mActivity.startActivity(intent);
	    				mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		        	}
				}
				else{
	        		if(mAdType == 2)
	        		{
		        		mLoaded  = false;
		        		adMobView.destroy();
	        			adMobView = null;
						initAdmob();
	        		}
	        		dialog.dismiss();
	        		mDialog = null;
				}
    		}
        });

        // Exit tears down the banner and recommendation state, then hands control to the caller's
        // listener.
        Button btnExit = (Button)dialog.findViewById(R.id.button1);
        btnExit.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View arg0) {
        		if(mAdType == 2)
        		{
	        		adMobView.destroy();
        			adMobView = null;
        		}
        		
        		dialog.dismiss();
        		mDialog = null;
        		
				mLoaded  = false;
				mbGetAdStarted = false;
				
        		// The recommendation bitmap is recycled only when it exists, then the data is
        		// dropped.
        		if(mAdType == 1 && m_data != null && m_data.bmpImg != null)
        		{
        			m_data.bmpImg.recycle();
        			m_data.bmpImg = null;
        			m_data = null;
        			
        		}
        		// mServer exists only after requestInitData, which runs only on the recommendation
        		// path.
        		if(mAdType == 1)
        			mServer.bIsDead = true;
				if(listener != null)
					listener.onExit();
        	}
        });

        if(mAdType == 1)
        {
			if(!mbGetAdStarted)
				requestInitData();
			// Clicks on the ad area open the recommended app's market URL.
			RelativeLayout ll = (RelativeLayout)dialog.findViewById(R.id.adLayout);
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Clicks do nothing until the recommendation image has loaded, or once the popup
					// has switched to the AdMob banner.
					if(mAdType == 1 && mLoaded)
					{
						String url = m_data.sMarketUrl;
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						mActivity.startActivity(intent);
					}
				}
			});
        }
        else
        {
        	RelativeLayout ll = (RelativeLayout)dialog.findViewById(R.id.adLayout);
        	// Reuses the banner preloaded by initAdmob when there is one; otherwise it starts
        	// loading here and the spinner stays until onAdLoaded.
        	if(adMobView == null)
        	{
	    		adMobView = new AdView(mActivity.getApplication());
	    		adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
	    		adMobView.setAdUnitId(mAdId);

	    		AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
	    		adMobView.loadAd(adRequest);
	    		adMobView.setAdListener(new AdListener() {
					@Override
	        		public void onAdLoaded() {
						mLoaded  = true;
						if(mDialog != null)
						{
							ProgressBar progress = (ProgressBar)mDialog.findViewById(R.id.progressBar1);
							progress.setVisibility(View.GONE);
						}
	        		}
	    		});
        	}
	    	ll.addView(adMobView);
        }
		
		// Back or outside-touch cancel reloads the banner and closes the dialog like the cancel
		// button, without its Korean branch.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
        		if(mAdType == 2)
        		{
	        		mLoaded  = false;
            		adMobView.destroy();
        			adMobView = null;
					initAdmob();
        		}		
	        	dialog.dismiss();
	        	mDialog = null;
			}
		});
		
		// Covers content that finished loading while mDialog was null, when the load callbacks
		// could not hide the spinner.
		if(mLoaded)
		{
			ProgressBar progress = (ProgressBar)mDialog.findViewById(R.id.progressBar1);
			progress.setVisibility(View.GONE);
			if(mAdType == 1)
			{
				ImageView iv1 = (ImageView)mDialog.findViewById(R.id.imageView1);
				iv1.setImageBitmap(m_data.bmpImg);
			}
		}
		
	    dialog.show();
    }
	
	private static void requestInitData()
	{
		// Set before the request so any call made meanwhile does not start another request chain.
		mbGetAdStarted = true;
		mServer = new PopupServer();
		mServer.bIsDead = false;
		// A recommendation with nId -1 switches to the AdMob banner and adds it to the open popup;
		// otherwise its image is fetched, and any error in either step schedules a retry.
		mServer.getRecommendApp(mCurId, new OnRecommendAppListeners() {
			@Override
			public void onResult(int errCode, RecommendData data) {
				if(errCode == 0)
				{
					m_data = data;
					// 추천 앱이 없으면 AdMob 광고로 전환
					if(m_data.nId == -1)
					{
						m_data = null;
						mAdType = 2;
						initAdmob();
						if(mDialog != null)
						{
							RelativeLayout ll = (RelativeLayout)mDialog.findViewById(R.id.adLayout);
							ll.addView(adMobView);
						}
					}
					else
						mServer.getRecommendAppImg(m_data, new OnRecommendAppImgListener()
						{
							@Override
							public void onResult(int errCode)
							{
								if(errCode == 0)
								{
									mLoaded = true;
									if(mDialog != null)
									{
										ImageView iv1 = (ImageView)mDialog.findViewById(R.id.imageView1);
										iv1.setImageBitmap(m_data.bmpImg);
										ProgressBar progress = (ProgressBar)mDialog.findViewById(R.id.progressBar1);
										progress.setVisibility(View.GONE);
									}
								}
								else
									initErrPopup();
							}
						});
				}
				else
					initErrPopup();
			}
		});	
	
	}

	// 1초 후 추천 앱 요청 재시도
	private static void initErrPopup()
	{
		// One-second timer with a single tick interval; onFinish restarts the whole request, and
		// this repeats for as long as requests keep failing.
		CountDownTimer _countDown = new CountDownTimer(1000, 1000)
		{
			public void onTick(long millisUntilFinished) {/* 아무것도 안함 */}

			public void onFinish()
			{
				requestInitData();
			}
		};

		_countDown.start();
	}
	
}
