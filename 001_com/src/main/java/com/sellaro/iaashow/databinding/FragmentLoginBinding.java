/*
 * Binds the fragment_login layout, including a nested toolbar binding. bind checks two text-view
 * buttons, then finds the toolbar's root view and hands it to IncludeToolbarBinding.bind. The
 * binding exposes the root and the nested toolbar binding; the two buttons are checked but not
 * stored.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the included toolbar. Its views are reached as toolbar fields, not through
   * this class.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  public FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogin,
      @NonNull TextView btnSignup, @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnLogin;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      TextView btnSignup = rootView.findViewById(id);
      if (btnSignup == null) {
        break missingId;
      }

      // The toolbar root is looked up under the title ID from the androidx.media R class, so the
      // included layout must carry that ID.
      id = androidx.media.R.id.title;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so a missing toolbar is reported by this
      // method, not inside the nested bind.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      return new FragmentLoginBinding((LinearLayout) rootView, btnLogin, btnSignup,
          binding_toolbar);
    }
    // id holds whichever of the three lookups failed, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
