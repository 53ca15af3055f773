/*
 * Binds an already-created load-more footer by checking that it contains a ProgressBar progressBar
 * and a TextView tv_foot. There are no inflate methods, so the caller supplies the view to bind.
 * The root is kept as a plain View without a cast.
 */
package com.sellaro.iaashow.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class LayoutFotterLoadmoreBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public LayoutFotterLoadmoreBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvFoot) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFotterLoadmoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in order, so a footer missing both children reports progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_foot;
      TextView tvFoot = rootView.findViewById(id);
      if (tvFoot == null) {
        break missingId;
      }

      // Because rootView is not cast, any View type is accepted as the footer root.
      return new LayoutFotterLoadmoreBinding(rootView, progressBar, tvFoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
