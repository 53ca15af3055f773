package com.ixneren.reader.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the cover of the book-detail header: shows it and has its colours taken, so the header
 * background follows the cover (BookPaletteListener).
 */
class PaletteHostCallback extends CustomTarget<Bitmap> {
    final BookDetailActivity.BookDetailAdapter.HeaderHolder holder;

    PaletteHostCallback(BookDetailActivity.BookDetailAdapter.HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        holder.coverView.setImageBitmap(resource);
        Palette.from(resource).generate(new BookPaletteListener(this));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        holder.coverView.setImageDrawable(placeholder);
    }
}
