/*
 * Wraps the item_integral layout, a CardView root with three text views: tv_desc, value_tv and
 * value_tv2. The inflate overloads create the view tree, optionally add it to a parent, and pass
 * it to bind. bind checks the three ids in that order and builds the binding, so getRoot returns
 * the card.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class ItemIntegralBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public ItemIntegralBinding(@NonNull CardView rootView, @NonNull TextView tvDesc,
      @NonNull TextView valueTv, @NonNull TextView valueTv2) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that addView, not the inflater, attaches the view; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_integral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntegralBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out with id still set to the missing one; for
    // example, if value_tv is absent, id equals R.id.value_tv and value_tv2 is never searched for.
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.value_tv;
      TextView valueTv = rootView.findViewById(id);
      if (valueTv == null) {
        break missingId;
      }

      id = R.id.value_tv2;
      TextView valueTv2 = rootView.findViewById(id);
      if (valueTv2 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type raises
      // ClassCastException here.
      return new ItemIntegralBinding((CardView) rootView, tvDesc, valueTv, valueTv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
