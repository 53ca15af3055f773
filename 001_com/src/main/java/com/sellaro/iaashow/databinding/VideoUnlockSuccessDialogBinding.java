/*
 * Binds a ConstraintLayout-rooted dialog layout that must contain seven children: two ImageViews,
 * a SuperTextView and four TextViews. inflate loads the layout resource and hands the root to
 * bind. bind checks each id in order and returns a binding that keeps only the root, or throws
 * with the resource name of the first id not found.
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

import com.sellaro.iaashow.app.weight.SuperTextView;

public final class VideoUnlockSuccessDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public VideoUnlockSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull ImageView imgBlur, @NonNull SuperTextView tvConfirm,
      @NonNull TextView tvMessage, @NonNull TextView tvMessageFooter, @NonNull TextView tvTitle,
      @NonNull TextView unlockInfo) {
    // None of the seven child arguments is stored; the instance exposes only the root.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoUnlockSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoUnlockSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the dialog root, with parent's layout params
    // applied when parent is non-null.
    View root = inflater.inflate(2131493372, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoUnlockSuccessDialogBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to report its resource name.
    int id;
    missingId: {
      id = 2131296697;
      ImageView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = 2131296731;
      ImageView imgBlur = rootView.findViewById(id);
      if (imgBlur == null) {
        break missingId;
      }

      id = 2131297860;
      // A view with this id that is not a SuperTextView throws ClassCastException at this
      // assignment.
      SuperTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = 2131297861;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = 2131297877;
      TextView tvMessageFooter = rootView.findViewById(id);
      if (tvMessageFooter == null) {
        break missingId;
      }

      id = 2131297878;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131297887;
      // The last lookup, so its id is reported only when the six views before it were all found.
      TextView unlockInfo = rootView.findViewById(id);
      if (unlockInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new VideoUnlockSuccessDialogBinding((ConstraintLayout) rootView, btnCancel, imgBlur,
          tvConfirm, tvMessage, tvMessageFooter, tvTitle, unlockInfo);
    }
    // Reached solely through a break; getResourceName expands the remembered id into its resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
