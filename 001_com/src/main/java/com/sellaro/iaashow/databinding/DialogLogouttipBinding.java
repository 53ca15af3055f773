/*
 * Binds the dialog_logouttip layout, rooted at the project's ShapeConstraintLayout. inflate
 * creates the tree and hands it to bind. bind checks six children in order, two images, two
 * SuperTextView widgets and two text views, and stops at the first one missing. The binding
 * exposes only the root, so code that needs those children still looks them up from getRoot()
 * after bind has confirmed they exist.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.lib.view.shape.ShapeConstraintLayout;
import com.sellaro.iaashow.app.weight.SuperTextView;

public final class DialogLogouttipBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  /**
   * Child arguments arrive in bind's lookup order. None of them is assigned to a field; only the
   * root is kept.
   */
  public DialogLogouttipBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopImg, @NonNull SuperTextView sttLeft,
      @NonNull SuperTextView sttRight, @NonNull TextView tvTip, @NonNull TextView tvTitleBottom) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogouttipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogouttipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_logouttip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogouttipBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // For example, if sttRight is missing, ivClose, ivTopImg and sttLeft are found first, id ends
    // as R.id.sttRight, and the exception carries that resource name.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTopImg;
      ImageView ivTopImg = rootView.findViewById(id);
      if (ivTopImg == null) {
        break missingId;
      }

      id = R.id.sttLeft;
      // A view at this ID must be a SuperTextView or a subclass; otherwise the generic assignment
      // throws ClassCastException.
      SuperTextView sttLeft = rootView.findViewById(id);
      if (sttLeft == null) {
        break missingId;
      }

      id = R.id.sttRight;
      SuperTextView sttRight = rootView.findViewById(id);
      if (sttRight == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitleBottom;
      TextView tvTitleBottom = rootView.findViewById(id);
      if (tvTitleBottom == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a ShapeConstraintLayout.
      return new DialogLogouttipBinding((ShapeConstraintLayout) rootView, ivClose, ivTopImg,
          sttLeft, sttRight, tvTip, tvTitleBottom);
    }
    // getResourceName turns the failed ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
