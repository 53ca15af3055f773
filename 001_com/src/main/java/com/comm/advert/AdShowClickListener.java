package com.comm.advert;

import android.view.View;

/**
 * A bound native ad was shown (onAdShow) or tapped (onClick).
 */
public interface AdShowClickListener extends View.OnClickListener {
    void onAdShow();
}
