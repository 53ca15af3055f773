/*
 * Declares the typed binding for the fens_list_item_layout row. It exposes the logo, rank,
 * contribution and name views, and it holds a ranking entry and a FansActivity adapter as bindable
 * variables. Its inflate and bind factories all resolve to that single layout id, falling back to
 * DataBindingUtil's default component when none is given. Subclasses implement the abstract
 * setters to record changes and schedule view updates; the getters return whatever was last
 * stored.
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

import com.ixneren.reader.ui.FansActivity;
import com.ixneren.readerapi.entity.BookFansBean;
import com.cydanix.book.R;

public abstract class FansListItemBinding extends ViewDataBinding {
    @Bindable
    protected BookFansBean.RankingDTO mRanking;
    @Bindable
    protected FansActivity.Adapter mAdapter;
    @NonNull
    public final android.widget.ImageView logoView;
    @NonNull
    public final android.widget.TextView rankView;
    @NonNull
    public final android.widget.TextView contributeView;
    @NonNull
    public final android.widget.TextView nameView;

    /**
     * The views arrive already resolved by the subclass; _localFieldCount sizes the base class's
     * table of observed fields.
     */
    protected FansListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView logoView, android.widget.TextView rankView, android.widget.TextView contributeView, android.widget.TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoView = logoView;
        this.rankView = rankView;
        this.contributeView = contributeView;
        this.nameView = nameView;
    }
    @NonNull
    public static FansListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Routes through the overload that takes a component, so all inflation shares one layout
        // resource.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FansListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The signature allows null; how a null adapter affects clicks is up to the implementation.
     */
    public abstract void setAdapter(@Nullable FansActivity.Adapter adapter);
    @Nullable
    public FansActivity.Adapter getAdapter() {
        return mAdapter;
    }

    public abstract void setRanking(@Nullable com.ixneren.readerapi.entity.BookFansBean.RankingDTO ranking);
    @Nullable
    public com.ixneren.readerapi.entity.BookFansBean.RankingDTO getRanking() {
        return mRanking;
    }

    @Deprecated
    @NonNull
    public static FansListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the row to root right away; a null root means the row's layout
        // params are not resolved against a parent.
        return ViewDataBinding.<FansListItemBinding>inflateInternal(inflater, R.layout.fens_list_item_layout, root, attachToRoot, component);
    }
    @NonNull
    public static FansListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FansListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent and attachToRoot false, so the caller must place the
        // returned view.
        return ViewDataBinding.<FansListItemBinding>inflateInternal(inflater, R.layout.fens_list_item_layout,
                null, false, component);
    }
    @Deprecated
    public static FansListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires view to be the root of a fens_list_item_layout hierarchy.
        return (FansListItemBinding)bind(component, view, R.layout.fens_list_item_layout);
    }
}
