/*
 * Binds a ConstraintLayout-rooted dialog layout that must contain eight children: three
 * ImageViews, a Space, a SuperTextView and three TextViews. inflate loads the layout resource and
 * forwards the root to bind. bind checks each id in a fixed order, builds the binding when all are
 * present, and otherwise throws naming the first id not found. Only the root is kept, for getRoot.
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

import com.sellaro.iaashow.app.weight.SuperTextView;

public final class VideoUnlockDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public VideoUnlockDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCancel,
      @NonNull ImageView imgBlur, @NonNull ImageView imgCover, @NonNull Space spaceTop,
      @NonNull SuperTextView tvConfirm, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageFooter, @NonNull TextView tvTitle) {
    // The eight child arguments are non-null by the time bind calls this, but only the root is
    // stored.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoUnlockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoUnlockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the dialog root; parent, if given, still determines its
    // layout params.
    View root = inflater.inflate(2131493371, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoUnlockDialogBinding bind(@NonNull View rootView) {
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

      id = 2131296752;
      ImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        break missingId;
      }

      id = 2131297181;
      // Space is a View, so it is found like any widget; its absence stops the lookups before the
      // text views are checked.
      Space spaceTop = rootView.findViewById(id);
      if (spaceTop == null) {
        break missingId;
      }

      id = 2131297860;
      // The view under this id must be a SuperTextView, or the assignment throws
      // ClassCastException.
      SuperTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = 2131297869;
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

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new VideoUnlockDialogBinding((ConstraintLayout) rootView, btnCancel, imgBlur, imgCover,
          spaceTop, tvConfirm, tvMessage, tvMessageFooter, tvTitle);
    }
    // id holds the value set just before the null lookup; if imgCover and tvTitle were both
    // absent, imgCover's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
