/*
 * Binds layout_custom_progress_dialog_view2, a ConstraintLayout that must contain a GLoadingView
 * with id progress_bar. inflate creates the view tree and hands it to bind. bind checks that the
 * loading view is present before wrapping the root for getRoot.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.weight.GLoadingView;

public final class LayoutCustomProgressDialogView2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutCustomProgressDialogView2Binding(@NonNull ConstraintLayout rootView,
      @NonNull GLoadingView progressBar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomProgressDialogView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomProgressDialogView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument defers attaching to the addView call below, so the parent serves only for
    // layout params during inflation.
    View root = inflater.inflate(R.layout.layout_custom_progress_dialog_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomProgressDialogView2Binding bind(@NonNull View rootView) {
    int id;
    // A missing progress_bar breaks out of this block, leaving id set for the resource name in the
    // exception.
    missingId: {
      id = R.id.progress_bar;
      GLoadingView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The lookup is generic, so a view with this id that is not a GLoadingView fails with
      // ClassCastException at the assignment above. The root cast here likewise requires a
      // ConstraintLayout.
      return new LayoutCustomProgressDialogView2Binding((ConstraintLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
