// Stand-in for AdMob's AdRequest (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
	/** There is no ad network here, so every request ends with this code. */
	public static final int ERROR_CODE_NO_FILL = 3;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	/** Answers "no fill" on the main looper, after the caller has set its listener. */
	static void noFill(final AdListenerHolder holder) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener listener = holder.getAdListener();
				if (listener != null)
					listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
			}
		});
	}

	interface AdListenerHolder {
		AdListener getAdListener();
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
