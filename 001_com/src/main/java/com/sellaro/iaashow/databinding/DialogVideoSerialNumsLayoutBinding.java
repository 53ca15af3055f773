/*
 * Binds the dialog_video_serial_nums_layout layout, whose ConstraintLayout root is passed as both
 * rootView and dialogsheetlayout. bind first finds an inner ConstraintLayout by a numeric ID
 * literal. It then finds an image, a TabLayout, a text view, a plain View and a ViewPager2,
 * stopping at the first that is absent. Only the root is stored, so the tabs and pager must be
 * fetched through getRoot() by whatever code sets them up.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sellaro.iaashow.R;
import com.google.android.material.tabs.TabLayout;

public final class DialogVideoSerialNumsLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind passes the same object for rootView and dialogsheetlayout. innerLayout is a separate
   * child of that root.
   */
  public DialogVideoSerialNumsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull ConstraintLayout dialogsheetlayout,
      @NonNull ImageView ivSearch, @NonNull TabLayout tabLayout, @NonNull TextView tvVideoMuns,
      @NonNull View viewTopLvMun, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoSerialNumsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoSerialNumsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_serial_nums_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoSerialNumsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      // This ID is written as a literal rather than an R.id constant. On failure it still goes
      // through getResourceName, so the message shows a resource name, not the number.
      id = 2131296490;
      ConstraintLayout innerLayout = rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      // This cast happens after the inner-layout check. A missing inner child is therefore
      // reported before a wrongly typed root is detected.
      ConstraintLayout dialogsheetlayout = (ConstraintLayout) rootView;

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // TabLayout comes from the Material Components library. The layout must use that class, or a
      // subclass, at this ID.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvVideoMuns;
      TextView tvVideoMuns = rootView.findViewById(id);
      if (tvVideoMuns == null) {
        break missingId;
      }

      id = R.id.viewTopLvMun;
      View viewTopLvMun = rootView.findViewById(id);
      if (viewTopLvMun == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The pager is the last lookup, so reaching the error path from here means every earlier
      // view was found.
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root appears twice in this argument list, first as rootView and again as
      // dialogsheetlayout.
      return new DialogVideoSerialNumsLayoutBinding(dialogsheetlayout, innerLayout,
          dialogsheetlayout, ivSearch, tabLayout, tvVideoMuns, viewTopLvMun, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
