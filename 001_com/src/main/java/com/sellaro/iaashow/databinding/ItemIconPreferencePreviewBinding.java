/*
 * Builds a binding over the item_icon_preference_preview layout, whose root is a RelativeLayout.
 * Both inflate overloads end in bind, which looks up the MyColorCircleView with id
 * preference_current_color and throws if it is absent; otherwise it wraps the root, which getRoot
 * returns.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.weight.preference.MyColorCircleView;

/**
 * 图标预览的item布局
 */
public final class ItemIconPreferencePreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public ItemIconPreferencePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull MyColorCircleView preferenceCurrentColor) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconPreferencePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconPreferencePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the parent only supplies layout
    // params; attaching happens below through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_icon_preference_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconPreferencePreviewBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break the exception names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.preference_current_color;
      MyColorCircleView preferenceCurrentColor = rootView.findViewById(id);
      if (preferenceCurrentColor == null) {
        break missingId;
      }

      return new ItemIconPreferencePreviewBinding((RelativeLayout) rootView, preferenceCurrentColor
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
