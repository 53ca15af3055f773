/*
 * Binds a ConstraintLayout-rooted item layout with six required children: a RoundedImageView, an
 * ImageView, a LottieAnimationView, two TextViews and a plain View. inflate loads the layout
 * resource and passes the root to bind. bind resolves the six ids in that order and returns a
 * binding holding only the root, or throws with the name of the first id not found.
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

import com.airbnb.lottie.LottieAnimationView;
import com.sellaro.iaashow.app.weight.RoundedImageView;

public final class VideoSerialRvNumItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public VideoSerialRvNumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView img, @NonNull ImageView imgLock, @NonNull LottieAnimationView btnSerial,
      @NonNull TextView tvSerialFree, @NonNull TextView tvSerialName, @NonNull View vTopView) {
    // All six child arguments come pre-checked from bind; none of them is retained by the
    // instance.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSerialRvNumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSerialRvNumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the item root itself; the parent, if present,
    // still supplies its layout params.
    View root = inflater.inflate(2131493370, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSerialRvNumItemBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to report its resource name.
    int id;
    missingId: {
      id = 2131296733;
      RoundedImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = 2131296736;
      ImageView imgLock = rootView.findViewById(id);
      if (imgLock == null) {
        break missingId;
      }

      id = 2131296840;
      // The found view must be a LottieAnimationView; any other class with this id throws
      // ClassCastException on this assignment.
      LottieAnimationView btnSerial = rootView.findViewById(id);
      if (btnSerial == null) {
        break missingId;
      }

      id = 2131297885;
      TextView tvSerialFree = rootView.findViewById(id);
      if (tvSerialFree == null) {
        break missingId;
      }

      id = 2131297890;
      TextView tvSerialName = rootView.findViewById(id);
      if (tvSerialName == null) {
        break missingId;
      }

      id = 2131297960;
      // Typed as View, so any widget with this id passes; it is the final check, reported only
      // when the five earlier views were all found.
      View vTopView = rootView.findViewById(id);
      if (vTopView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException after
      // every lookup has succeeded.
      return new VideoSerialRvNumItemBinding((ConstraintLayout) rootView, img, imgLock, btnSerial, tvSerialFree,
          tvSerialName, vTopView);
    }
    // Only a break reaches here, so id names the single view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
