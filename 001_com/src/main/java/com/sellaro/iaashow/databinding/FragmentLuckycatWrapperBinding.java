/*
 * Wraps an inflated fragment_luckycat_wrapper layout whose root is a FrameLayout and exposes that
 * root through getRoot. Both inflate overloads end in bind, which checks that a child FrameLayout
 * with a fixed numeric resource ID exists before building the binding; the constructor stores only
 * the root.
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

public final class FragmentLuckycatWrapperBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FragmentLuckycatWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLuckycatWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLuckycatWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view; adding happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_luckycat_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLuckycatWrapperBinding bind(@NonNull View rootView) {
    // The lookup uses a literal resource ID rather than an R constant, and the same number is
    // turned into its resource name for the exception message, so the cast root must hold a
    // FrameLayout child with that ID.
    FrameLayout container = (FrameLayout) rootView.findViewById(2131296637);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(2131296637);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentLuckycatWrapperBinding((FrameLayout) rootView, container);
  }
}
