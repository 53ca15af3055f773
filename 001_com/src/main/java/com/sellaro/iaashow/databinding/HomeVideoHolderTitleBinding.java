/*
 * Binds the home_video_holder_title layout, a ConstraintLayout root with one ImageView and two
 * TextViews. bind looks them up in the order iv_Get, tv_Galati, tv_title and throws with the
 * resource name of the first absent one. Only the root is kept, so the three children are checked
 * for presence but reached later through getRoot.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class HomeVideoHolderTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ivGet, tvGalati and tvTitle are required arguments but are not assigned to fields.
   */
  public HomeVideoHolderTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGet, @NonNull TextView tvGalati, @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoHolderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoHolderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_video_holder_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVideoHolderTitleBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      // If both iv_Get and tv_title are missing, the exception names iv_Get, because lookup order
      // decides which ID is reported.
      id = R.id.iv_Get;
      ImageView ivGet = (ImageView) rootView.findViewById(R.id.iv_Get);
      if (ivGet == null) {
        break missingId;
      }

      id = R.id.tv_Galati;
      TextView tvGalati = (TextView) rootView.findViewById(R.id.tv_Galati);
      if (tvGalati == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomeVideoHolderTitleBinding((ConstraintLayout) rootView, ivGet, tvGalati,
          tvTitle);
    }
    // Runs only after a break, with id set by the last assignment before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
