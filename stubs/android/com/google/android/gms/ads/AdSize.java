// Stand-in for AdMob's AdSize (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

public final class AdSize {
	// No ad is ever drawn here, so a size is only a token that the callers pass on.
	public static final AdSize SMART_BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
