package com.ixneren.ads.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixneren.ads.bean.AdvertData;

/**
 * The ad views' close-button frame: the GDT module's AdCloseGroup (close button corner, margins,
 * icon, visibility) that also takes the ad it frames, so the close click is tied to its slot.
 * The layouts name it under this package.
 */
public class AdCloseGroup extends com.cysanor.gdt.view.AdCloseGroup {

    private AdvertData advertData;

    public AdCloseGroup(Context context) {
        super(context);
    }

    public AdCloseGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdCloseGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The ad now shown in this frame; its slot id goes to the close button. */
    public void setData(AdvertData advertData) {
        this.advertData = advertData;
        if (advertData != null) {
            setAdvId(advertData.getAdvId());
        }
    }
}
