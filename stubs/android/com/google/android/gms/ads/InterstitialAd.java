// Stand-in for AdMob's InterstitialAd (com.google.android.gms.ads), which no registry here serves.
// Nothing ever loads, so isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements AdRequest.AdListenerHolder {
	private AdListener mAdListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	@Override
	public AdListener getAdListener() {
		return mAdListener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.noFill(this);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
