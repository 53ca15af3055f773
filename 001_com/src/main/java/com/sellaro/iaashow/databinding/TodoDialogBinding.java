/*
 * Binds a layout whose root is a LinearLayout holding one RecyclerView. inflate loads the resource
 * and calls bind, which finds that RecyclerView by id, builds the binding, or throws naming the id
 * when it is absent. Only the root is kept, for getRoot.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TodoDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TodoDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTodoList) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root; parent, when given, still
    // supplies its layout params.
    View root = inflater.inflate(2131493191, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDialogBinding bind(@NonNull View rootView) {
    // A view that is not found breaks out to report its resource name.
    int id;
    missingId: {
      id = 2131297278;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment instead of reaching the missing-view path.
      RecyclerView rvTodoList = rootView.findViewById(id);
      if (rvTodoList == null) {
        break missingId;
      }

      // The cast means a root of any type other than LinearLayout fails here even though the
      // RecyclerView was found.
      return new TodoDialogBinding((LinearLayout) rootView, rvTodoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
