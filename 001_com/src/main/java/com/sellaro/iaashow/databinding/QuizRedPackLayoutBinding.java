/*
 * Binds a ConstraintLayout-rooted layout that must contain seven children, among them two
 * ConstraintLayout Group helpers and a RedPackProgressView. inflate turns the layout resource into
 * views and passes the root to bind. bind looks up each required id in turn, builds the binding
 * only when all seven are present, and otherwise throws with the resource name of the first id not
 * found. getRoot returns the stored root.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.app.weight.RedPackProgressView;

import me.cread.jetpackmvvm.R;

public final class QuizRedPackLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public QuizRedPackLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group btnChallengeAgain,
      @NonNull Group btnNewGame, @NonNull ImageView btnRestart,
      @NonNull RedPackProgressView progressBar, @NonNull TextView progressText,
      @NonNull TextView tvProgress, @NonNull View vTopA) {
    // Only the root is stored in a field; children passed in here are not reachable through the
    // instance afterwards.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizRedPackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizRedPackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching manually lets parent provide layout params
    // while the method still receives the layout's own root.
    View root = inflater.inflate(2131493168, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizRedPackLayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to report its resource name.
    int id;
    missingId: {
      // Group is a View subclass, so findViewById can return it like any widget; a Group missing
      // from the layout ends the lookups at this first step.
      id = 2131296668;
      Group btnChallengeAgain = rootView.findViewById(id);
      if (btnChallengeAgain == null) {
        break missingId;
      }

      id = 2131296669;
      Group btnNewGame = rootView.findViewById(id);
      if (btnNewGame == null) {
        break missingId;
      }

      id = 2131296696;
      ImageView btnRestart = rootView.findViewById(id);
      if (btnRestart == null) {
        break missingId;
      }

      // This id comes from a library R class rather than a literal, but it is resolved the same
      // way; a view with it that is not a RedPackProgressView fails the cast on assignment with
      // ClassCastException.
      id = R.id.progress_bar;
      RedPackProgressView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131297873;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = 2131297907;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // A plain View is accepted here, so any widget type with this id satisfies the check.
      id = 2131297957;
      View vTopA = rootView.findViewById(id);
      if (vTopA == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException here.
      return new QuizRedPackLayoutBinding((ConstraintLayout) rootView, btnChallengeAgain, btnNewGame,
          btnRestart, progressBar, progressText, tvProgress, vTopA);
    }
    // Runs only after a break, with id still pointing at the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
