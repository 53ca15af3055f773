/*
 * Shows one must-read board at a time. initView pads the root by the margin argument, sets up the
 * list and selects the current type. Each selection makes its tab bold, tracks the click and asks
 * the presenter for that board. The answer comes back in responseMustReadBoardInfo, which refills
 * the shared books list and hands it to the adapter together with the board's name. Because
 * currentType outlives a rebuilt view, the board picked last is asked for again.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.ixneren.mvp.presenter.MustReadBoardPresenter;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.MustReadBoardInfo;
import com.ixneren.reader.index.newboard.adapter.NewBoardBooksStyle3Adapter;
import com.ixneren.reader.util.EventTracker;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

import app.index.contract.MustReadBoardContract;

/**
 * The "必读榜" page of the boutique tab (tag type 8): the must-read board for boys or for girls,
 * switched by the two tabs on top. The presenter keeps each board once loaded. The argument
 * "margrinTop" is the height of the tab bar above the page.
 */
public class MustReadBoardFragment extends BaseMVPFragment<MustReadBoardPresenter> implements MustReadBoardContract.View2 {

    private static final String PAGE_NAME = "必读榜";

    private TextView boyTab;
    private TextView girlTab;
    private TextView nameView;
    private NewBoardBooksStyle3Adapter adapter;
    private final List<BoardBookInfo> books = new ArrayList<>();
    /**
     * Starts on the boys' board; initView selects the current board again every time the view is
     * created.
     */
    private int currentType = MustReadBoardPresenter.MUST_READ_BOARD_BOY;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_must_read_board;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public MustReadBoardPresenter onCreatePresenter() {
        return new MustReadBoardPresenter();
    }

    @Override
    protected void init(Bundle saveInstance) {
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        int marginTop = bundle == null ? 0 : bundle.getInt("margrinTop", 0);
        // The top padding equals the height passed in, so the list starts below the tab bar.
        mRootView.setPadding(0, marginTop, 0, 0);
        boyTab = findViewById(R.id.tv_must_read_boy);
        girlTab = findViewById(R.id.tv_must_read_girl);
        nameView = findViewById(R.id.tv_must_read_name);
        RecyclerView recyclerView = findViewById(R.id.rv_must_read);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewBoardBooksStyle3Adapter(getActivity(), -1, PAGE_NAME, PAGE_NAME);
        recyclerView.setAdapter(adapter);
        boyTab.setOnClickListener(v -> selectType(MustReadBoardPresenter.MUST_READ_BOARD_BOY));
        girlTab.setOnClickListener(v -> selectType(MustReadBoardPresenter.MUST_READ_BOARD_GIRL));
        selectType(currentType);
    }

    private void selectType(int type) {
        currentType = type;
        // Exactly one tab is bold: the one whose type matches the selection.
        boyTab.setTypeface(type == MustReadBoardPresenter.MUST_READ_BOARD_BOY ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        girlTab.setTypeface(type == MustReadBoardPresenter.MUST_READ_BOARD_GIRL ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        EventTracker.getInstance().trackEvent("RankingListPageClick", type == MustReadBoardPresenter.MUST_READ_BOARD_BOY ? "男生" : "女生");
        // Without a presenter the tab still changes, but no board is asked for.
        if (mPresenter != null) {
            mPresenter.getMustReadBoardInfo(type);
        }
    }

    @Override
    public void responseMustReadBoardInfo(MustReadBoardInfo info) {
        // Answers that come before the view is set up, or that carry null info, are dropped.
        if (adapter == null || info == null) {
            return;
        }
        // A null or empty name shows as blank text.
        nameView.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
        // The same list object is kept and refilled, so the adapter always holds this one list; a
        // board with no books leaves it empty.
        books.clear();
        if (info.getBooks() != null) {
            books.addAll(info.getBooks());
        }
        adapter.setSecondNames(info.getName());
        adapter.setPosts(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageId() {
        return "MustReadBoardFragment";
    }
}
