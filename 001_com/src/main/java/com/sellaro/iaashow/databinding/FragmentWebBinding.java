/*
 * Binds the fragment_web layout, a LinearLayout root holding a TitleBar and a LinearLayout web
 * container, and keeps all three as fields. Both inflate overloads end in bind, which looks up the
 * title and then the container and throws with the first missing view's resource name.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;
import com.hjq.bar.TitleBar;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final LinearLayout webContainer;

  public FragmentWebBinding(@NonNull LinearLayout rootView, @NonNull TitleBar title,
      @NonNull LinearLayout webContainer) {
    this.rootView = rootView;
    this.title = title;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = R.id.title;
      // The title lookup runs first, so when both views are missing the exception names
      // R.id.title.
      TitleBar title = (TitleBar) rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.webContainer;
      // The view with ID webContainer must be a LinearLayout for this cast to succeed.
      LinearLayout webContainer = (LinearLayout) rootView.findViewById(R.id.webContainer);
      if (webContainer == null) {
        break missingId;
      }

      // Returns only when both lookups succeed; the root cast requires the layout's top element to
      // be a LinearLayout.
      return new FragmentWebBinding((LinearLayout) rootView, title, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
