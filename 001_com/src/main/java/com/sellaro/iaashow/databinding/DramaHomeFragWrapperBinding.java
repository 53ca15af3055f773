/*
 * Binds the drama_home_frag_wrapper layout: a FrameLayout root that must contain a FrameLayout
 * child at one numerically written ID. With a single lookup, bind checks it directly instead of
 * using a labelled block. It reports a missing child through its resource name, then casts the
 * root and builds the binding.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class DramaHomeFragWrapperBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DramaHomeFragWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dramaHomeFragWrapper) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaHomeFragWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaHomeFragWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drama_home_frag_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaHomeFragWrapperBinding bind(@NonNull View rootView) {
    // findViewById also tests the view it is called on. If the root itself carries this ID, the
    // lookup returns the root.
    FrameLayout dramaHomeFragWrapper = rootView.findViewById(2131296637);
    if (dramaHomeFragWrapper == null) {
      // The same literal ID is passed here, so the message names the lookup that failed.
      String missingId = rootView.getResources().getResourceName(2131296637);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both casts assume FrameLayout. A root of another class throws ClassCastException here, after
    // the child check has already passed.
    return new DramaHomeFragWrapperBinding((FrameLayout) rootView, dramaHomeFragWrapper);
  }
}
