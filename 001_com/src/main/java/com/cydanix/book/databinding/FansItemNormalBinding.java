/*
 * Declares the typed binding for the fans_item_normal_layout row. It exposes four row views (logo,
 * rank, contribution and name) and two bindable variables: a ranking entry and the FansActivity
 * adapter that receives clicks. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or the base bind with that one layout id, using
 * DataBindingUtil's default component when the caller gives none. The setters are abstract, so the
 * concrete subclass decides how a change marks the binding dirty and refreshes the views; the
 * getters only return the last stored value.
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

public abstract class FansItemNormalBinding extends ViewDataBinding {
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
     * The subclass looks the views up and passes them in; _localFieldCount tells the base class
     * how many observable fields it must track.
     */
    protected FansItemNormalBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView logoView, android.widget.TextView rankView, android.widget.TextView contributeView, android.widget.TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoView = logoView;
        this.rankView = rankView;
        this.contributeView = contributeView;
        this.nameView = nameView;
    }
    @NonNull
    public static FansItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, so every inflate path uses the same layout
        // resource.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FansItemNormalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Null is accepted by the signature; the subclass stores whatever is given.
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
    public static FansItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated row is added to root; with a null root the row's
        // layout params have no parent to resolve against.
        return ViewDataBinding.<FansItemNormalBinding>inflateInternal(inflater, R.layout.fans_item_normal_layout, root, attachToRoot, component);
    }
    @NonNull
    public static FansItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FansItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Never attaches: passes a null parent and false, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<FansItemNormalBinding>inflateInternal(inflater, R.layout.fans_item_normal_layout,
                null, false, component);
    }
    @Deprecated
    public static FansItemNormalBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so view must be the root of a fans_item_normal_layout
        // hierarchy.
        return (FansItemNormalBinding)bind(component, view, R.layout.fans_item_normal_layout);
    }
}
