/*
 * Static entry points that build a banner and an interstitial ad, attach the banner to the
 * activity's view tree, and load ads when asked. The init methods fill the shared static fields
 * (bannerAdView, interstitialAd, mActivity), and the show methods only read them, so one init
 * method must run before any show call. There are three banner layouts. initBannerAd replaces the
 * content view, with the banner at the bottom and the given view above it. initViewBlockRoot lays
 * a full-size layer over the existing content with the banner at the top centre. initViewBlockView
 * does the same inside a given ViewGroup.
 */
package com.ralnevio.cocoad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.ads.AdView;
import com.ralnevio.ads.InterstitialAd;
import com.ralnevio.ads.MoreGameAd;
import com.ralnevio.exception.PBException;

public class ADCode {

    private static AdView        bannerAdView = null;
    private static InterstitialAd interstitialAd = null;
    /**
     * Each AdView constructor receives the banner ID; the interstitial ID is applied through
     * setPlacementID instead.
     */
    private static String        bannerPlacementID = "YOUR_BANNER_PLACEMENT_ID";
    private static String        interstitialPlacementID = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    // 更多游戏
    private static MoreGameAd moreGameAd = null;
    /**
     * Passed unchanged to showFloatView in showMoreGame.
     */
    private static String     moregamePlacementID = "";
    /**
     * Set by every initView variant and read by showInterstitial and showMoreGame, so those need
     * an init call first.
     */
    private static Activity   mActivity = null;

    /**
     * 初始化View(请在这里初始化横幅和插屏)
     *
     */
    public static void initView(Activity activity, View unityView) {
        initBannerAd(activity, unityView);
        initInterstitialAd(activity);
        mActivity = activity;
    }
    
    /**
     * 初始化View(请在这里初始化横幅和插屏)
     *
     */
    public static void initView(Activity activity, int resource) {
        // Inflating with a null root drops the layout attributes of the inflated root;
        // initBannerAd then adds the view with the container's default params.
        View unityView = LayoutInflater.from(activity).inflate(resource, null);
        initView(activity, unityView);
    }
    
  //Banner
    
    public static void initViewBlockRoot(Activity activity) {
        
        initBannerAdBlockRoot(activity);
        initInterstitialAd(activity);
        mActivity = activity;
    }
    
    
    public static void initViewBlockView(Activity activity,ViewGroup mainView) {
        
        initBannerAdBlockView(activity,mainView);
        initInterstitialAd(activity);
        mActivity = activity;
    }

    /**
     * 构造横幅
     * 
     * @param activity
     */
    public static void initBannerAdBlockRoot(Activity activity) {
        // 创建Banner广告
        bannerAdView = new AdView(activity, bannerPlacementID);

        // 添加Banner广告到容器中
        RelativeLayout contentLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams contentInvateLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // addContentView adds the layer on top of whatever content the activity already shows, so
        // the banner overlaps it instead of replacing it.
        activity.addContentView(contentLayout, contentInvateLayoutParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(bannerAdView, layoutParams);

        // 设置广告监听者
        bannerAdView.setAdListener(new CSBannerAdListener());
    }
    
    
    /**
     * 构造横幅
     * 
     * @param activity
     */
    public static void initBannerAdBlockView(Activity activity,ViewGroup mainView) {
        // 创建Banner广告
        bannerAdView = new AdView(activity, bannerPlacementID);

        // 添加Banner广告到容器中
        RelativeLayout contentLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams contentInvateLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // The full-size layer goes into the caller's ViewGroup, so the banner floats at the top of
        // that group only, not of the whole screen.
        mainView.addView(contentLayout, contentInvateLayoutParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(bannerAdView, layoutParams);

        // 设置广告监听者
        bannerAdView.setAdListener(new CSBannerAdListener());
    }
    

    /**
     * 构造横幅
     * 
     * @param activity
     */
    public static void initBannerAd(Activity activity, View unityView) {
        RelativeLayout contentLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams contentInvateLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // setContentView discards the activity's previous content, so after this call the passed
        // view lives only inside contentLayout.
        activity.setContentView(contentLayout, contentInvateLayoutParams);

        // bannerAdView加入contentLayout
        bannerAdView = new AdView(activity, bannerPlacementID);
        // The banner needs an id so that the ABOVE rule below can refer to it.
        bannerAdView.setId(ViewIdGenerator.generateViewId());// 设置id
        RelativeLayout.LayoutParams layoutBannerAdParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutBannerAdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBannerAdParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(bannerAdView, layoutBannerAdParams);

        // unityView
        RelativeLayout unityViewLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams unityViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // The given view fills the space from the top down to the banner's top edge, so the bottom
        // banner never covers it.
        unityViewParams.addRule(RelativeLayout.ABOVE, bannerAdView.getId());
        unityViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(unityViewLayout, unityViewParams);

        // Added with RelativeLayout's default params; Android throws if the view already has a
        // parent, so it must be detached beforehand.
        unityViewLayout.addView(unityView);

        // 设置广告监听者
        bannerAdView.setAdListener(new CSBannerAdListener());
    }
    
    

    /**
     * 构造插屏
     * 
     * @param activity
     */
    public static void initInterstitialAd(Activity activity) {
        // 创建插屏广告
        interstitialAd = new InterstitialAd(activity);
        // 设置广告位ID
        interstitialAd.setPlacementID(interstitialPlacementID);
        // 设置广告监听者
        interstitialAd.setAdListener(new CSInterstitialAdListener(activity,
                interstitialAd));
        interstitialAd.donotReloadAfterClose();
    }

    /**
     * 显示横幅接口
     */
    public static void showBanner() {
        // bannerAdView starts null, so this requires a prior init call; each call sends a fresh
        // request into the already attached banner.
        bannerAdView.loadAd(new AdRequest());
    }

    /**
     * 显示插屏接口
     */
    public static void showInterstitial() {
        // Loading is posted to the UI thread so callers on other threads can use it. Display
        // happens later, in CSInterstitialAdListener.onReceiveAd, once the load completes.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                interstitialAd.loadAd(new AdRequest());
            }
        });
    }

    // 更多游戏--------------------------------------------------------------------
    public static void initMoreGame(Activity activity) {
        moreGameAd = new MoreGameAd(activity);
        // Uses the banner listener, whose callbacks are all empty, so load results are not acted
        // on.
        moreGameAd.setAdListener(new CSBannerAdListener());

        // Loading starts at init so the ad can be ready by the time showMoreGame is called.
        moreGameAd.loadAd(new AdRequest());
    }

    public static void showMoreGame() {
        try {
            // Needs both initMoreGame and an initView call; a PBException is only printed and does
            // not reach the caller.
            moreGameAd.showFloatView(mActivity, 1.0, moregamePlacementID);
        } catch (PBException e) {
            e.printStackTrace();
        }
    }

    /*
     * 销毁AdView和InterstitialAd实例
     */
    public static void onDestroy() {
        // Null checks let this run safely even when an init method never ran.
        if (bannerAdView != null)
            bannerAdView.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
    }
}
