// Stand-in for AdMob's banner AdView (com.google.android.gms.ads), which no registry here serves.
// It is an empty view; a load answers "no fill" because there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements AdRequest.AdListenerHolder {
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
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

	public void destroy() {
		mAdListener = null;
		removeAllViews();
	}
}
