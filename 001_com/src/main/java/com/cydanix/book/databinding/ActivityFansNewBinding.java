/*
 * Base binding for the activity_fans_new layout, exposing its views, the included list-item
 * binding and a single bindable bookFans variable; unlike ActivityFansBinding it has no adapter
 * variable. Inflate overloads go through ViewDataBinding.inflateInternal with
 * R.layout.activity_fans_new, and bind leads to DataBinderMapperImpl, which builds
 * ActivityFansNewBindingImpl.
 */
package com.cydanix.book.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydanix.book.R;

public abstract class ActivityFansNewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView fansRecyclerView;

  /**
   * Binding of the included fens_list_item_layout, typed as FansListItemBinding; here it is public
   * and non-null, whereas ActivityFansBindingImpl keeps its copy private.
   */
  @NonNull
  public final FansListItemBinding fensListItem;

  @NonNull
  public final android.widget.ImageView headBg;

  @NonNull
  public final com.ixneren.reader.ui.view.widget.TitleBarView titleBarFans;

  @NonNull
  public final android.widget.TextView fansCount;

  @Bindable
  protected com.ixneren.readerapi.entity.BookFansBean mBookFans;

  /**
   * The view arguments must arrive in this order; the subclass builds them from fixed slot
   * indices.
   */
  protected ActivityFansNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView fansRecyclerView,
      FansListItemBinding fensListItem, android.widget.ImageView headBg,
      com.ixneren.reader.ui.view.widget.TitleBarView titleBarFans,
      android.widget.TextView fansCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fansRecyclerView = fansRecyclerView;
    this.fensListItem = fensListItem;
    // Registers the included binding as a child right after it is stored, before the subclass
    // constructor calls invalidateAll on it.
    setContainedBinding(this.fensListItem);
    this.headBg = headBg;
    this.titleBarFans = titleBarFans;
    this.fansCount = fansCount;
  }

  /**
   * Implemented by ActivityFansNewBindingImpl, which records the change and requests a rebind.
   */
  public abstract void setBookFans(@Nullable com.ixneren.readerapi.entity.BookFansBean bookFans);

  @Nullable
  public com.ixneren.readerapi.entity.BookFansBean getBookFans() {
    return mBookFans;
  }

  @NonNull
  public static ActivityFansNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFansNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFansNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fans_new, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityFansNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fans_new, null, false, bindingComponent);
  }

  /**
   * Requires a root view tagged "layout/activity_fans_new_0"; any other tag makes
   * DataBinderMapperImpl throw.
   */
  public static ActivityFansNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFansNewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityFansNewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_fans_new);
  }
}
