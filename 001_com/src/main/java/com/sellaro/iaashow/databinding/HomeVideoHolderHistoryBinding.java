/*
 * Binds the home_video_holder_history layout, a ConstraintLayout root holding one
 * SwipeRecyclerView list. bind requires that list under R.id.rv_list and throws with its resource
 * name otherwise; the constructor keeps only the root.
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class HomeVideoHolderHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * rvList is checked by bind but not stored, so a caller needing the list must look it up from
   * getRoot.
   */
  public HomeVideoHolderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRecyclerView rvList) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoHolderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoHolderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.home_video_holder_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVideoHolderHistoryBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = R.id.rv_list;
      // With a single lookup, id can only be R.id.rv_list when the error path runs.
      SwipeRecyclerView rvList = (SwipeRecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      return new HomeVideoHolderHistoryBinding((ConstraintLayout) rootView, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
