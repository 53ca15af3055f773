/*
 * Binds the player screen's inflated layout to typed view references. inflate builds the view tree
 * from the activity_player_layout resource and hands its root to bind. bind looks up each required
 * child by ID in a fixed order and either builds the binding or throws on the first absent view.
 * The binding keeps the root and five children as final fields, so callers reach them without
 * further lookups. There is no static state, so each bind call searches the tree again.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.ui.activity.player.widget.PlayerSeekBar;

public final class ActivityPlayerLayoutBinding implements ViewBinding {
  /**
   * Top-level view of the layout and the value getRoot returns. It comes from the cast in bind, so
   * the layout's outermost element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout dramaPlayer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The three info text views are exposed individually. bind throws before construction if any is
   * missing, so none of them is null once a binding exists.
   */
  @NonNull
  public final TextView tvPlayInfo1;

  @NonNull
  public final TextView tvPlayInfo2;

  @NonNull
  public final TextView tvPlayInfo3;

  /**
   * Receives every view that bind located, in the same order bind looked them up. Only the root
   * and five children are assigned to fields, so the other views are reachable only through
   * getRoot().findViewById.
   */
  public ActivityPlayerLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCollect,
      @NonNull TextView btnFull, @NonNull LinearLayout buttomLayout,
      @NonNull FrameLayout dramaPlayer, @NonNull FrameLayout flFolder, @NonNull ImageView imgPre,
      @NonNull ImageView ivButImg, @NonNull ImageView ivCollecImg, @NonNull ImageView ivPlay,
      @NonNull ImageView ivShareImg, @NonNull ImageView ivShowVideo,
      @NonNull LinearLayout llAllCollect, @NonNull LinearLayout llFlodCollect,
      @NonNull PlayerSeekBar mediaSeekbar, @NonNull RecyclerView recyclerView,
      @NonNull TextView reportTip, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCurCollecNums, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvMaxCollecNums, @NonNull TextView tvPlayInfo1,
      @NonNull TextView tvPlayInfo2, @NonNull TextView tvPlayInfo3,
      @NonNull TextView tvPrompt1, @NonNull TextView tvPrompt2, @NonNull TextView tvPrompt3,
      @NonNull TextView tvTimeBet, @NonNull TextView tvTotalTime, @NonNull View view5,
      @NonNull View viewToplvLine) {
    this.rootView = rootView;
    this.dramaPlayer = dramaPlayer;
    this.recyclerView = recyclerView;
    this.tvPlayInfo1 = tvPlayInfo1;
    this.tvPlayInfo2 = tvPlayInfo2;
    this.tvPlayInfo3 = tvPlayInfo3;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same LinearLayout instance on every call. This is the view a caller passes to
    // setContentView or adds to a container.
    return rootView;
  }

  @NonNull
  public static ActivityPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML layout_* attributes on the root are not resolved against any
    // container. The view is also not attached anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent. The parent, if given, only supplies layout params, and attachment is done explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_player_layout, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path
    // with id still set to the failed lookup.
    missingId: {
      id = R.id.btnCollect;
      // findViewById is generic, so a view that exists at this ID but has an incompatible class
      // throws ClassCastException at the assignment, not a missing-view error.
      Button btnCollect = rootView.findViewById(id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btnFull;
      TextView btnFull = rootView.findViewById(id);
      if (btnFull == null) {
        break missingId;
      }

      id = R.id.buttomLayout;
      LinearLayout buttomLayout = rootView.findViewById(id);
      if (buttomLayout == null) {
        break missingId;
      }

      id = R.id.dramaPlayer;
      FrameLayout dramaPlayer = rootView.findViewById(id);
      if (dramaPlayer == null) {
        break missingId;
      }

      id = R.id.fl_folder;
      FrameLayout flFolder = rootView.findViewById(id);
      if (flFolder == null) {
        break missingId;
      }

      id = R.id.imgPre;
      ImageView imgPre = rootView.findViewById(id);
      if (imgPre == null) {
        break missingId;
      }

      id = R.id.iv_but_img;
      ImageView ivButImg = rootView.findViewById(id);
      if (ivButImg == null) {
        break missingId;
      }

      id = R.id.iv_collec_img;
      ImageView ivCollecImg = rootView.findViewById(id);
      if (ivCollecImg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_share_img;
      ImageView ivShareImg = rootView.findViewById(id);
      if (ivShareImg == null) {
        break missingId;
      }

      id = R.id.iv_show_video;
      ImageView ivShowVideo = rootView.findViewById(id);
      if (ivShowVideo == null) {
        break missingId;
      }

      id = R.id.ll_all_collect;
      LinearLayout llAllCollect = rootView.findViewById(id);
      if (llAllCollect == null) {
        break missingId;
      }

      id = R.id.ll_flod_collect;
      LinearLayout llFlodCollect = rootView.findViewById(id);
      if (llFlodCollect == null) {
        break missingId;
      }

      id = R.id.media_seekbar;
      // The layout must declare media_seekbar as a PlayerSeekBar, or a subclass of it, for this
      // assignment to succeed.
      PlayerSeekBar mediaSeekbar = rootView.findViewById(id);
      if (mediaSeekbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Layout IDs in snake case, such as recycler_view, surface here as camelCase local names.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reportTip;
      TextView reportTip = rootView.findViewById(id);
      if (reportTip == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvCurCollecNums;
      TextView tvCurCollecNums = rootView.findViewById(id);
      if (tvCurCollecNums == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvMaxCollecNums;
      TextView tvMaxCollecNums = rootView.findViewById(id);
      if (tvMaxCollecNums == null) {
        break missingId;
      }

      id = R.id.tvPlayInfo1;
      TextView tvPlayInfo1 = rootView.findViewById(id);
      if (tvPlayInfo1 == null) {
        break missingId;
      }

      id = R.id.tvPlayInfo2;
      TextView tvPlayInfo2 = rootView.findViewById(id);
      if (tvPlayInfo2 == null) {
        break missingId;
      }

      id = R.id.tvPlayInfo3;
      TextView tvPlayInfo3 = rootView.findViewById(id);
      if (tvPlayInfo3 == null) {
        break missingId;
      }

      id = R.id.tvPrompt1;
      TextView tvPrompt1 = rootView.findViewById(id);
      if (tvPrompt1 == null) {
        break missingId;
      }

      id = R.id.tvPrompt2;
      TextView tvPrompt2 = rootView.findViewById(id);
      if (tvPrompt2 == null) {
        break missingId;
      }

      id = R.id.tvPrompt3;
      TextView tvPrompt3 = rootView.findViewById(id);
      if (tvPrompt3 == null) {
        break missingId;
      }

      id = R.id.tvTimeBet;
      TextView tvTimeBet = rootView.findViewById(id);
      if (tvTimeBet == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.view5;
      // Typed as plain View, so any view class at this ID satisfies the check.
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.viewToplvLine;
      View viewToplvLine = rootView.findViewById(id);
      if (viewToplvLine == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The root cast is the last point
      // where the binding can still fail.
      return new ActivityPlayerLayoutBinding((LinearLayout) rootView, btnCollect, btnFull,
          buttomLayout, dramaPlayer, flFolder, imgPre, ivButImg, ivCollecImg, ivPlay, ivShareImg,
          ivShowVideo, llAllCollect, llFlodCollect, mediaSeekbar, recyclerView, reportTip,
          scrollView, tvCurCollecNums, tvCurrentTime, tvMaxCollecNums, tvPlayInfo1, tvPlayInfo2,
          tvPlayInfo3, tvPrompt1, tvPrompt2, tvPrompt3, tvTimeBet, tvTotalTime, view5,
          viewToplvLine);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message is
    // readable. It throws Resources.NotFoundException for an ID the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a fully populated binding or
    // no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
