/*
 * Shows the book-store filter: a top bar with a one-line summary, plus a panel of sort, category,
 * serial-status and word-count choices. setState runs the show, hide and slide animations of the
 * top bar. Click and radio listeners update the four filter fields and pass the whole set to an
 * OnBookStoreCheckedListener. setTypeFilterButton and setWordCountFilters build tagged buttons
 * that setFilterValues and the click listeners later find by tag, and setShowType decides which
 * rows appear and how sort is reported.
 */
package com.ixneren.reader.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneren.reader.index.fragment.BookStoreChildFragment;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.google.android.flexbox.FlexboxLayout;

public class BookStoreFilterView extends FrameLayout {

    /**
     * Marker for ints holding one of the STATE_ codes below; it has no members and only documents
     * which ints are states.
     */
    public @interface UIState {
    }

    /**
     * The five state codes run from 1 to 5. uiState starts at -1, which matches none of them, so
     * the first setState call is never skipped as a repeat.
     */
    public static final int STATE_HIDDEN = 1;

    public static final int STATE_VISIBLE = 2;

    public static final int STATE_COLLAPSING = 3;

    public static final int STATE_EXPANDING = 4;

    public static final int STATE_EXPANDED = 5;

    /**
     * Package-private so FilterPanelAnimatorListener can hide it; this top bar is the part
     * setState slides by 45dp.
     */
    FrameLayout topLayout;

    private TextView topFilterText;


    /**
     * Package-private so FilterPanelAnimatorListener can show it when the collapse slide starts.
     */
    LinearLayout filterLayout;

    private RadioGroup sortRadioGroup;

    /**
     * setShowType sets these texts when showType is not 2, and setFilterValues reads the checked
     * one back for the summary.
     */
    private RadioButton hotRadioButton,newestRadioButton,bookNewUpdateRadioButton,scoreRadioButton;

    private RadioGroup statusRadioGroup;

    /**
     * Each child is an inflated item whose CustomRadioButton carries an Integer tag equal to the
     * category key; clicks and setFilterValues find buttons by that tag.
     */
    private FlexboxLayout typeFilterLayout;
    private FlexboxLayout wordCountFilterLayout;
    private View group1DividerView,newDividerView;

    OnBookStoreCheckedListener checkedListener;

    /**
     * 排序类型
     */
    int sortType = 1;

    /**
     * 小说类型
     */
    int typeId = 0;

    /**
     * 连载状态 0全部，1连载中，3完结
     */
    int statusType = 0;

    /**
     * 字数类型
     */
    int wordCountType=0;

    /**
     * Passed unchanged as the last argument of every listener call; nothing in this class
     * reassigns it.
     */
    String allLabel = "全部";

    /**
     * When the value is "出版" and showType is 1, setState hides the whole view instead of changing
     * state.
     */
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    private String channelType;

    /**
     * 1 reports and restores sort and word count. 2 hides those rows. Other values get the non-2
     * rows from setShowType, but setFilterValues and the radio listener treat them like 2, so the
     * radio listener reports -1 for sort.
     */
    private int showType;

    public void setOnBookStoreCheckedListener(OnBookStoreCheckedListener
                                                      listener) {
        checkedListener = listener;
    }


    /**
     * The non-2 branch resets sortType to 1 and rebuilds the word-count buttons. The 2 branch
     * hides the word-count and sort rows together with their dividers.
     */
    public void setShowType(@BookStoreChildFragment.BookStorePageType int showType) {
        this.showType = showType;
        if (showType != 2) {
            sortType = 1;
            hotRadioButton.setText("最高热度");
            newestRadioButton.setText("最新上架");
            bookNewUpdateRadioButton.setText("最新更新");
            scoreRadioButton.setText("最高评分");
            wordCountFilterLayout.setVisibility(View.VISIBLE);
            newDividerView.setVisibility(View.VISIBLE);
            setWordCountFilters();
        } else {
            wordCountFilterLayout.setVisibility(GONE);
            newDividerView.setVisibility(View.GONE);
            // This pinned 4 is still sent by the category and word-count click listeners, while
            // the radio listener sends -1 in this mode.
            sortType = 4;
            group1DividerView.setVisibility(View.GONE);
            sortRadioGroup.setVisibility(GONE);
        }
    }

