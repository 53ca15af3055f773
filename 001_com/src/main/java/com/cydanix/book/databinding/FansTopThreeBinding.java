/*
 * Binds the top-three header of the fans list from one BookFansBean. It reads positions 0, 1 and 2
 * through the bean's indexed getters and fills three parallel sets of views: contribution text,
 * avatar, level badge and user name. It also wires three click callbacks that hand the matching
 * ranking to the adapter. State lives in mDirtyFlags as bits: 0x1 for bookFans, 0x2 for the
 * adapter and 0x4 for a full refresh. Setters set a bit and request a rebind, and executeBindings
 * consumes the bits under the lock. Views change only for 0x1 or 0x4, and clicks read both fields
 * at click time.
 */
package com.cydanix.book.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixneren.reader.util.BindingUtils;
import com.cydanix.book.R;

public class FansTopThreeBinding extends FansItemHeadLayoutBinding implements com.cydanix.book.generated.callback.ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the flags with 0x4, so the
     * binding reads as pending from the start.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The barrier and item_position views carry no binding expression, so they are listed here
        // by id and given slots 13 to 21; without these entries mapBindings would not return them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier1_1, 13);
        sViewsWithIds.put(R.id.item_position_1, 14);
        sViewsWithIds.put(R.id.barrier_1, 15);
        sViewsWithIds.put(R.id.barrier1_2, 16);
        sViewsWithIds.put(R.id.item_position_2, 17);
        sViewsWithIds.put(R.id.barrier_2, 18);
        sViewsWithIds.put(R.id.barrier1_3, 19);
        sViewsWithIds.put(R.id.item_position_3, 20);
        sViewsWithIds.put(R.id.barrier_3, 21);
    }

    public FansTopThreeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root at 0, the twelve views with bindings at 1 to 12, and the nine id-only
        // views at 13 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FansTopThreeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional order must match the parent constructor: first six barrier views, then the
        // other views. The ImageViews come only from slots 1, 5 and 9, and every other view here
        // is a TextView.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[21]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[11]
        );
        // Clears the binding markers on the twelve bound views; the id-only views keep their ids
        // and had no markers.
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.countText.setTag(null);
        this.avatarImage.setTag(null);
        this.vipIcon.setTag(null);
        this.rankIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.tagText.setTag(null);
        this.footerText.setTag(null);
        this.statusText.setTag(null);
        this.actionText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.cydanix.book.generated.callback.ClickCallback(this, 3);
        mCallback2 = new com.cydanix.book.generated.callback.ClickCallback(this, 2);
        mCallback1 = new com.cydanix.book.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any earlier per-variable bits; 0x4 by itself still rebuilds all
            // twelve views and reattaches the three listeners.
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
        // The bean uses id 2 and the adapter id 1; any other id returns false.
        if (2 == variableId) {
            setBookFans((com.ixneren.readerapi.entity.BookFansBean) variable);
        } else if (1 == variableId) {
            setAdapter((com.ixneren.reader.ui.FansActivity.Adapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBookFans(@Nullable com.ixneren.readerapi.entity.BookFansBean bookFans) {
        this.mBookFans = bookFans;
        synchronized (this) {
            // The lock keeps this OR from being lost against executeBindings zeroing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable com.ixneren.reader.ui.FansActivity.Adapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            // Affects only what handleClick sees; no view content reads the adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset form one step, so a setter that runs concurrently keeps
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookFansgetLevelBackgroundColor0 = null;
        java.lang.String bookFansgetLevelBackgroundColor1 = null;
        java.lang.String bookFansgetLevelBackgroundColor2 = null;
        java.lang.String bookFansgetLevelName0 = null;
        java.lang.String bookFansgetLevelName1 = null;
        java.lang.String bookFansgetLevelName2 = null;
        java.lang.String bookFansgetUserName0 = null;
        java.lang.String bookFansgetUserName1 = null;
        java.lang.String bookFansgetUserName2 = null;
        java.lang.String bookFansgetUserLogo0 = null;
        java.lang.String bookFansgetUserLogo1 = null;
        java.lang.String bookFansgetUserLogo2 = null;
        int bookFansgetContributeValue0 = 0;
        int bookFansgetContributeValue1 = 0;
        int bookFansgetContributeValue2 = 0;
        java.lang.String contributeText0 = null;
        java.lang.String contributeText1 = null;
        java.lang.String contributeText2 = null;
        com.ixneren.reader.ui.FansActivity.Adapter adapter = mAdapter;
        com.ixneren.readerapi.entity.BookFansBean bookFans = mBookFans;

        // flag 0x1L: bookFans changed, flag 0x4L: invalidate all
        if ((dirtyFlags & 0x5L) != 0) {

            // A null bean leaves every name, logo and level null and every contribution value 0,
            // so the three contribution texts still show 0 with their label.
            if (bookFans != null) {
                bookFansgetLevelBackgroundColor0 = bookFans.getLevelBackgroundColor(0);
                bookFansgetLevelName0 = bookFans.getLevelName(0);
                bookFansgetLevelName1 = bookFans.getLevelName(1);
                bookFansgetLevelName2 = bookFans.getLevelName(2);
                bookFansgetContributeValue0 = bookFans.getContributeValue(0);
                bookFansgetUserName2 = bookFans.getUserName(2);
                bookFansgetUserName1 = bookFans.getUserName(1);
                bookFansgetUserLogo2 = bookFans.getUserLogo(2);
                bookFansgetUserName0 = bookFans.getUserName(0);
                bookFansgetLevelBackgroundColor2 = bookFans.getLevelBackgroundColor(2);
                bookFansgetUserLogo1 = bookFans.getUserLogo(1);
                bookFansgetContributeValue2 = bookFans.getContributeValue(2);
                bookFansgetContributeValue1 = bookFans.getContributeValue(1);
                bookFansgetUserLogo0 = bookFans.getUserLogo(0);
                bookFansgetLevelBackgroundColor1 = bookFans.getLevelBackgroundColor(1);
            }

            // Each contribution text is the number followed by the fans_contribute_txt string; for
            // example, a value of 300 at position 0 becomes "300" plus that label in nameText.
            contributeText0 = ((bookFansgetContributeValue0) + (nameText.getResources().getString(R.string.fans_contribute_txt)));
            contributeText2 = ((bookFansgetContributeValue2) + (countText.getResources().getString(R.string.fans_contribute_txt)));
            contributeText1 = ((bookFansgetContributeValue1) + (timeText.getResources().getString(R.string.fans_contribute_txt)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Position 0 goes to nameText, avatarImage, subtitleText and footerText. Position 1
            // goes to timeText, vipIcon, valueText and statusText. Position 2 goes to countText,
            // rankIcon, tagText and actionText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, contributeText0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, contributeText1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, contributeText2);
            // Each position passes setTopLogo its own start and end colour resources and its own
            // default mipmap, so the three avatars stay distinct even when no logo URL is present.
            BindingUtils.setTopLogo(this.avatarImage, (bookFansgetUserLogo0), (com.cydanix.book.R.color.fans_list_top1_start), (com.cydanix.book.R.color.fans_list_top1_end), (com.cydanix.book.R.mipmap.fans_list_top1_defalut));
            BindingUtils.setTopLogo(this.vipIcon, (bookFansgetUserLogo1), (com.cydanix.book.R.color.fans_list_top2_start), (com.cydanix.book.R.color.fans_list_top2_end), (com.cydanix.book.R.mipmap.fans_list_top2_defalut));
            BindingUtils.setTopLogo(this.rankIcon, (bookFansgetUserLogo2), (com.cydanix.book.R.color.fans_list_top3_start), (com.cydanix.book.R.color.fans_list_top3_end), (com.cydanix.book.R.mipmap.fans_list_top3_defalut));
            // The contribution value goes to setLevelName along with the level name and background
            // colour, as in the single-row bindings.
            BindingUtils.setLevelName(this.subtitleText, (bookFansgetLevelName0), (bookFansgetLevelBackgroundColor0), (bookFansgetContributeValue0));
            BindingUtils.setLevelName(this.valueText, (bookFansgetLevelName1), (bookFansgetLevelBackgroundColor1), (bookFansgetContributeValue1));
            BindingUtils.setLevelName(this.tagText, (bookFansgetLevelName2), (bookFansgetLevelBackgroundColor2), (bookFansgetContributeValue2));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, bookFansgetUserName0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, bookFansgetUserName1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, bookFansgetUserName2);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the three avatar image views are clickable, and the listeners are set only on a
            // full refresh because the callback objects never change.
            this.avatarImage.setOnClickListener(mCallback1);
            this.vipIcon.setOnClickListener(mCallback2);
            this.rankIcon.setOnClickListener(mCallback3);
        }
    }

    /**
     * Handles taps for all three avatars: sourceId selects the ranking index, and nothing happens
     * unless both the adapter and the bean are non-null. The ranking returned by getRanking is
     * passed on as is, with no check of its own.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // bookFans
        com.ixneren.readerapi.entity.BookFansBean bookFans = mBookFans;
        // bookFans.getRanking(index)
        com.ixneren.readerapi.entity.BookFansBean.RankingDTO bookFansgetRanking = null;
        // bookFans.getRanking(index)
        com.ixneren.readerapi.entity.BookFansBean.RankingDTO bookFansgetRanking1 = null;
        // bookFans != null
        boolean bookFansJavaLangObjectNull = false;
        // adapter
        com.ixneren.reader.ui.FansActivity.Adapter adapter = mAdapter;
        // bookFans.getRanking(index)
        com.ixneren.readerapi.entity.BookFansBean.RankingDTO bookFansgetRanking2 = null;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;


        switch(sourceId) {
            case 1: {
                // bookFans
                bookFans = mBookFans;
                // adapter
                adapter = mAdapter;


                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {


                    bookFansJavaLangObjectNull = (bookFans) != (null);
                    if (bookFansJavaLangObjectNull) {

                        // read bookFans.getRanking(0)
                        bookFansgetRanking = bookFans.getRanking(0);

                        // Source 1 belongs to the first avatar, so index 0 is reported.
                        adapter.onItemClick(bookFansgetRanking);
                    }
                }
                break;
            }
            case 2: {
                // bookFans
                bookFans = mBookFans;
                // adapter
                adapter = mAdapter;


                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {


                    bookFansJavaLangObjectNull = (bookFans) != (null);
                    if (bookFansJavaLangObjectNull) {

                        // read bookFans.getRanking(1)
                        bookFansgetRanking1 = bookFans.getRanking(1);

                        // Source 2 belongs to the second avatar, so index 1 is reported.
                        adapter.onItemClick(bookFansgetRanking1);
                    }
                }
                break;
            }
            case 3: {
                // bookFans
                bookFans = mBookFans;
                // adapter
                adapter = mAdapter;


                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {


                    bookFansJavaLangObjectNull = (bookFans) != (null);
                    if (bookFansJavaLangObjectNull) {

                        // read bookFans.getRanking(2)
                        bookFansgetRanking2 = bookFans.getRanking(2);

                        // Source 3 belongs to the third avatar, so index 2 is reported; a sourceId
                        // outside 1 to 3 matches no case and does nothing.
                        adapter.onItemClick(bookFansgetRanking2);
                    }
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): bookFans
        flag 1 (0x2L): adapter
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
