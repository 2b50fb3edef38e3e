// Stand-in for AdMob's banner AdView (com.google.android.gms.ads), which no registry here serves.
// It is an empty view; a load answers "no fill" because there is no ad network here, and, as
// AdMob does, a load without a unit id throws.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements AdRequest.AdListenerHolder {
	private AdListener mAdListener;
	private String mAdUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	@Override
	public AdListener getAdListener() {
		return mAdListener;
	}

	public void loadAd(AdRequest request) {
		if (mAdUnitId == null)
			throw new IllegalStateException("a banner needs its ad unit id before loadAd");
		AdRequest.noFill(this);
	}

	public void destroy() {
		mAdListener = null;
		removeAllViews();
	}
}
