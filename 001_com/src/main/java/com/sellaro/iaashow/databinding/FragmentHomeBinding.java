/*
 * Binds the fragment_home layout and exposes four children as fields: a floating action button, a
 * SwipeRecyclerView, a placeholder view and a SwipeRefreshLayout. inflate creates the tree and
 * hands it to bind. bind finds each child in that order and either builds the binding or throws,
 * naming the first missing ID. All five fields are final and set once in the constructor.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  /**
   * The layout must use SwipeRecyclerView, or a subclass, at this ID, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  /**
   * Typed as plain View, so any view class at this ID satisfies the lookup.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton floatingButton, @NonNull SwipeRecyclerView recyclerView,
      @NonNull View placeholder, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.recyclerView = recyclerView;
    this.placeholder = placeholder;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.floating_button;
      FloatingActionButton floatingButton = rootView.findViewById(id);
      if (floatingButton == null) {
        break missingId;
      }

      // This ID is a numeric literal rather than an R.id constant. A failure still reports it by
      // resource name.
      id = 2131297063;
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // The refresh layout is the last lookup. Reaching the error path from here means the other
      // three children were present.
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a ConstraintLayout for this
      // cast.
      return new FragmentHomeBinding((ConstraintLayout) rootView, floatingButton, recyclerView,
          placeholder, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
