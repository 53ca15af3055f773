/*
 * Shows a book's fans ranking from a BookFansBean passed in the intent: the whole bean goes to the
 * page's data binding and its ranking list to the RecyclerView adapter. The adapter is also set on
 * the page binding and on every row binding, so layout expressions can call onItemClick, which
 * only records a tracking event with the book id, name and extra label. Without a BookFansBean
 * extra the list stays empty and the page binding gets no fans bean.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydanix.book.databinding.ActivityFansBinding;
import com.cydanix.book.databinding.FansItemNormalBinding;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.entity.BookFansBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans ranking of one book (粉丝榜): the total fan count, the reader's own rank and one row per
 * ranked fan. Started with the extras "bookId", "bookName", "extra" (tracking label) and
 * "bookFans" (the BookFansBean to show). The title bar's tab opens the explanation page
 * (FansTitleBarListener).
 */
public class FansActivity extends AnalyticsSupportedActivity {

    public static final String EXTRA_BOOK_FANS = "bookFans";

    String bookId;
    String bookName;
    String extra;
    ActivityFansBinding binding;
    Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any of these three extras is null if the caller left it out, and the null values then go
        // into tracking events as they are.
        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        extra = getIntent().getStringExtra("extra");
        binding = ActivityFansBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initSuspension();
        binding.titleBarFans.setOnTitleBarClickListener(new FansTitleBarListener(this));
        adapter = new Adapter();
        binding.fansRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.fansRecyclerView.setAdapter(adapter);
        // Gives the page layout the same adapter as the rows, so its bindings can report clicks
        // too.
        binding.setAdapter(adapter);
        Object fans = getIntent().getSerializableExtra(EXTRA_BOOK_FANS);
        // instanceof is false for null, so a missing extra skips setBookFans entirely.
        if (fans instanceof BookFansBean) {
            setBookFans((BookFansBean) fans);
        }
    }

    void setBookFans(BookFansBean bookFans) {
        binding.setBookFans(bookFans);
        // A null ranking list is allowed, and setData then just clears the rows.
        adapter.setData(bookFans.ranking);
    }

    @Override
    public String getPageId() {
        return "粉丝榜";
    }

    /**
     * Rows of the ranking. The bindings report a tapped fan through onItemClick; the reader's
     * own row passes mine = true.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        /**
         * setData copies entries into this list, so later changes to the caller's list reach the
         * rows only through another setData.
         */
        private final List<BookFansBean.RankingDTO> data = new ArrayList<>();

        void setData(List<BookFansBean.RankingDTO> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void onItemClick(BookFansBean.RankingDTO ranking) {
            onItemClick(ranking, false);
        }

        /**
         * A null ranking is ignored; otherwise the event label is "我的排名" for the reader's own row
         * and the fan's userName for any other row.
         */
        public void onItemClick(BookFansBean.RankingDTO ranking, boolean mine) {
            if (ranking == null) {
                return;
            }
            EventTracker.getInstance().trackEvent("activity_click", bookId, bookName, "粉丝榜",
                    mine ? "我的排名" : ranking.userName, extra);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(FansItemNormalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Each bind resets the adapter and the ranking, and executePendingBindings applies
            // them at once so a recycled row never shows the previous fan.
            holder.binding.setAdapter(this);
            holder.binding.setRanking(data.get(position));
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final FansItemNormalBinding binding;

            Holder(FansItemNormalBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
