/*
 * Converts dp to px by multiplying with the display density that init() stores; before init() the
 * factor is 1, so dp2px(10) returns 10.
 */
package pr.lib.prapp;

import android.content.Context;

/**
 * dp -> px with the screen density that init() reads.
 */
public class DPIUtil
{
	private static DPIUtil mInstance = null;
	private float mDensity = 1.0f;

	public static DPIUtil getInstance()
	{
		if (mInstance == null)
			mInstance = new DPIUtil();
		return mInstance;
	}

	public void init(Context context)
	{
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	public float dp2px(float dp)
	{
		return dp * mDensity;
	}
}
