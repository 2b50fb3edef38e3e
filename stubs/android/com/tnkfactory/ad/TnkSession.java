// Stand-in for Tnk's reward offer wall (com.tnkfactory.ad.TnkSession), which no registry here
// serves. It holds a point balance that starts at 0; only a test's own call to setPoint sets it.
// The offer wall is a plain dialog with its title, and the interstitial shows nothing.
package com.tnkfactory.ad;

import android.app.AlertDialog;
import android.content.Context;

public final class TnkSession {
	private static int sPoint = 0;

	private TnkSession() {
	}

	/** For tests: the points the wall has paid. */
	public static void setPoint(int point) {
		sPoint = point;
	}

	public static void requestPayForInstalls(Context context, boolean showProgress, ServiceCallback callback) {
		callback.onReturn(context, null);
	}

	public static void queryPoint(Context context, boolean showProgress, ServiceCallback callback) {
		callback.onReturn(context, Integer.valueOf(sPoint));
	}

	public static void withdrawPoints(Context context, String description, boolean showProgress, ServiceCallback callback) {
		int point = sPoint;
		sPoint = 0;
		callback.onReturn(context, Integer.valueOf(point));
	}

	public static void showAdList(Context context, String title) {
		new AlertDialog.Builder(context).setTitle(title).setPositiveButton(android.R.string.ok, null).show();
	}

	public static void prepareInterstitialAd(Context context, String placement) {
	}

	public static void showInterstitialAd(Context context) {
	}
}