    @UIState
    private int uiState = -1;

    public BookStoreFilterView (Context context) {
        super(context);
        initViews();
    }

    public BookStoreFilterView (Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BookStoreFilterView (Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private ObjectAnimator translationAnimator;

    /**
     * Guards run in order: the channel check, a repeated state, an already visible view, and
     * nothing to expand. Only after all of them pass does uiState change.
     */
    public void setState(@UIState int newState) {
        // This check comes before every other guard, so in this mode each call hides the view and
        // leaves uiState as it was.
        if (!TextUtils.isEmpty(channelType) && TextUtils.equals(channelType, "出版") && showType == 1) {
            setVisibility(View.GONE);
            return;
        }

        // A repeat of the current state neither restarts nor cancels a running slide.
        if (uiState == newState) {
            return;
        }

        // Returns before uiState is updated, so uiState can keep an older value while the view is
        // shown.
        if (newState == STATE_VISIBLE && getVisibility() == VISIBLE) {
            return;
        }

        // Expanding is refused while both the top bar and the panel are hidden.
        if (newState == STATE_EXPANDING && topLayout.getVisibility() != VISIBLE && filterLayout.getVisibility() != VISIBLE) {
            return;
        }

        uiState = newState;
        // Animator.cancel also fires the old animator's onAnimationEnd listeners, so a cancelled
        // collapse still hides the top bar and a cancelled expand still shows the panel.
        if (translationAnimator != null) {
            translationAnimator.cancel();
        }

        if (uiState == STATE_HIDDEN) {
            setVisibility(View.GONE);
        } else if (uiState == STATE_VISIBLE) {
            // The container is shown with both the top bar and the panel gone.
            filterLayout.setVisibility(GONE);
            topLayout.setVisibility(GONE);
            setVisibility(VISIBLE);
        } else if (uiState == STATE_COLLAPSING) {
             // Slides the top bar up from 0 to -45dp over 1000 ms, for example to -135px at
             // density 3. The listener shows the panel at the start of the slide and removes the
             // top bar at its end.
             translationAnimator = ObjectAnimator.ofFloat(topLayout, FrameLayout.TRANSLATION_Y,
                     0, (float) -DeviceUtils.dipToPx(45));
            translationAnimator.setInterpolator(new DecelerateInterpolator());
            translationAnimator.setDuration(1000);
            translationAnimator.addListener(new FilterPanelAnimatorListener(this));
            translationAnimator.start();
        } else if (uiState == STATE_EXPANDED) {
            // Slides the top bar back from -45dp to 0 and makes it visible when the slide starts;
            // the panel keeps its current visibility.
            translationAnimator = ObjectAnimator.ofFloat(topLayout, FrameLayout.TRANSLATION_Y,
                    (float)-DeviceUtils.dipToPx(45), 0);
            translationAnimator.setInterpolator(new DecelerateInterpolator());
            translationAnimator.setDuration(1000);
            translationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    topLayout.setVisibility(VISIBLE);
                }
            });
            translationAnimator.start();
        } else if (uiState == STATE_EXPANDING) {
            // Uses the same upward slide as collapsing, but the panel appears only when the slide
            // ends, and the top bar stays visible at its raised position.
            translationAnimator = ObjectAnimator.ofFloat(topLayout, FrameLayout.TRANSLATION_Y,
                    0, (float) -DeviceUtils.dipToPx(45));
            translationAnimator.setInterpolator(new DecelerateInterpolator());
            translationAnimator.setDuration(1000);
            translationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    filterLayout.setVisibility(VISIBLE);
                }
            });
            translationAnimator.start();
        }
    }


    /**
     * findViewWithTag compares with equals, so the boxed int matches the Integer key tag set in
     * setTypeFilterButton. An id with no button, or a view that is not a CustomRadioButton, is
     * ignored.
     */
    final void setTypeButtonChecked(int typeId, boolean checked) {
        View view = typeFilterLayout.findViewWithTag(typeId);
        if (view != null && view instanceof CustomRadioButton) {
            ((CustomRadioButton) view).setCheckedState(checked, false);
        }
    }

    /**
     * A tap on the top bar steps expanded to collapsing, hidden to visible, and visible to
     * expanding; taps in the two animating states do nothing.
     */
    private View.OnClickListener topClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (uiState == STATE_EXPANDED) {
                setState(STATE_COLLAPSING);
            } else if (uiState == STATE_HIDDEN) {
                setState(STATE_VISIBLE);
            } else if (uiState == STATE_VISIBLE) {
                setState(STATE_EXPANDING);
            }
        }
    };

    /**
     * Serves both radio groups; the checked id decides whether sortType or statusType changes.
     * clearCheck delivers -1, which matches no case, yet the listener is still sent the unchanged
     * values.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = (radioGroup, i) -> {
        switch (i) {
            case R.id.filter_hot:
                sortType = 1;
                break;
            case R.id.filter_newest:
                sortType = 2;
                break;
            case R.id.filter_book_new_update:
                sortType = 3;
                break;
            case R.id.filter_score:
                sortType = 4;
                break;
            case R.id.filter_all:
                statusType = 0;
                break;
            case R.id.filter_serialization:
                statusType = 1;
                break;
            case R.id.filter_end:
                statusType = 3;
                break;
        }
        if (checkedListener != null) {
            // Sort is reported only in mode 1; in other modes -1 is sent in its place.
            if (showType == 1) {
                checkedListener.onBookStoreChecked(sortType, typeId, statusType,wordCountType,allLabel);
            } else {
                checkedListener.onBookStoreChecked(-1, typeId, statusType,wordCountType,allLabel);
            }
        }
    };


    /**
     * The tag is the category key; a non-Integer tag or a tap on the category already chosen does
     * nothing. The old button is unchecked before typeId is overwritten, because that lookup needs
     * the old key.
     */
    private View.OnClickListener typeButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int newTypeId;
            if (view.getTag() instanceof Integer) {
                newTypeId = (int) view.getTag();
                if (newTypeId != typeId) {
                    setTypeButtonChecked(typeId, false);
                    setTypeButtonChecked(newTypeId, true);
                    typeId = newTypeId;
                    if (checkedListener != null) {
                        checkedListener.onBookStoreChecked(sortType, typeId, statusType,wordCountType,allLabel);
                    }
                }
            }
        }
    };
    /**
     * Follows the same steps as the category listener, applied to wordCountType and the word-count
     * row.
     */
    private View.OnClickListener wordCountButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int newTypeId;
            if (view.getTag() instanceof Integer) {
                newTypeId = (int) view.getTag();
                if (newTypeId != wordCountType) {
                    setWordCountButtonChecked(wordCountType, false);
                    setWordCountButtonChecked(newTypeId, true);
                    wordCountType = newTypeId;
                    if (checkedListener != null) {
                        checkedListener.onBookStoreChecked(sortType, typeId, statusType,wordCountType,allLabel);
                    }
                }
            }
        }
    };

    private void initViews() {
        // A tap on the view outside children that handle clicks collapses the panel, but only when
        // it is expanded.
        setOnClickListener(view -> {
            if (uiState == STATE_EXPANDED) {
                setState(STATE_COLLAPSING);
            }
        });
        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.wgt_book_store_filter_view, this, true);
        topLayout = (FrameLayout) findViewById(R.id.layout_top);
        topFilterText = (TextView) findViewById(R.id.top_filter);
        filterLayout = (LinearLayout) findViewById(R.id.layout_filter);
        sortRadioGroup = (RadioGroup) findViewById(R.id.filter_group_1);
        group1DividerView=findViewById(R.id.view_group1);
        hotRadioButton=(RadioButton)findViewById(R.id.filter_hot);
        newestRadioButton=(RadioButton)findViewById(R.id.filter_newest);
        scoreRadioButton=(RadioButton)findViewById(R.id.filter_score);
        bookNewUpdateRadioButton=(RadioButton)findViewById(R.id.filter_book_new_update);
        typeFilterLayout = (FlexboxLayout) findViewById(R.id.filter_group_2);
        statusRadioGroup = (RadioGroup) findViewById(R.id.filter_group_3);
        newDividerView=findViewById(R.id.view_diver_new);
        wordCountFilterLayout=(FlexboxLayout) findViewById(R.id.filter_group_new_wordcount_type);
        sortRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        statusRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        topLayout.setOnClickListener(topClickListener);
    }

    /**
     * SparseArray keeps its keys ascending, so the buttons appear in order with tags 0 to 3. The
     * row is emptied first, so repeated calls from setShowType don't duplicate buttons. Each
     * button's dot marker is hidden, and no checked mark is applied here.
     */
    public void setWordCountFilters(){
        SparseArray<String> typeArray = new SparseArray<>();
        typeArray.put(0,GlobalApp.getInstance().getString(R.string.book_store_all));
        typeArray.put(1,"100万字以下");
        typeArray.put(2,"100万-300万字");
        typeArray.put(3,"300万字以上");
        wordCountFilterLayout.removeAllViews();
        for (int index = 0; index < typeArray.size(); index ++) {
            Integer key = typeArray.keyAt(index);
            String value = typeArray.valueAt(index);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_store_filter_button_view, null);
            CustomRadioButton radioButton = (CustomRadioButton)view.findViewById(R.id.filter_radio_button);
            View pointImage=view.findViewById(R.id.filter_point);
            pointImage.setVisibility(GONE);
            radioButton.setTag(key);
            radioButton.setText(value);

            radioButton.setOnClickListener(wordCountButtonListener);

            wordCountFilterLayout.addView(view);
        }
    }



    /**
     * Buttons follow the keys in ascending order, whatever order they were inserted in, and an
     * empty array leaves the row empty. No button is marked here; setFilterValues marks the one
     * matching typeId.
     */
    public void setTypeFilterButton(SparseArray<String> typeArray) {
        typeFilterLayout.removeAllViews();
        for (int index = 0; index < typeArray.size(); index ++) {
            Integer key = typeArray.keyAt(index);
            String value = typeArray.valueAt(index);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_store_filter_button_view, null);
            CustomRadioButton radioButton = (CustomRadioButton)view.findViewById(R.id.filter_radio_button);
            radioButton.setTag(key);
            radioButton.setText(value);

            radioButton.setOnClickListener(typeButtonListener);

            typeFilterLayout.addView(view);
        }
    }

    /**
     * 设置筛选项的选中状态
     *  @param sortType 排序类型
     * @param typeId 小说类型
     * @param statusType 连载状态
     * @param wordCountType 字数类型
     */
    public void setFilterValues(int sortType, int typeId, int statusType,int wordCountType) {
        // Sort and word count are restored only in mode 1; in other modes their fields and buttons
        // keep their values.
        if(showType == 1) {
            this.sortType = sortType;
            // clearCheck and check both fire checkedChangeListener, so the listener can be called
            // from here while some fields are new and others not yet updated.
            sortRadioGroup.clearCheck();
            if (this.sortType == 1) {
                sortRadioGroup.check(R.id.filter_hot);
            } else if (this.sortType == 2) {
                sortRadioGroup.check(R.id.filter_newest);
            } else if (this.sortType == 3) {
                sortRadioGroup.check(R.id.filter_book_new_update);
            } else if (this.sortType == 4) {
                sortRadioGroup.check(R.id.filter_score);
            }

            // Unchecks by the old key before replacing it, as the click listener does.
            setWordCountButtonChecked(this.wordCountType, false);
            this.wordCountType = wordCountType;
            setWordCountButtonChecked(this.wordCountType, true);
        }
        setTypeButtonChecked(this.typeId, false);
        this.typeId = typeId;
        setTypeButtonChecked(this.typeId, true);

        this.statusType = statusType;
        statusRadioGroup.clearCheck();
        // Status values 0, 3 and 1 select their buttons; any other value leaves the group
        // unchecked, and the summary then falls back to the all label.
        if (this.statusType == 0) {
            statusRadioGroup.check(R.id.filter_all);
        } else if (this.statusType == 3) {
            statusRadioGroup.check(R.id.filter_end);
        } else if (this.statusType == 1) {
            statusRadioGroup.check(R.id.filter_serialization);
        }


        // Joins button texts with "·": category, then status, then word count and sort in mode 1.
        // For example, mode 1 with a typeId that has no button, status 0, wordCountType 2 and
        // sortType 4 gives the book_store_all string, the filter_all button text, 100万-300万字 and
        // 最高评分.
        String topString = "";
        View typeButtonView = typeFilterLayout.findViewWithTag(typeId);
        if (typeButtonView != null && typeButtonView instanceof CustomRadioButton) {
            topString += ((CustomRadioButton)typeButtonView).getText();
        } else {
            topString += getContext().getString(R.string.book_store_all);
        }

        topString += "·";

        View statusButtonView = statusRadioGroup.findViewById(statusRadioGroup.getCheckedRadioButtonId());
        if (statusButtonView != null && statusButtonView instanceof RadioButton) {
            topString += ((RadioButton)statusButtonView).getText();
        } else {
            topString += getContext().getString(R.string.book_store_all);
        }
        if(showType==1) {
            topString += "·";
            View wordCountbuttonView = wordCountFilterLayout.findViewWithTag(this.wordCountType);
            if (wordCountbuttonView != null && wordCountbuttonView instanceof CustomRadioButton) {
                topString += ((CustomRadioButton) wordCountbuttonView).getText();
            } else {
                topString += getContext().getString(R.string.book_store_all);
            }
        }
        if(showType==1) {
            topString += "·";
            View sortButtonView = sortRadioGroup.findViewById(sortRadioGroup.getCheckedRadioButtonId());
            if (sortButtonView != null && sortButtonView instanceof RadioButton) {
                topString += ((RadioButton) sortButtonView).getText();
            } else {
                // A missing sort check falls back to the book_store_hot string, not the all label.
                topString += getContext().getString(R.string.book_store_hot);
            }
        }
        topFilterText.setText(topString);
    }
    /**
     * Word-count counterpart of setTypeButtonChecked, matching the Integer tags 0 to 3 set in
     * setWordCountFilters.
     */
    final void setWordCountButtonChecked(int typeId, boolean checked) {
        View view = wordCountFilterLayout.findViewWithTag(typeId);
        if (view != null && view instanceof CustomRadioButton) {
            ((CustomRadioButton) view).setCheckedState(checked, false);
        }
    }

    /**
     * Receives the whole filter set after each change; sortType is -1 when the radio listener runs
     * outside mode 1.
     */
    public interface OnBookStoreCheckedListener {
        /**
         * 监听选择条件
         *
         * @param sortType   排序类型
         * @param typeId     小说类型
         * @param statusType 连载状态
         * @param wordCountType 字数类型
         * @param allLabel     全部
         */
        void onBookStoreChecked(int sortType, int typeId, int statusType,int wordCountType, String allLabel);
    }
}
