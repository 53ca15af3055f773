/*
 * Binds layout_error, a LinearLayout root that acts as the error view and holds a TextView
 * errorTxtTips and an ImageView errorImg. bind looks up the text, takes the root as the error
 * view, and then looks up the image, throwing if a lookup fails. getRoot returns that same
 * LinearLayout.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorTxtTips,
      @NonNull LinearLayout errorView, @NonNull ImageView errorImg) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the third argument, the view is not attached here; the optional addView below
    // does that.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text view is checked first, so if both children are missing the exception names
      // errorTxtTips.
      id = R.id.errorTxtTips;
      TextView errorTxtTips = rootView.findViewById(id);
      if (errorTxtTips == null) {
        break missingId;
      }

      // errorView is the root cast, not a lookup, so it does not touch id and needs no null check.
      LinearLayout errorView = (LinearLayout) rootView;

      id = R.id.errorImg;
      ImageView errorImg = rootView.findViewById(id);
      if (errorImg == null) {
        break missingId;
      }

      // rootView and errorView refer to the same LinearLayout.
      return new LayoutErrorBinding((LinearLayout) rootView, errorTxtTips, errorView, errorImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
