/*
 * Binds the item_appinfp layout, a ConstraintLayout root with a title TextView and a value
 * TextView. bind checks textview_title and then textview_value and throws with the first missing
 * one's resource name; the constructor keeps only the root, so both text views are reached through
 * getRoot.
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

public final class ItemAppinfpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * textviewTitle and textviewValue are verified by bind and passed in, but no field holds them.
   */
  public ItemAppinfpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textviewTitle,
      @NonNull TextView textviewValue) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppinfpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppinfpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both overloads inflate without attaching; the view is added afterwards when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_appinfp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppinfpBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = R.id.textview_title;
      TextView textviewTitle = (TextView) rootView.findViewById(R.id.textview_title);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.textview_value;
      TextView textviewValue = (TextView) rootView.findViewById(R.id.textview_value);
      if (textviewValue == null) {
        break missingId;
      }

      // Both lookups succeeded here; the root must be a ConstraintLayout for this cast.
      return new ItemAppinfpBinding((ConstraintLayout) rootView, textviewTitle, textviewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
