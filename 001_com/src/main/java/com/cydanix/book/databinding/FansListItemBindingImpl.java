/*
 * Binds one fans list row: it copies a ranking entry's rank, name, logo, level and contribution
 * into the views and reports taps on the row to the adapter. mDirtyFlags records pending work as
 * bits: 0x1 for the ranking, 0x2 for the adapter and 0x4 for a full refresh. Setters set a bit
 * under the lock and request a rebind, and executeBindings consumes the bits atomically. Only 0x1
 * or 0x4 cause view updates. The click path reads mAdapter live and calls its two-argument
 * onItemClick with true.
 */
package com.cydanix.book.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixneren.reader.util.BindingUtils;
import com.cydanix.book.R;

public class FansListItemBindingImpl extends FansListItemBinding implements com.cydanix.book.generated.callback.ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView levelView;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * All bits start set, so the binding reports pending bindings until invalidateAll in the
     * constructor reduces the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FansListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and five bound views at 1 to 5; unlike the normal row, there is
        // no separate value view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FansListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        // Removes the binding markers that mapBindings relied on to locate each view.
        this.logoView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.levelView = (android.widget.TextView) bindings[5];
        this.levelView.setTag(null);
        this.rankView.setTag(null);
        this.contributeView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cydanix.book.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any earlier bits collapse into the full-refresh bit,
            // which still covers every view and the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false to signal that this layout has no such variable.
        if (4 == variableId) {
            setRanking((com.ixneren.readerapi.entity.BookFansBean.RankingDTO) variable);
        } else if (1 == variableId) {
            setAdapter((com.ixneren.reader.ui.FansActivity.Adapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRanking(@Nullable com.ixneren.readerapi.entity.BookFansBean.RankingDTO Ranking) {
        this.mRanking = Ranking;
        synchronized (this) {
            // Set under the lock so it cannot be lost while executeBindings is clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable com.ixneren.reader.ui.FansActivity.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // executeBindings ignores this bit for view content; the adapter matters only when
            // handleClick reads it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset happen together, so a concurrent setter's bit survives
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rankingLevelBackgroundColor = null;
        int contributeValue = 0;
        com.ixneren.reader.ui.FansActivity.Adapter adapter = mAdapter;
        java.lang.String rankingUserLogo = null;
        java.lang.String contributeViewRankingContributeValue1 = null;
        java.lang.String rankingRanking = null;
        java.lang.String rankingLevelName = null;
        com.ixneren.readerapi.entity.BookFansBean.RankingDTO ranking = mRanking;
        java.lang.String rankingUserName = null;

        // flag 0x1L: ranking changed, flag 0x4L: invalidate all
        if ((dirtyFlags & 0x5L) != 0) {

            // When ranking is null, the texts and logo stay null and contributeValue stays 0, so
            // the contribution text still shows a 0.
            if (ranking != null) {
                // read ranking.ranking
                rankingRanking = ranking.ranking;
                // read ranking.userLogo
                rankingUserLogo = ranking.userLogo;
                // read ranking.contributeValue
                contributeValue = ranking.contributeValue;
                // read ranking.userName
                rankingUserName = ranking.userName;
                // read ranking.levelName
                rankingLevelName = ranking.levelName;
                // read ranking.levelBackgroundColor
                rankingLevelBackgroundColor = ranking.levelBackgroundColor;
            }

            // Label then number: contributeValue 120 gives the fans_contributeValue_txt text
            // followed by 120.
            contributeViewRankingContributeValue1 = (contributeView.getResources().getString(R.string.fans_contributeValue_txt)) + (contributeValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BindingUtils.setContributeLogo(this.logoView, (rankingUserLogo), (com.cydanix.book.R.color.white));
            BindingUtils.setLevelName(this.levelView, (rankingLevelName), (rankingLevelBackgroundColor), (contributeValue));
            // This row shows ranking.ranking in the rank view, not ranking.no as the normal row
            // does.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankView, rankingRanking);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contributeView, contributeViewRankingContributeValue1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, rankingUserName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh because mCallback1 never changes after construction.
            this.rootLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ranking
        com.ixneren.readerapi.entity.BookFansBean.RankingDTO ranking = mRanking;
        // adapter
        com.ixneren.reader.ui.FansActivity.Adapter adapter = mAdapter;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;

        // callback 1
        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {

            // The extra true argument is the only difference from the normal row's click path;
            // nothing runs when no adapter is set.
            adapter.onItemClick(ranking, true);
        }
    }
    /* flag mapping
        flag 0 (0x1L): ranking
        flag 1 (0x2L): adapter
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
