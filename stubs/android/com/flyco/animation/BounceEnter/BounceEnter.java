// Replacement for Flyco's BounceEnter animation (com.flyco.animation), which no registry here
// serves: the view grows from nothing past its size and settles back, fading in.
package com.flyco.animation.BounceEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class BounceEnter {
	private long mDuration = 700;

	public void playOn(View view) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 1f),
				ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1.05f, 0.95f, 1f),
				ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1.05f, 0.95f, 1f));
		set.setDuration(mDuration);
		set.start();
	}
}
