/*
 * Binds the activity_welcome_2 layout. inflate builds the tree, and bind confirms that the
 * btnToLogin button exists before wrapping the ConstraintLayout root. Only the root is kept as a
 * field, so code that uses the button must look it up through getRoot().
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class ActivityWelcome2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityWelcome2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnToLogin) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_welcome_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcome2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is set before the lookup so that the error path below can name this view.
      id = R.id.btnToLogin;
      Button btnToLogin = rootView.findViewById(id);
      if (btnToLogin == null) {
        break missingId;
      }

      return new ActivityWelcome2Binding((ConstraintLayout) rootView, btnToLogin);
    }
    // Reached only when btnToLogin was not found. id still holds that button's ID, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
