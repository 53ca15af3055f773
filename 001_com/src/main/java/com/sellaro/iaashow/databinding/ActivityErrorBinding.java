/*
 * Binds the activity_error layout to typed fields: a restart text view and a nested binding for
 * the included toolbar. bind finds each child by id in order and stops at the first one missing.
 * It builds the nested binding from the include's root view. inflate only creates the layout and
 * delegates to bind.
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

import com.sellaro.iaashow.R;

/**
 * Binds activity_error: the included toolbar (titleLayout) and the restart button.
 */
public final class ActivityErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorRestart;

  @NonNull
  public final IncludeToolbarBinding titleLayout;

  private ActivityErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorRestart,
      @NonNull IncludeToolbarBinding titleLayout) {
    this.rootView = rootView;
    this.errorRestart = errorRestart;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_restart;
      TextView errorRestart = rootView.findViewById(id);
      if (errorRestart == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // The include's root view is found under the include tag's id. It is then passed to
      // IncludeToolbarBinding.bind, so the toolbar's views are reached through titleLayout.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_titleLayout = IncludeToolbarBinding.bind(titleLayout);

      return new ActivityErrorBinding((LinearLayout) rootView, errorRestart, binding_titleLayout);
    }
    // This is reached only through break. getResourceName turns the numeric id of the failed
    // lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
