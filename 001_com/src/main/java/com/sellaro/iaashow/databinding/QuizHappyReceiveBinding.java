/*
 * Binds a layout whose root is a ConstraintLayout and which must contain ten specific child views.
 * Both inflate overloads load the layout resource, optionally add it to a parent, and hand the
 * root to bind. bind looks up each child by id in a fixed order and either builds the binding or
 * throws naming the first absent id. An instance holds only the root, which getRoot returns. bind
 * can also be called directly on a view inflated elsewhere, provided that view is a
 * ConstraintLayout holding every required id.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lenovo.sdk.R;

public final class QuizHappyReceiveBinding implements ViewBinding {
  /**
   * Set once in the constructor and is the same object bind received, so getRoot hands back
   * exactly the inflated tree.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public QuizHappyReceiveBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull Space spaceTop, @NonNull TextView tvGet, @NonNull TextView tvGetNone,
      @NonNull LinearLayout tvGiftNum, @NonNull TextView tvGiftNumName,
      @NonNull TextView tvMainProgress, @NonNull ImageView tvPopType, @NonNull TextView tvPrompt,
      @NonNull ImageView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizHappyReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizHappyReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the new root rather
    // than the parent, while a non-null parent still supplies layout params for it.
    View root = inflater.inflate(2131493166, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, after inflation
      // but before any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizHappyReceiveBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to report its resource name.
    int id;
    // Each found view falls through to the next lookup; a null result leaves id holding the
    // failing resource id for the code after the block.
    missingId: {
      id = 2131296511;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = 2131297182;
      Space spaceTop = rootView.findViewById(id);
      if (spaceTop == null) {
        break missingId;
      }

      id = 2131297858;
      TextView tvGet = rootView.findViewById(id);
      if (tvGet == null) {
        break missingId;
      }

      id = 2131297859;
      TextView tvGetNone = rootView.findViewById(id);
      if (tvGetNone == null) {
        break missingId;
      }

      id = 2131297860;
      LinearLayout tvGiftNum = rootView.findViewById(id);
      if (tvGiftNum == null) {
        break missingId;
      }

      id = 2131297876;
      TextView tvGiftNumName = rootView.findViewById(id);
      if (tvGiftNumName == null) {
        break missingId;
      }

      id = 2131297877;
      TextView tvMainProgress = rootView.findViewById(id);
      if (tvMainProgress == null) {
        break missingId;
      }

      id = 2131297890;
      ImageView tvPopType = rootView.findViewById(id);
      if (tvPopType == null) {
        break missingId;
      }

      id = 2131297909;
      TextView tvPrompt = rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      // Looked up last, so its id is reported only when all nine earlier views were found; if both
      // llBottom and this view are absent, llBottom is named.
      id = R.id.tv_title;
      ImageView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, so any other root type fails with
      // ClassCastException even when all ten views exist.
      return new QuizHappyReceiveBinding((ConstraintLayout) rootView, llBottom, spaceTop, tvGet,
          tvGetNone, tvGiftNum, tvGiftNumName, tvMainProgress, tvPopType, tvPrompt, tvTitle);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
