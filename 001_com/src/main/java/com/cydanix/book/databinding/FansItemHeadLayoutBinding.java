/*
 * Base binding for the fans_item_head_layout layout: it holds typed references to the layout's
 * views and two bindable variables, adapter and bookFans, and offers static inflate and bind entry
 * points. The view fields are final and set once by the constructor; the variables are protected
 * and reach the views only through the abstract setters that a generated subclass implements. The
 * inflate overloads end in ViewDataBinding.inflateInternal with R.layout.fans_item_head_layout,
 * and bind goes through ViewDataBinding.bind with the same layout id.
 */
package com.cydanix.book.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FansItemHeadLayoutBinding extends ViewDataBinding {
  /**
   * Declared as plain View, so callers can use only generic View methods on it without a cast.
   */
  @NonNull
  public final android.view.View dividerTop;

  @NonNull
  public final android.view.View dividerBottom;

  @NonNull
  public final android.view.View spacerLeft;

  @NonNull
  public final android.view.View spacerRight;

  @NonNull
  public final android.view.View bgView;

  @NonNull
  public final android.view.View bgOverlay;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.TextView countText;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.ImageView vipIcon;

  @NonNull
  public final android.widget.ImageView rankIcon;

  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final android.widget.TextView levelText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView valueText;

  @NonNull
  public final android.widget.TextView tagText;

  @NonNull
  public final android.widget.TextView footerText;

  @NonNull
  public final android.widget.TextView statusText;

  @NonNull
  public final android.widget.TextView actionText;

  /**
   * Read back by getAdapter and written through setAdapter in the subclass.
   */
  @Bindable
  protected com.ixneren.reader.ui.FansActivity.Adapter mAdapter;

  /**
   * Read back by getBookFans and written through setBookFans in the subclass.
   */
  @Bindable
  protected com.ixneren.readerapi.entity.BookFansBean mBookFans;

  /**
   * Arguments are assigned strictly by position and many share a type, so a subclass that passes
   * two TextViews in the wrong order still compiles but wires the wrong views.
   */
  protected FansItemHeadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dividerTop, android.view.View dividerBottom, android.view.View spacerLeft,
      android.view.View spacerRight, android.view.View bgView, android.view.View bgOverlay,
      android.widget.TextView nameText, android.widget.TextView timeText,
      android.widget.TextView countText, android.widget.ImageView avatarImage,
      android.widget.ImageView vipIcon, android.widget.ImageView rankIcon,
      android.widget.TextView contentText, android.widget.TextView levelText,
      android.widget.TextView titleText, android.widget.TextView subtitleText,
      android.widget.TextView valueText, android.widget.TextView tagText,
      android.widget.TextView footerText, android.widget.TextView statusText,
      android.widget.TextView actionText) {
    // The base constructor runs first, with _localFieldCount telling it how many observable fields
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.spacerLeft = spacerLeft;
    this.spacerRight = spacerRight;
    this.bgView = bgView;
    this.bgOverlay = bgOverlay;
    this.nameText = nameText;
    this.timeText = timeText;
    this.countText = countText;
    this.avatarImage = avatarImage;
    this.vipIcon = vipIcon;
    this.rankIcon = rankIcon;
    this.contentText = contentText;
    this.levelText = levelText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.tagText = tagText;
    this.footerText = footerText;
    this.statusText = statusText;
    this.actionText = actionText;
  }

  /**
   * Abstract so the subclass can pair the assignment with its own rebind bookkeeping; getAdapter
   * just returns the stored field.
   */
  public abstract void setAdapter(@Nullable com.ixneren.reader.ui.FansActivity.Adapter adapter);

  @Nullable
  public com.ixneren.reader.ui.FansActivity.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setBookFans(@Nullable com.ixneren.readerapi.entity.BookFansBean bookFans);

  @Nullable
  public com.ixneren.readerapi.entity.BookFansBean getBookFans() {
    return mBookFans;
  }

  /**
   * The overloads without a component fetch DataBindingUtil's default component and delegate to
   * the deprecated forms that do the inflating.
   */
  @NonNull
  public static FansItemHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FansItemHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FansItemHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, com.cydanix.book.R.layout.fans_item_head_layout, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FansItemHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.inflateInternal(inflater, com.cydanix.book.R.layout.fans_item_head_layout, null, false, bindingComponent);
  }

  /**
   * The view must carry the root tag "layout/fans_item_head_layout_0", which DataBinderMapperImpl
   * checks before it builds a binding.
   */
  public static FansItemHeadLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FansItemHeadLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FansItemHeadLayoutBinding)ViewDataBinding.bind(bindingComponent, view, com.cydanix.book.R.layout.fans_item_head_layout);
  }
}
