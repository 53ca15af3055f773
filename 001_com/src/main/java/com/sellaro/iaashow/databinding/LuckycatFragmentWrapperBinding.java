/*
 * Binds luckycat_fragment_wrapper, a FrameLayout root with three children: a FrameLayout
 * lucky_fragment_container, a QuizRedPackProgressView rain_progress and a TextView score_txt.
 * inflate creates the tree and passes it to bind. bind checks the three ids in that order and
 * raises a NullPointerException naming the first one missing. On success, getRoot returns the
 * outer FrameLayout.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.weight.QuizRedPackProgressView;

public final class LuckycatFragmentWrapperBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LuckycatFragmentWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout luckyFragmentContainer, @NonNull QuizRedPackProgressView rainProgress,
      @NonNull TextView scoreTxt) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckycatFragmentWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckycatFragmentWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent giving layout params only; attaching is done
    // by addView below.
    View root = inflater.inflate(R.layout.luckycat_fragment_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckycatFragmentWrapperBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the exception after the block reports the exact view that
    // was not found.
    missingId: {
      id = R.id.lucky_fragment_container;
      FrameLayout luckyFragmentContainer = rootView.findViewById(id);
      if (luckyFragmentContainer == null) {
        break missingId;
      }

      // The generic findViewById infers QuizRedPackProgressView from the assignment; a view of
      // another type with this id throws ClassCastException here, not NullPointerException.
      id = R.id.rain_progress;
      QuizRedPackProgressView rainProgress = rootView.findViewById(id);
      if (rainProgress == null) {
        break missingId;
      }

      // If both earlier lookups succeed but score_txt is missing, id is R.id.score_txt when the
      // block is left.
      id = R.id.score_txt;
      TextView scoreTxt = rootView.findViewById(id);
      if (scoreTxt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, distinct from the inner container
      // found above.
      return new LuckycatFragmentWrapperBinding((FrameLayout) rootView, luckyFragmentContainer,
          rainProgress, scoreTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
