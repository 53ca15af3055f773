/*
 * Fills one normal fans row from a ranking entry and forwards taps on the row to the adapter. Each
 * setter stores its value, ORs a bit into mDirtyFlags under the instance lock, and requests a
 * rebind. executeBindings then takes and clears those bits in one locked step and pushes the
 * ranking fields into the views. Bit 0x1 is the ranking, 0x2 the adapter and 0x4 a full refresh.
 * View text is rebuilt only for 0x1 or 0x4, because handleClick reads the adapter at click time
 * instead of copying it into a view.
 */
package com.cydanix.book.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixneren.reader.util.BindingUtils;
import com.cydanix.book.R;

public class FansItemNormalBindingImpl extends FansItemNormalBinding implements com.cydanix.book.generated.callback.ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView levelView;
    @NonNull
    private final android.widget.TextView valueView;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FansItemNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and six bound views at 1 to 6, read by index in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FansItemNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.logoView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.levelView = (android.widget.TextView) bindings[5];
        this.levelView.setTag(null);
        this.valueView = (android.widget.TextView) bindings[6];
        this.valueView.setTag(null);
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
            // Plain assignment, not OR, so earlier per-variable bits are replaced; 0x4 alone still
            // makes executeBindings rebuild every text and reattach the click listener.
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
        // An id that matches neither branch returns false, so the caller knows this layout has no
        // such variable.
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
            // The lock stops this OR from racing with executeBindings zeroing the flags, so a
            // change is never lost between two passes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable com.ixneren.reader.ui.FansActivity.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // No view content depends on this bit; a new adapter takes effect because handleClick
            // reads mAdapter when the row is tapped.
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
            // Reading and zeroing under one lock means a setter that runs during this pass leaves
            // its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rankingLevelBackgroundColor = null;
        int contributeValue = 0;
        com.ixneren.reader.ui.FansActivity.Adapter adapter = mAdapter;
        java.lang.String rankingNo = null;
        java.lang.String rankingUserLogo = null;
        java.lang.String contributeTextView = null;
        java.lang.String contributeViewRankingContributeValue1 = null;
        java.lang.String rankingLevelName = null;
        com.ixneren.readerapi.entity.BookFansBean.RankingDTO ranking = mRanking;
        java.lang.String rankingUserName = null;

        // flag 0x1L: ranking changed, flag 0x4L: invalidate all
        if ((dirtyFlags & 0x5L) != 0) {

            // A null ranking leaves every string null and contributeValue at 0, so rank and name
            // are cleared while both contribution texts still show 0.
            if (ranking != null) {
                // read ranking.levelBackgroundColor
                rankingLevelBackgroundColor = ranking.levelBackgroundColor;
                // read ranking.contributeValue
                contributeValue = ranking.contributeValue;
                // read ranking.levelName
                rankingLevelName = ranking.levelName;
                // read ranking.userLogo
                rankingUserLogo = ranking.userLogo;
                // read ranking.no
                rankingNo = ranking.no;
                // read ranking.userName
                rankingUserName = ranking.userName;
            }

            // Label first, then number: with contributeValue 120 the contribute view reads the
            // fans_contributeValue_txt text followed by 120.
            contributeTextView = ((contributeView.getResources().getString(R.string.fans_contributeValue_txt)) + (contributeValue));
            // Number first, then label: 120 becomes "120" followed by the fans_contribute_txt text
            // for the value view.
            contributeViewRankingContributeValue1 = (contributeValue) + (valueView.getResources().getString(R.string.fans_contribute_txt));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BindingUtils.setContributeLogo(this.logoView, (rankingUserLogo), (com.cydanix.book.R.color.white));
            BindingUtils.setLevelName(this.levelView, (rankingLevelName), (rankingLevelBackgroundColor), (contributeValue));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, contributeViewRankingContributeValue1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankView, rankingNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contributeView, contributeTextView);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, rankingUserName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full refresh, since mCallback1 is fixed at
            // construction and never replaced.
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

            // Runs only when an adapter is set; ranking is passed as it stands, null included.
            adapter.onItemClick(ranking);
        }
    }
    /* flag mapping
        flag 0 (0x1L): ranking
        flag 1 (0x2L): adapter
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
