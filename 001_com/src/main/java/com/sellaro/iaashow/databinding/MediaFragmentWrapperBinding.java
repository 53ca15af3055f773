/*
 * Binds media_fragment_wrapper, a LinearLayout root holding a FrameLayout media_fragment_container
 * and a view with id video_background. inflate and bind check both ids in order before building
 * the binding. Besides the root returned by getRoot, the binding exposes the video_background view
 * through contentView.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class MediaFragmentWrapperBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field holds the view found under R.id.video_background, not the container; it is set once
   * in the constructor.
   */
  @NonNull
  public final View contentView;

  public MediaFragmentWrapperBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mediaFragmentContainer, @NonNull View video_background) {
    this.rootView = rootView;
    this.contentView = video_background;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; the parent, if any, only shapes its layout params
    // until addView.
    View root = inflater.inflate(R.layout.media_fragment_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentWrapperBinding bind(@NonNull View rootView) {
    int id;
    // The container is looked up first, so if both ids are missing the error names
    // media_fragment_container.
    missingId: {
      id = R.id.media_fragment_container;
      FrameLayout mediaFragmentContainer = rootView.findViewById(id);
      if (mediaFragmentContainer == null) {
        break missingId;
      }

      id = R.id.video_background;
      // The view is looked up as a plain View, so a widget of any type with this id is accepted.
      View video_background = rootView.findViewById(id);
      if (video_background == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout, while video_background is passed through uncast.
      return new MediaFragmentWrapperBinding((LinearLayout) rootView, mediaFragmentContainer,
          video_background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
