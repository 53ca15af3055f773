/*
 * Binds activity_logout: the root LinearLayout, the logout row text view and a TitleBar. Callers
 * use inflate to build and bind in one step, or bind on a view that is already inflated. Either
 * way both children must exist, or a NullPointerException naming the first missing id is thrown.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.sellaro.iaashow.R;

/**
 * Binds activity_logout: the title bar and the logout row.
 */
public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView logoutItem;

  @NonNull
  public final TitleBar titleBar;

  private ActivityLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView logoutItem,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.logoutItem = logoutItem;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logout_item;
      TextView logoutItem = rootView.findViewById(id);
      if (logoutItem == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException instead of
      // the missing-id error.
      return new ActivityLogoutBinding((LinearLayout) rootView, logoutItem, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
