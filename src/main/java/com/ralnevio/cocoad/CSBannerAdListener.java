/*
 * Ad listener whose four callbacks are all empty; ADCode attaches it to the banner and more-game
 * ads, so their events cause no reaction.
 */
package com.ralnevio.cocoad;

import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;

public class CSBannerAdListener implements AdListener {
    @Override
    public void onReceiveAd() {
    }

    @Override
    public void onFailedToReceiveAd(PBException exception) {
        
    }

    @Override
    public void onPresentScreen() {
    }

    @Override
    public void onDismissScreen() {
    }
}
