/*
 * Wraps layout_collect_view_unchecked, a layout made of one ImageView root with no children. As a
 * result, bind does no id lookups: it rejects null and casts the view to ImageView for getRoot.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class LayoutCollectViewUncheckedBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public LayoutCollectViewUncheckedBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCollectViewUncheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCollectViewUncheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached, and it is added to the parent by hand only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.layout_collect_view_unchecked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCollectViewUncheckedBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this explicit check is what stops a binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCollectViewUncheckedBinding((ImageView) rootView);
  }
}
