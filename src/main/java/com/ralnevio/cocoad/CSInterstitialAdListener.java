/*
 * Listener tied to one activity and one interstitial. It shows the ad as soon as loading succeeds
 * and toasts the error when loading fails. ADCode builds one per interstitial, so each load
 * request leads straight to display.
 */
package com.ralnevio.cocoad;

import android.app.Activity;
import android.widget.Toast;

import com.ralnevio.ads.InterstitialAd;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;

public class CSInterstitialAdListener implements AdListener {
    private Activity activity = null;
    private InterstitialAd interstitialAd = null;

    public CSInterstitialAdListener(Activity activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onReceiveAd() {
        try {
            // A failure to show is only printed, not retried.
            interstitialAd.showFloatView(activity);
        } catch (PBException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailedToReceiveAd(PBException exception) {
        // The error code and message are joined without a separator, e.g. code 3 and message "x"
        // display as "3x"; the application context is used for the toast.
        Toast.makeText(activity.getApplicationContext(), String.valueOf(exception.getErrorCode()) + exception.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPresentScreen() {
    }

    @Override
    public void onDismissScreen() {
    }
}
