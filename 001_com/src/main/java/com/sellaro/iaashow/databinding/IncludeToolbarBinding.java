/*
 * Binds the include_toolbar layout, whose root is itself a Toolbar, and exposes it both as
 * rootView and as toolbar. bind performs no child lookup; it only rejects a null view and casts
 * the root, and FragmentRegisterBinding uses it to wrap its included title.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class IncludeToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both fields refer to the same Toolbar when built through bind.
   */
  public IncludeToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    // Here the only failure path besides the cast is a null argument, reported with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The toolbar is the root itself, so a root that is not a Toolbar throws ClassCastException.
    Toolbar toolbar = (Toolbar)rootView;

    return new IncludeToolbarBinding((Toolbar) rootView, toolbar);
  }
}
