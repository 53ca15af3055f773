/*
 * Binds pop_happy_receive, a ConstraintLayout root whose bind step requires twelve child views.
 * These are an inner ConstraintLayout, a ShapeConstraintLayout, an ImageView, two Space views, a
 * SuperTextView and six TextViews. inflate passes the new tree to bind, which checks the ids in
 * the order shown and throws at the first one not found. A layout change that drops or renames any
 * of these ids therefore fails when the binding is created.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.lib.view.shape.ShapeConstraintLayout;
import com.sellaro.iaashow.app.weight.SuperTextView;

public final class PopHappyReceiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PopHappyReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnConstraint, @NonNull ShapeConstraintLayout clContainer,
      @NonNull ImageView flNext, @NonNull Space spaceHorizontal, @NonNull Space spaceHorizontal2,
      @NonNull SuperTextView stCurrentState, @NonNull TextView tvCurnum, @NonNull TextView tvJiak,
      @NonNull TextView tvKqd, @NonNull TextView tvNextcur2, @NonNull TextView tvTitle,
      @NonNull TextView tvZbcur) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHappyReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHappyReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, using the parent only for layout params; addView
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_happy_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHappyReceiveBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the twelve lookups, so after a break it names the view that
    // was missing. Views checked later are not searched at all.
    missingId: {
      // btn_constraint is a nested ConstraintLayout, separate from the ConstraintLayout root cast
      // at the end.
      id = R.id.btn_constraint;
      ConstraintLayout btnConstraint = rootView.findViewById(id);
      if (btnConstraint == null) {
        break missingId;
      }

      id = R.id.cl_container;
      // The generic lookup casts to ShapeConstraintLayout, so a plain layout with this id throws
      // ClassCastException instead of breaking out.
      ShapeConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      // fl_next is typed as an ImageView despite its prefix; the lookup casts to ImageView.
      id = R.id.fl_next;
      ImageView flNext = rootView.findViewById(id);
      if (flNext == null) {
        break missingId;
      }

      // The two Space views must both be present, even though a Space draws nothing.
      id = R.id.space_horizontal;
      Space spaceHorizontal = rootView.findViewById(id);
      if (spaceHorizontal == null) {
        break missingId;
      }

      id = R.id.space_horizontal2;
      Space spaceHorizontal2 = rootView.findViewById(id);
      if (spaceHorizontal2 == null) {
        break missingId;
      }

      id = R.id.st_current_state;
      // The lookup casts to SuperTextView, so a plain TextView with this id would raise
      // ClassCastException.
      SuperTextView stCurrentState = rootView.findViewById(id);
      if (stCurrentState == null) {
        break missingId;
      }

      id = R.id.tv_curnum;
      TextView tvCurnum = rootView.findViewById(id);
      if (tvCurnum == null) {
        break missingId;
      }

      id = R.id.tv_jiak;
      TextView tvJiak = rootView.findViewById(id);
      if (tvJiak == null) {
        break missingId;
      }

      id = R.id.tv_kqd;
      TextView tvKqd = rootView.findViewById(id);
      if (tvKqd == null) {
        break missingId;
      }

      id = R.id.tv_nextcur2;
      TextView tvNextcur2 = rootView.findViewById(id);
      if (tvNextcur2 == null) {
        break missingId;
      }

      // tv_title is resolved from another package's R class instead of this app's R. Its presence
      // depends on that id being the one used in pop_happy_receive.
      id = com.lenovo.sdk.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zbcur;
      TextView tvZbcur = rootView.findViewById(id);
      if (tvZbcur == null) {
        break missingId;
      }

      // The views go to the constructor in the same order they were checked.
      return new PopHappyReceiveBinding((ConstraintLayout) rootView, btnConstraint, clContainer,
          flNext, spaceHorizontal, spaceHorizontal2, stCurrentState, tvCurnum, tvJiak, tvKqd,
          tvNextcur2, tvTitle, tvZbcur);
    }
    // getResourceName turns the integer id into a package:type/name string. For the tv_zbcur id,
    // for example, the result has the form package:id/tv_zbcur, so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
