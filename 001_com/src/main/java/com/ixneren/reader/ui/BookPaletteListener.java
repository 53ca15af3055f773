/*
 * Takes a colour from a book image's generated palette and applies it to the detail header. The
 * dark muted swatch is preferred, otherwise the first swatch in the palette's list is used, and
 * the colour is also stored on the activity as vibrantColor. If the palette has no swatches,
 * nothing changes.
 */
package com.ixneren.reader.ui;

import android.support.v7.graphics.Palette;

class BookPaletteListener implements Palette.PaletteAsyncListener {
    final PaletteHostCallback host;

    BookPaletteListener(PaletteHostCallback host) {
        this.host = host;
    }

    @Override
    public void onGenerated(Palette palette) {
        Palette.Swatch swatch = palette.getDarkMutedSwatch();
        if (swatch == null) {
            for (Palette.Swatch swatchCurrent : palette.getSwatches()) {
                swatch = swatchCurrent;
                break;
            }
        }
        if (swatch == null) {
            return;
        }
        host.holder.adapter.activity.vibrantColor = swatch.getRgb();
        host.holder.headerLayout.setBackgroundColor(host.holder.adapter.activity.vibrantColor);
    }


}
