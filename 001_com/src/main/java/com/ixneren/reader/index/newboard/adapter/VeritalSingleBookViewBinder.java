/*
 * Binds a board item to a vertical list of full-cover book rows, which it builds by hand inside a
 * LinearLayout. On each bind it recomputes cover sizes if the screen width changed and refills a
 * list cached for the adapter position with the board's books. It then clears the layout and
 * inflates one row per book, stopping at the first null entry. Each row shows cover, name,
 * summary, grade, rank label and tags, and gets two click listeners that read this binder's
 * context and page name and call sendSensAction. An exposure event is logged for every item with
 * non-null data, even when the item ends up hidden for lack of books.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.ui.util.TagViewHelper;
import com.ixneren.reader.ui.util.TextViewUtils;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 竖版全图样式&文字
 */

public class VeritalSingleBookViewBinder extends ItemViewBinder<NewBoardBaseInfo, VeritalSingleBookViewBinder.VeritalSingleBookViewHolder> {
    private static final String TAG = "VeritalSingleBookViewBinder";
    private static final String TYPE = "竖版全图";
    private int mChannel = -1;
    private NewBoardBooksStyle3Adapter newBoardBooksAdapter;
    HashMap<Integer, NewBoardBooksStyle3Adapter> adapterHashMap = new HashMap<>();
    /**
     * Book lists keyed by adapter position. A position's list is cleared and refilled on each
     * rebind instead of being replaced.
     */
    HashMap<Integer, List<BoardBookInfo>> boardInfoList = new HashMap<>();
    Context mContext;
    /**
     * Cover size and row spacing, derived from this width by refreshUi and recomputed only when
     * the width changes.
     */
    private int mScreenWidth;
    private int mCoverWidth;
    private int mCoverHeight;
    private int padding;
    /**
     * Page name sent with every navigation and tracking call, here and in the click listeners.
     */
    String pageNamme;

    public VeritalSingleBookViewBinder(Context context, int channel, String pageName) {
        mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
        // Computes the sizes at once, so they are set before the first row is built.
        refreshUi();
    }


    class VeritalSingleBookViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private TextView titleView;

        @NonNull
        private LinearLayout boardLayout;

        VeritalSingleBookViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_board_title);
            boardLayout = (LinearLayout) itemView.findViewById(R.id.newboard_layout);
        }
    }


    @NonNull
    @Override
    protected VeritalSingleBookViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull final ViewGroup parent) {
        // Book rows are added to newboard_layout inside this layout at bind time, not here.
        return new VeritalSingleBookViewHolder(inflater.inflate(R.layout.newboard_verital_book_item2, parent, false));
    }

    /**
     * Fills one inflated book row. When isJoinAdapter is true, it also appends the row to the
     * LinearLayout passed as adapter, at full width with a bottom margin of padding.
     */
    private void creatViews(View view, BoardBookInfo boardBookInfo, int position, LinearLayout adapter, boolean isJoinAdapter) {
        ImageView coverView = view.findViewById(R.id.book_image);
        TextView bookName = view.findViewById(R.id.tv_book_name);
        TextView tvGrade = view.findViewById(R.id.tv_grade);
        TextView subCategory = view.findViewById(R.id.tv_book_intro);
        LinearLayout tagsLayout = view.findViewById(R.id.ll_book_tags);
        TextView tvToRead = view.findViewById(R.id.tv_to_read);
        Group groupRank = view.findViewById(R.id.group_book_rank);
        TextView tvRankName = view.findViewById(R.id.tv_book_rank_name);
        TextView tvRank = view.findViewById(R.id.tv_book_rank);
        //修改图书封面
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        params.width = mCoverWidth;
        params.height = mCoverHeight;
        coverView.setLayoutParams(params);
        // Loads the cover URL with the small default book image as placeholder and a corner value
        // of 0.
        GlideLoader.forView(coverView)
            .loadRoundedWithPlaceholder(boardBookInfo.getCover(), R.drawable.default_book_bg_small,
                0);
        // A null or empty name or summary becomes an empty string, so the TextView never receives
        // null.
        bookName.setText(TextUtils.isEmpty(boardBookInfo.getName()) ? "" : boardBookInfo.getName());
        subCategory.setText(TextUtils.isEmpty(boardBookInfo.getSummary()) ? "" : boardBookInfo
            .getSummary
                ());
        tvGrade.setText(boardBookInfo.getGrade());
        TextViewUtils.applyTagStyle(tvGrade);
        //排行榜上左下右上的tag
        TagViewHelper.bindRankLabel(groupRank, subCategory, tvRankName, tvRank, boardBookInfo.getRankInfoName());
        //排行榜Tags;
        TagViewHelper.fillTagLayout(mContext, tagsLayout, boardBookInfo);
        // The read button opens the reader directly, while a tap anywhere else on the row opens
        // the book detail.
        tvToRead.setOnClickListener(new VerticalSingleBookReadClickListener(this, boardBookInfo));
        view.setOnClickListener(new VerticalSingleBookInfoClickListener(this, boardBookInfo));
        // The only call shown, in addBooksToBoardList, passes true.
        if (isJoinAdapter) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = padding;
            adapter.addView(view, layoutParams);
        }
    }

    /**
     * 刷新ui
     */
    private void refreshUi() {
        // Example: a width of 1080px, with 105dp equal to 315px, gives covers (1080 - 315) / 3 =
        // 255px wide and (int)(255 * 1.43) = 364px tall.
        if (mScreenWidth != DeviceUtils.getScreenSize().first) {
            mScreenWidth = DeviceUtils.getScreenSize().first;
            mCoverWidth = (mScreenWidth - DeviceUtils.dipToPx(105)) / 3;
            mCoverHeight = (int) (mCoverWidth * 1.43f);
            padding = DeviceUtils.dipToPx(20);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull VeritalSingleBookViewHolder holder, @NonNull NewBoardBaseInfo item) {
        // Items without data are hidden and log no exposure.
        if (null != item.getData()) {
            // Checked again on each bind, so the sizes follow any change in width after
            // construction.
            refreshUi();
            LogUtil.d(TAG, "onBindViewHolder" + item.getName());
            LogUtil.d(TAG, "onBindViewHolder" + holder.getAdapterPosition());
            holder.itemView.setVisibility(View.VISIBLE);
            TextViewUtils.applyBoldStyle(holder.titleView);
            holder.titleView.setVisibility(TextUtils.isEmpty(item.getName()) ? View.GONE : View
                .VISIBLE);
            // Hides the title when the name is empty or isShowTitle() returns true; this call sets
            // the title's final visibility.
            holder.titleView.setVisibility(TextUtils.isEmpty(item.getName()) || item.isShowTitle() ? View.GONE : View.VISIBLE);
            holder.titleView.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            // Reuses and clears the list cached for this adapter position, or creates one and
            // caches it.
            List<BoardBookInfo> boardBookInfos = boardInfoList.get(holder.getAdapterPosition());
            if (null != boardBookInfos) {
                boardBookInfos.clear();
            } else {
                boardBookInfos = new ArrayList<>();
                boardInfoList.put(holder.getAdapterPosition(), boardBookInfos);
            }
            // A null result from listOf leaves the list empty, and the item is hidden below.
            List<BoardBookInfo> books = BaseBoardViewBinder.listOf(item, BoardBookInfo.class);
            if (books != null) {
                boardBookInfos.addAll(books);
            }
            if (null != boardBookInfos && boardBookInfos.size() > 0) {
                // An empty list hides the whole item rather than showing a title with no books.
                addBooksToBoardList(boardBookInfos, (ViewGroup) holder.itemView, holder.boardLayout);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            //榜单view曝光
            EventTracker.getInstance().trackExposure("RecommendedPositonView", item.getId() + "", item.getName
                (), new String[]{TYPE, pageNamme});
        } else {
            holder.itemView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a ShelfBook from the book's name, id, author and status and sends two events. The
     * first is a plate click with board name, type and page name; the second is a
     * recommended-position click that also carries the board id and the toDetails target. Any
     * exception is printed and goes no further than this method.
     */
    final void sendSensAction(BoardBookInfo bookInfo) {
        try {
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookName(bookInfo.getName());
            shelfBook.setBookId(bookInfo.getBookId());
            shelfBook.setAuthorName(bookInfo.getAuthor());
            shelfBook.setStatus(bookInfo.getStatus());
            EventTracker.getInstance().trackBookEvent(shelfBook, "boutiquePlateClick", new String[]{bookInfo
                .getBoardName(), TYPE, "", pageNamme});
            //点击
            EventTracker.getInstance().trackBookEvent(shelfBook, "RecommendedPositonClick", bookInfo.getBoardName(), bookInfo
                .getBoardId() + "", TYPE, "", pageNamme, "toDetails");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the container from scratch: it removes all rows, then inflates each row against
     * spaceView without attaching it and lets creatViews fill and append it. The loop stops at the
     * first null entry. Example: [A, B, null, C] shows A and B only.
     */
    public void addBooksToBoardList(List<BoardBookInfo> bookData, ViewGroup spaceView, LinearLayout
        boardAdapter) {
        boardAdapter.removeAllViews();
        for (int index = 0; index < bookData.size() && index < bookData.size(); index++) {
            BoardBookInfo bookInfo = bookData.get(index);
            if (bookInfo == null) {
                break;
            }
            View contur = LayoutInflater.from(mContext).inflate(R.layout
                .item_board_book_vertical_layout, spaceView, false);
            creatViews(contur, bookInfo, index, boardAdapter, true);
        }
    }
}
