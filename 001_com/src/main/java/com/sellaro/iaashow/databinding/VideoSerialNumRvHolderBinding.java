/*
 * Binds a ConstraintLayout-rooted layout whose only required child is a SwipeRecyclerView. inflate
 * loads the layout resource and calls bind, which locates that list by id and wraps the root, or
 * throws naming the id if the list is absent. getRoot returns the stored root.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class VideoSerialNumRvHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public VideoSerialNumRvHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRecyclerView rvVideoList) {
    // Only the root becomes a field; the list passed in is not stored.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSerialNumRvHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSerialNumRvHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the result; the optional attachment follows with
    // addView.
    View root = inflater.inflate(2131493369, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent true with no parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSerialNumRvHolderBinding bind(@NonNull View rootView) {
    // A view that is not found breaks out to report its resource name.
    int id;
    missingId: {
      id = 2131297063;
      // If a view with this id exists but is not a SwipeRecyclerView, the assignment throws
      // ClassCastException rather than taking the missing-view path.
      SwipeRecyclerView rvVideoList = rootView.findViewById(id);
      if (rvVideoList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new VideoSerialNumRvHolderBinding((ConstraintLayout) rootView, rvVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
