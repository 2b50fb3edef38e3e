// Stand-in for Adam's banner AdView (com.kakao.adfit.publisher), which no registry here serves.
// It is an empty view that keeps its client id; there is no ad network here.
package com.kakao.adfit.publisher;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public enum AnimationType { NONE }

	private String mClientId;

	public AdView(Context context) {
		super(context);
	}

	public void setClientId(String clientId) {
		mClientId = clientId;
	}

	public String getClientId() {
		return mClientId;
	}

	public void setRequestInterval(int seconds) {
	}

	public void setAnimationType(AnimationType type) {
	}

	public void destroy() {
		removeAllViews();
	}
}
