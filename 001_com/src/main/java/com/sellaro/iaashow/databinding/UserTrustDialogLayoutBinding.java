/*
 * Binds a layout whose root is a ShapeLinearLayout containing three required children: a
 * SuperTextView followed by two TextViews. inflate creates the views from the layout resource and
 * hands the root to bind. bind checks the three ids in order, returns a binding that keeps only
 * the root, and throws with the resource name of the first id not found.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.app.lib.view.shape.ShapeLinearLayout;
import com.sellaro.iaashow.app.weight.SuperTextView;

public final class UserTrustDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  public UserTrustDialogLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull SuperTextView btnAgree, @NonNull TextView trustDesc, @NonNull TextView trustTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTrustDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserTrustDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attachToRoot is false; attaching happens below so
    // that parent can still shape its layout params.
    View root = inflater.inflate(2131493367, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserTrustDialogLayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to report its resource name.
    int id;
    missingId: {
      id = 2131297849;
      // The first check, so when several views are absent and this is one of them, its id is the
      // one reported.
      SuperTextView btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = 2131297864;
      TextView trustDesc = rootView.findViewById(id);
      if (trustDesc == null) {
        break missingId;
      }

      id = 2131297867;
      TextView trustTitle = rootView.findViewById(id);
      if (trustTitle == null) {
        break missingId;
      }

      // The root must be a ShapeLinearLayout; a plain LinearLayout or other root fails this cast
      // with ClassCastException.
      return new UserTrustDialogLayoutBinding((ShapeLinearLayout) rootView, btnAgree, trustDesc,
          trustTitle);
    }
    // id is the value assigned just before the failed lookup; getResourceName expands it into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
