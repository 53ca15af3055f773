/*
 * Ease-out cubic curve (t-1)^3+1: fast at first, slowing to rest. It maps 0 to 0, 0.5 to 0.875 and
 * 1 to 1.
 */
package com.ixneren.reader.ui.view;

import android.view.animation.Interpolator;

final class EaseOutCubicInterpolator implements Interpolator {
	EaseOutCubicInterpolator() {
	}

	public float getInterpolation(float input) {
		--input;
		return input * input * input + 1.0F;
	}
}
