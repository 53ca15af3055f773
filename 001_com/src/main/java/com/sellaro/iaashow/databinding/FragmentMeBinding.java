/*
 * Binds the fragment_me layout, a ConstraintLayout root, to typed references for its profile
 * image, user name, several LinearLayout rows, a SwipeRefreshLayout and a SwitchButton. Callers
 * either inflate the layout, optionally attaching it to a parent, or pass an already inflated root
 * to bind. bind looks up thirteen child views in a fixed order and stops at the first missing one,
 * throwing with that view's resource name. Only nine of the fourteen constructor arguments are
 * kept as fields, so the bar status, withdraw detail, balance, gold and task center views must
 * exist but are not exposed.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.weight.RoundedImageView;
import com.widget.SwitchButton;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout llWithdraw;

  @NonNull
  public final LinearLayout llWithdrawPrice;

  @NonNull
  public final LinearLayout llWithdrawProgress;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final SwipeRefreshLayout userRefresh;

  @NonNull
  public final SwitchButton wakeUpSb;

  /**
   * Receives every view found by bind; barStatus, llWithdrawDetail, tvBalance, tvGold and
   * tvTaskCenter are accepted but not stored, so callers reach them only by searching getRoot
   * themselves.
   */
  public FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull View barStatus,
      @NonNull RoundedImageView imageView, @NonNull LinearLayout llWechat,
      @NonNull LinearLayout llWithdraw, @NonNull LinearLayout llWithdrawDetail,
      @NonNull LinearLayout llWithdrawPrice, @NonNull LinearLayout llWithdrawProgress,
      @NonNull TextView tvBalance, @NonNull TextView tvGold, @NonNull ConstraintLayout tvTaskCenter,
      @NonNull TextView tvUserName, @NonNull SwipeRefreshLayout userRefresh,
      @NonNull SwitchButton wakeUpSb) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.llWechat = llWechat;
    this.llWithdraw = llWithdraw;
    this.llWithdrawPrice = llWithdrawPrice;
    this.llWithdrawProgress = llWithdrawProgress;
    this.tvUserName = tvUserName;
    this.userRefresh = userRefresh;
    this.wakeUpSb = wakeUpSb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards if asked; with attachToParent
    // true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    
    // id always holds the ID of the lookup about to run, so when a break leaves the labeled block
    // it names exactly the view that was missing.
    int id;
    // Each break jumps past the return to the shared error path, so reaching the return means all
    // thirteen lookups succeeded; for example, if llWithdrawDetail is absent, id is
    // R.id.llWithdrawDetail and the four views found before it are discarded.
    missingId: {
      id = R.id.bar_status;
      // barStatus is looked up as a plain View because only its presence is checked.
      View barStatus = rootView.findViewById(R.id.bar_status);
      if (barStatus == null) {
        break missingId;
      }

      id = R.id.imageView;
      // A cast like this throws ClassCastException rather than the missing-view exception if the
      // layout declares this ID on a different view type.
      RoundedImageView imageView = (RoundedImageView) rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.llWechat;
      LinearLayout llWechat = (LinearLayout) rootView.findViewById(R.id.llWechat);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.llWithdraw;
      LinearLayout llWithdraw = (LinearLayout) rootView.findViewById(R.id.llWithdraw);
      if (llWithdraw == null) {
        break missingId;
      }

      id = R.id.llWithdrawDetail;
      LinearLayout llWithdrawDetail = (LinearLayout) rootView.findViewById(R.id.llWithdrawDetail);
      if (llWithdrawDetail == null) {
        break missingId;
      }

      id = R.id.llWithdrawPrice;
      LinearLayout llWithdrawPrice = (LinearLayout) rootView.findViewById(R.id.llWithdrawPrice);
      if (llWithdrawPrice == null) {
        break missingId;
      }

      id = R.id.llWithdrawProgress;
      LinearLayout llWithdrawProgress =
          (LinearLayout) rootView.findViewById(R.id.llWithdrawProgress);
      if (llWithdrawProgress == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = (TextView) rootView.findViewById(R.id.tvBalance);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvGold;
      TextView tvGold = (TextView) rootView.findViewById(R.id.tvGold);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tvTaskCenter;
      // The view with ID tvTaskCenter must be a ConstraintLayout for this cast to succeed.
      ConstraintLayout tvTaskCenter = (ConstraintLayout) rootView.findViewById(R.id.tvTaskCenter);
      if (tvTaskCenter == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) rootView.findViewById(R.id.tvUserName);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_refresh;
      SwipeRefreshLayout userRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.user_refresh);
      if (userRefresh == null) {
        break missingId;
      }

      id = R.id.wake_up_sb;
      SwitchButton wakeUpSb = (SwitchButton) rootView.findViewById(R.id.wake_up_sb);
      if (wakeUpSb == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a layout whose top element is another type
      // fails here even after every child is found.
      return new FragmentMeBinding((ConstraintLayout) rootView, barStatus, imageView, llWechat,
          llWithdraw, llWithdrawDetail, llWithdrawPrice, llWithdrawProgress, tvBalance, tvGold,
          tvTaskCenter, tvUserName, userRefresh, wakeUpSb);
    }
    // getResourceName turns the recorded ID into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
