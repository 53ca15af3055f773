/*
 * Binds the home_video_morehistory_holder_item layout, which uses the same child IDs as the
 * history item: a ShapeConstraintLayout, a RoundedImageView cover, a ShapeRelativeLayout and three
 * TextViews under a ConstraintLayout root. bind checks them in order and throws with the first
 * missing view's resource name. rootLayout is the root itself, and only rootView is kept as a
 * field.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.lib.view.shape.ShapeConstraintLayout;
import com.sellaro.iaashow.app.lib.view.shape.ShapeRelativeLayout;
import com.sellaro.iaashow.app.weight.RoundedImageView;

public final class HomeVideoMorehistoryHolderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * All eight arguments arrive from bind, but the constructor stores only rootView.
   */
  public HomeVideoMorehistoryHolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout cl, @NonNull ConstraintLayout rootLayout,
      @NonNull RoundedImageView ivCover, @NonNull ShapeRelativeLayout rsl,
      @NonNull TextView tvTime, @NonNull TextView tvTimes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoMorehistoryHolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoMorehistoryHolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params without adding the view;
    // a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.home_video_morehistory_holder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVideoMorehistoryHolderItemBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = R.id.cl;
      ShapeConstraintLayout cl = (ShapeConstraintLayout) rootView.findViewById(R.id.cl);
      if (cl == null) {
        break missingId;
      }

      // No id update precedes this line because the cast cannot return null; a root that is not a
      // ConstraintLayout throws ClassCastException instead of reaching the error path.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.iv_Cover;
      RoundedImageView ivCover = (RoundedImageView) rootView.findViewById(R.id.iv_Cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rsl;
      ShapeRelativeLayout rsl = (ShapeRelativeLayout) rootView.findViewById(R.id.rsl);
      if (rsl == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_times;
      // tv_times and tv_time are separate IDs, and both need only be TextViews to pass these
      // checks.
      TextView tvTimes = (TextView) rootView.findViewById(R.id.tv_times);
      if (tvTimes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Returns only when all five child lookups succeeded.
      return new HomeVideoMorehistoryHolderItemBinding((ConstraintLayout) rootView, cl,
          rootLayout, ivCover, rsl, tvTime, tvTimes, tvTitle);
    }
    // Example: with rsl absent, id is R.id.rsl, and tv_time, tv_times and tv_title are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
