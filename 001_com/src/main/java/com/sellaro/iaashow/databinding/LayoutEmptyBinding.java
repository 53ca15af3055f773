/*
 * Binds layout_empty, whose LinearLayout root doubles as the empty view and must contain an
 * ImageView errorImg. inflate builds the tree and bind checks for the image. The root is then
 * passed to the constructor in two roles, so getRoot returns the empty view itself.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull ImageView errorImg) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent is used for layout params and, if attachToParent is
    // true, for addView.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // emptyView is the root itself, cast rather than looked up, so it cannot be missing; the
      // cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout emptyView = (LinearLayout) rootView;

      id = R.id.errorImg;
      ImageView errorImg = rootView.findViewById(id);
      if (errorImg == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as emptyView.
      return new LayoutEmptyBinding((LinearLayout) rootView, emptyView, errorImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
