/*
 * Concrete binding for activity_fans_new that fills the fans count text and passes the ranking
 * from bookFans into the included list-item binding. setBookFans and changes reported by the
 * included binding set bits in mDirtyFlags. executeBindings snapshots and clears those bits,
 * rebuilds the text and ranking when bit 0x2 or 0x4 is set, and ends every pass by flushing the
 * included binding. invalidateAll, hasPendingBindings and setLifecycleOwner also consult or
 * forward to the included binding.
 */
package com.cydanix.book.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.cydanix.book.R;

public class ActivityFansNewBindingImpl extends ActivityFansNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 fansCount, 2 the included layout, and 3–5 the views found by
        // id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"fens_list_item_layout"}, new int[] {2}, new int[] {R.layout.fens_list_item_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_bg, 3);
        sViewsWithIds.put(R.id.fans_recyclerView, 4);
        sViewsWithIds.put(R.id.title_bar_fans, 5);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityFansNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFansNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: field 0 is the included binding, handled in onFieldChange.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[4]
            , (com.cydanix.book.databinding.FansListItemBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.ixneren.reader.ui.view.widget.TitleBarView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fansCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask, so a full invalidate rebuilds the text and the
                // ranking.
                mDirtyFlags = 0x4L;
        }
        fensListItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fensListItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fensListItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView2(((com.cydanix.book.databinding.FansListItemBinding) object), fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks bit 0x1 and returns true; that bit lies outside the 0x6 mask, so the
     * rebind it causes only re-runs the included binding through executeBindingsOn.
     */
    private boolean onChangeMboundView2(FansListItemBinding MboundView2, int fieldId) {
        switch (fieldId) {
            // 0 is the "_all" id: any change of the included binding
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 3 is accepted; passing the adapter id 1 returns false because this layout has no
        // adapter variable.
        boolean variableSet = true;
        // 3 is the "bookFans" variable
        if (3 == variableId) {
            setBookFans((com.ixneren.readerapi.entity.BookFansBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBookFans(@Nullable com.ixneren.readerapi.entity.BookFansBean bookFans) {
        this.mBookFans = bookFans;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 3 is bookFans in the BR lookup table.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared together under the lock, so a setter racing with binding
            // marks the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixneren.readerapi.entity.BookFansBean bookFans = mBookFans;
        com.ixneren.readerapi.entity.BookFansBean.RankingDTO _0_1_bookFans_myRanking = null;
        java.lang.String bookFansUtilGetContext_0_0_fansCountJavaLangObjectsBookFansgetTotalCount = null;
        int bookFansGetTotalCount = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null bookFans the count stays 0 and the ranking null, so the text shows a
                // formatted count of 0; with a totalCount of 12 it is R.string.fans_count_txt
                // formatted with 12.
                if (bookFans != null) {
                    // read bookFans.totalCount
                    bookFansGetTotalCount = bookFans.totalCount;
                    // read bookFans.myRanking
                    _0_1_bookFans_myRanking = bookFans.myRanking;
                }


                // format the fans count text
                bookFansUtilGetContext_0_0_fansCountJavaLangObjectsBookFansgetTotalCount = fansCount.getResources().getString(R.string.fans_count_txt, bookFansGetTotalCount);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            fensListItem.setRanking(_0_1_bookFans_myRanking);
            TextViewBindingAdapter.setText(this.fansCount, bookFansUtilGetContext_0_0_fansCountJavaLangObjectsBookFansgetTotalCount);
        }
        // Runs on every pass, including one caused only by bit 0x1.
        ViewDataBinding.executeBindingsOn(fensListItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fensListItem
        flag 1 (0x2L): bookFans
        flag 2 (0x4L): null
    flag mapping end*/
}
