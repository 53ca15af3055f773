/*
 * Ease-out quintic curve (t-1)^5+1, steeper than the cubic one. It maps 0 to 0, 0.5 to 0.96875 and
 * 1 to 1.
 */
package com.ixneren.reader.ui.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
	EaseOutQuintInterpolator() {
	}

	public float getInterpolation(float input) {
		input -= 1.0F;
		return 1.0F + input * input * input * input * input;
	}
}
