package com.ixneren.reader.index.adapter;

/**
 * The classification titles at the top of the rankings page.
 */
public class TitleClassificationAdapter {

    /**
     * Told which title was selected.
     */
    public interface OnTitleSelectedListener {
        void onTitleSelected(String title);
    }
}
