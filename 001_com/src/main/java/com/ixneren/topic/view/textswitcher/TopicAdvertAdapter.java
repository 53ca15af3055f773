/*
 * Holds a private copy of the bar's lines and passes a tapped line to the listener.
 * TopicTextSwitcher reads the lines by index and reports taps through onClick.
 */
package com.ixneren.topic.view.textswitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a TopicTextSwitcher and who hears their taps.
 */
public class TopicAdvertAdapter {

    public interface OnAdvertClickListener {
        void onAdvertClicked(TopicAdvert advert);
    }

    private final List<TopicAdvert> adverts = new ArrayList<>();
    private OnAdvertClickListener listener;

    public TopicAdvertAdapter(List<TopicAdvert> adverts, OnAdvertClickListener listener) {
        if (adverts != null) {
            // Copied, so later changes to the caller's list do not affect the bar; a null list
            // gives no lines.
            this.adverts.addAll(adverts);
        }
        this.listener = listener;
    }

    public int getCount() {
        return adverts.size();
    }

    public TopicAdvert getItem(int position) {
        return adverts.get(position);
    }

    void onClick(int position) {
        // A missing listener or an out-of-range position is ignored.
        if (listener != null && position >= 0 && position < adverts.size()) {
            listener.onAdvertClicked(adverts.get(position));
        }
    }
}
