/*
 * Base binding for the activity_fans layout: it holds the views the layout exposes, the two
 * bindable variables and the static inflate and bind entry points. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_fans, and bind goes through
 * ViewDataBinding.bind, which leads to DataBinderMapperImpl building an ActivityFansBindingImpl
 * that implements the abstract setters.
 */
package com.cydanix.book.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydanix.book.R;

public abstract class ActivityFansBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView fansRecyclerView;

  @NonNull
  public final android.widget.ImageView headBg;

  @NonNull
  public final com.ixneren.reader.ui.view.widget.TitleBarView titleBarFans;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final android.widget.TextView fansCount;

  /**
   * Set through setAdapter, which in ActivityFansBindingImpl also marks the binding dirty and
   * requests a rebind; a direct write to the field skips both.
   */
  @Bindable
  protected com.ixneren.reader.ui.FansActivity.Adapter mAdapter;

  @Bindable
  protected com.ixneren.readerapi.entity.BookFansBean mBookFans;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ActivityFansBindingImpl passes 0.
   */
  protected ActivityFansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar,
      RecyclerView fansRecyclerView,
      android.widget.ImageView headBg,
      com.ixneren.reader.ui.view.widget.TitleBarView titleBarFans,
      CollapsingToolbarLayout toolbarLayout,
      android.widget.TextView fansCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fansRecyclerView = fansRecyclerView;
    this.headBg = headBg;
    this.titleBarFans = titleBarFans;
    this.toolbarLayout = toolbarLayout;
    this.fansCount = fansCount;
  }

  /**
   * Abstract so the generated subclass can pair the assignment with its dirty-flag bookkeeping.
   */
  public abstract void setAdapter(@Nullable com.ixneren.reader.ui.FansActivity.Adapter adapter);

  @Nullable
  public com.ixneren.reader.ui.FansActivity.Adapter getAdapter() {
    return mAdapter;
  }

  /**
   * Same contract as setAdapter, for the bookFans variable whose totalCount and myRanking feed the
   * views.
   */
  public abstract void setBookFans(@Nullable com.ixneren.readerapi.entity.BookFansBean bookFans);

  @Nullable
  public com.ixneren.readerapi.entity.BookFansBean getBookFans() {
    return mBookFans;
  }

  /**
   * The shorter overloads fill in DataBindingUtil's default component and delegate to the
   * deprecated forms that do the inflating.
   */
  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fans, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fans, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an activity_fans layout tagged "layout/activity_fans_0",
   * otherwise DataBinderMapperImpl throws.
   */
  public static ActivityFansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFansBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityFansBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_fans);
  }
}
