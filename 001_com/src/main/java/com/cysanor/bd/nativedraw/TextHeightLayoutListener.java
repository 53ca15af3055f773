/*
 * Hides the ad title after the first layout when the main image is too short for the text block,
 * and then sets the renderer's height ratio to 0.55.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanor.ad.util.AdViewUtils;

class TextHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CpuAdRenderer renderer;
	final ViewGroup descriptionWrap;
	final ImageView mainImage;
	final TextView title;
	final TextView pictureDescription;
	TextHeightLayoutListener(CpuAdRenderer renderer, ViewGroup descriptionWrap, ImageView mainImage, TextView title, TextView pictureDescription) {
		this.renderer = renderer;
		this.descriptionWrap = descriptionWrap;
		this.mainImage = mainImage;
		this.title = title;
		this.pictureDescription = pictureDescription;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first so the check runs only once; hiding the title triggers another layout pass
		// that would otherwise call this again.
		this.descriptionWrap.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// hide the title when the image leaves no room for the text block
		if(this.mainImage.getMeasuredHeight() <= (int)(this.title.getMeasuredHeight() + this.renderer.adParam.getHeight() * 0.55
				+ AdViewUtils.dpToPx(this.renderer.weakReference.get(), 87) + this.pictureDescription.getMeasuredHeight())) {
			// E.g. title 50px, ad height 400 giving 220, dpToPx(87) returning 174, description
			// 60px: sum 504, so a 500px image hides the title and a 600px one keeps it.
			this.title.setVisibility(View.GONE);
			this.renderer.heightRatio = 0.55F;
		}
	}
}
