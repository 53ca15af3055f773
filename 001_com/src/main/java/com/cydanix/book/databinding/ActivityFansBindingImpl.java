/*
 * Concrete binding for activity_fans that pushes the adapter and bookFans variables into the
 * views. Setters record a bit in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits under the lock and updates only what they cover. It formats the fans count
 * text, forwards the adapter and the ranking to the included fens_list_item_layout binding, and
 * then flushes that binding. invalidateAll and hasPendingBindings also reach into the included
 * binding, so it is rebuilt and reported together with this one.
 */
package com.cydanix.book.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.cydanix.book.R;

public class ActivityFansBindingImpl extends ActivityFansBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 the tagged fansCount text, 2 the included list-item
        // layout, and 3–7 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"fens_list_item_layout"}, new int[] {2}, new int[] {com.cydanix.book.R.layout.fens_list_item_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cydanix.book.R.id.app_bar, 3);
        sViewsWithIds.put(com.cydanix.book.R.id.toolbar_layout, 4);
        sViewsWithIds.put(com.cydanix.book.R.id.head_bg, 5);
        sViewsWithIds.put(com.cydanix.book.R.id.title_bar_fans, 6);
        sViewsWithIds.put(com.cydanix.book.R.id.fans_recyclerView, 7);
    }
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @Nullable
    private final com.cydanix.book.databinding.FansListItemBinding fensListItem;

    public ActivityFansBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[3]
            , (RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.ixneren.reader.ui.view.widget.TitleBarView) bindings[6]
            , (CollapsingToolbarLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.fensListItem = (com.cydanix.book.databinding.FansListItemBinding) bindings[2];
        setContainedBinding(this.fensListItem);
        this.fansCount.setTag(null);
        setRootTag(root);
        // Starts with everything dirty, so the first pass binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks that executeBindings tests (0x6 and 0x5), so this one
                // bit makes every branch run.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the "adapter" variable, 3 is "bookFans"
        if (1 == variableId) {
            setAdapter((com.ixneren.reader.ui.FansActivity.Adapter) variable);
        }
        else if (3 == variableId) {
            setBookFans((com.ixneren.readerapi.entity.BookFansBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.ixneren.reader.ui.FansActivity.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the adapter id in the BR lookup table, so observers of that property are notified.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setBookFans(@Nullable com.ixneren.readerapi.entity.BookFansBean bookFans) {
        this.mBookFans = bookFans;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a setter called during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixneren.reader.ui.FansActivity.Adapter adapter = mAdapter;
        com.ixneren.readerapi.entity.BookFansBean bookFans = mBookFans;
        com.ixneren.readerapi.entity.BookFansBean.RankingDTO _0_1_bookFans_myRanking = null;
        java.lang.String bookFansUtilGetContext_0_0_fansCountJavaLangObjectsBookFansgetTotalCount = null;
        int bookFansGetTotalCount = 0;

        // Runs when bookFans changed or everything was invalidated; for example, a totalCount of
        // 25 is formatted into R.string.fans_count_txt with the argument 25.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null bookFans leaves the count at 0 and the ranking null, so the text still
                // shows a formatted count of 0.
                if (bookFans != null) {
                    // read bookFans.totalCount
                    bookFansGetTotalCount = bookFans.totalCount;
                    // read bookFans.myRanking
                    _0_1_bookFans_myRanking = bookFans.myRanking;
                }


                // format the fans count text
                bookFansUtilGetContext_0_0_fansCountJavaLangObjectsBookFansgetTotalCount = fansCount.getResources().getString(R.string.fans_count_txt, bookFansGetTotalCount);
        }
        // Mask 0x5 runs for an adapter change or a full invalidate and passes the adapter on to
        // the list-item binding.
        if ((dirtyFlags & 0x5L) != 0) {

            fensListItem.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            fensListItem.setRanking(_0_1_bookFans_myRanking);
            TextViewBindingAdapter.setText(this.fansCount, bookFansUtilGetContext_0_0_fansCountJavaLangObjectsBookFansgetTotalCount);
        }
        // Flushes the included binding now, so the values passed to it above reach its views in
        // this same pass.
        ViewDataBinding.executeBindingsOn(fensListItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): bookFans
        flag 2 (0x4L): null
    flag mapping end*/
}
