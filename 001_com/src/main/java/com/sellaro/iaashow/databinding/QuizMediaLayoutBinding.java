/*
 * Binds a ConstraintLayout-rooted layout that must contain six children: two TextViews, two
 * Buttons and two more TextViews, checked in that order. inflate loads the resource and defers to
 * bind, which resolves each child by id and throws on the first one absent. The built instance
 * keeps only the root view for getRoot.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuizMediaLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public QuizMediaLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ad,
      @NonNull TextView ad1, @NonNull Button bnRemoveAD, @NonNull Button bnRemoveAD1,
      @NonNull TextView tvAdCreditsTitle, @NonNull TextView tvAdRemainingCount) {
    // The other constructor arguments are already non-null when bind calls this, since every
    // lookup was checked first.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; attaching, if requested, is done
    // by addView below with parent's layout params already applied.
    View root = inflater.inflate(2131493167, parent, false);
    // parent may be null only when this flag is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizMediaLayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to report its resource name.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants; its generic result is cast to the
      // declared type on assignment, so a view with this id but another class throws
      // ClassCastException.
      id = 2131296426;
      TextView ad = rootView.findViewById(id);
      if (ad == null) {
        break missingId;
      }

      id = 2131296427;
      TextView ad1 = rootView.findViewById(id);
      if (ad1 == null) {
        break missingId;
      }

      id = 2131297055;
      Button bnRemoveAD = rootView.findViewById(id);
      if (bnRemoveAD == null) {
        break missingId;
      }

      id = 2131297056;
      Button bnRemoveAD1 = rootView.findViewById(id);
      if (bnRemoveAD1 == null) {
        break missingId;
      }

      id = 2131297871;
      TextView tvAdCreditsTitle = rootView.findViewById(id);
      if (tvAdCreditsTitle == null) {
        break missingId;
      }

      id = 2131297872;
      TextView tvAdRemainingCount = rootView.findViewById(id);
      if (tvAdRemainingCount == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast after all six lookups have already
      // succeeded.
      return new QuizMediaLayoutBinding((ConstraintLayout) rootView, ad, ad1, bnRemoveAD,
          bnRemoveAD1, tvAdCreditsTitle, tvAdRemainingCount);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
