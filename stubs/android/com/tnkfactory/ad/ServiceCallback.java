// Stand-in for Tnk's ServiceCallback (com.tnkfactory.ad), which no registry here serves.
package com.tnkfactory.ad;

import android.content.Context;

public abstract class ServiceCallback {
	public abstract void onReturn(Context context, Object result);

	public void onError(Context context, Throwable error) {
	}
}
