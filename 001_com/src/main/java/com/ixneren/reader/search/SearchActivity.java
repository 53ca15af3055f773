/*
 * Runs the search screen and connects the shared SearchManager singleton, the presenter and the
 * list adapter. init wires the buttons, the keyboard action and the SearchManager listeners, then
 * either searches a word passed in the intent or shows the history. search records the word and
 * sets it as the adapter's keyword before asking the presenter, so resultSearch can drop answers
 * whose query no longer matches. Taps on rows come back through onItemClick, which searches again,
 * asks for another recommendation batch or opens a book. onDestroy removes the listeners so the
 * singleton stops calling back into a finished page.
 */
package com.ixneren.reader.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.search.contract.SearchContract;
import com.ixneren.mvp.presenter.TopicReplyPresenter;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page: a search box (hinted with the hot word), the search history and the hot words
 * while nothing is searched, then the books found, or when none, the hot words and recommended
 * books. A book opens its detail page, "read now" opens the reader, and a history or hot keyword or
 * the result tag (a matching author) searches again.
 */
public class SearchActivity extends BaseMVPActivity<TopicReplyPresenter> implements SearchContract.View2 {

    /**
     * Also returned by getPageId as this page's id.
     */
    private static final String TAG = "SearchActivity";
    /** The page the search is opened from (string extra). */
    public static final String EXTRA_LAST_PAGE = "last_page";
    /** A word to search at once (string extra). */
    public static final String EXTRA_WORD = "word";
    /** requestSearch type of a book search. */
    private static final int SEARCH_TYPE_BOOK = 1;

    /**
     * Also carries the hint: showHotWord writes the hot word here, and searchInput falls back to
     * that word when the box is empty.
     */
    private EditText inputView;
    private SearchAdapter adapter;
    /**
     * Held in a field so onDestroy can remove this same instance. It always updates the hint, but
     * redraws the history only while no keyword is set, so search results on screen are not
     * replaced.
     */
    private final SearchManager.HotWordListener hotWordListener = hotWord -> {
        showHotWord(hotWord);
        if (TextUtils.isEmpty(adapter.getKeyword())) {
            showHistory();
        }
    };

    @Override
    public int getLayout() {
        return R.layout.act_search_layout;
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing intent or extra gives null, which becomes an empty string for the adapter
        // below.
        String lastPage = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_LAST_PAGE);
        inputView = findViewById(R.id.et_search_input);
        TextView backView = findViewById(R.id.tv_search_back);
        TextView commitView = findViewById(R.id.tv_search_commit);
        RecyclerView listView = findViewById(R.id.rv_search_list);

        adapter = new SearchAdapter(this, TextUtils.isEmpty(lastPage) ? "" : lastPage);
        adapter.setOnItemClickListener(this::onItemClick);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        backView.setOnClickListener(v -> finish());
        commitView.setOnClickListener(v -> searchInput());
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts both the keyboard's search action and an Enter key; event may be null, hence
            // the check. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchInput();
                return true;
            }
            return false;
        });
        // Shows any hot word already loaded before subscribing; loadHotWords then asks the server,
        // and the listener applies any new word.
        showHotWord(SearchManager.getInstance().getHotWord());
        SearchManager.getInstance().addHotWordListener(hotWordListener);
        SearchManager.getInstance().setHistoryListener(this::showHistory);
        SearchManager.getInstance().loadHotWords();
        EventTracker.getInstance().trackEvent("search_page_view", adapter.last_page);

        String word = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_WORD);
        if (!TextUtils.isEmpty(word)) {
            // The box shows the passed word, which is searched at once, so the history view is
            // skipped.
            inputView.setText(word);
            search(word);
        } else {
            showHistory();
        }
    }

    @Override
    protected void onDestroy() {
        SearchManager.getInstance().removeHotWordListener(hotWordListener);
        SearchManager.getInstance().setHistoryListener(null);
        super.onDestroy();
    }

    private void showHotWord(String hotWord) {
        if (inputView != null) {
            // With no hot word, the fixed prompt is used as the hint.
            inputView.setHint(TextUtils.isEmpty(hotWord) ? "搜索书名或作者" : hotWord);
        }
    }

    /**
     * Searches the typed word, or the hot word when nothing is typed.
     */
    private void searchInput() {
        // Input of only spaces trims to empty and falls back to the hot word; if that is empty
        // too, a toast asks for input and nothing is searched.
        String word = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            word = SearchManager.getInstance().getHotWord();
        }
        if (TextUtils.isEmpty(word)) {
            ToastHelper.showShort("请输入搜索内容");
            return;
        }
        search(word);
    }

    final void search(String word) {
        // The keyboard is hidden even when being offline stops the search at the next check.
        DeviceUtils.hideSoftInput(this, inputView);
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort(R.string.txt_network_exception);
            return;
        }
        // History and keyword are set before the request so resultSearch can match the answer
        // against this word. The tag is cleared so an earlier author tag does not show on the new
        // header.
        SearchManager.getInstance().addHistory(word);
        adapter.setKeyword(word);
        adapter.setLabTags(null);
        showLoading();
        if (mPresenter != null) {
            mPresenter.requestSearch(SEARCH_TYPE_BOOK, word);
        }
    }

    private void showHistory() {
        List<Object> items = new ArrayList<>();
        List<SearchKeyword> history = SearchManager.getInstance().getHistory();
        // Folded history still gets its section; the flag makes SectionHolder hide the keywords
        // and the fold button.
        adapter.isShowAllHistory = !SearchManager.getInstance().isHistoryHidden();
        if (!history.isEmpty()) {
            items.add(new SearchAdapter.Section(SearchAdapter.Section.HISTORY, "搜索历史", history));
        }
        addHotWords(items, "热门搜索", SearchManager.getInstance().getHotWords());
        adapter.setItems(items);
    }

    /**
     * A null or empty list adds no section. Each word becomes a SearchKeyword with time 0, so the
     * same chip layout as the history can show it.
     */
    private static void addHotWords(List<Object> items, String title, List<String> words) {
        if (words == null || words.isEmpty()) {
            return;
        }
        List<SearchKeyword> keywords = new ArrayList<>();
        for (String word : words) {
            keywords.add(new SearchKeyword(word, 0));
        }
        items.add(new SearchAdapter.Section(SearchAdapter.Section.HOT, title, keywords));
    }

    private void onItemClick(Object data, SearchAdapter.ClickItemType type) {
        switch (type) {
            case HISTORY_WORD:
                // Chips may hand over either a SearchKeyword or a String, so both are reduced to
                // the word.
                String word = data instanceof SearchKeyword ? ((SearchKeyword) data).getWord() : String.valueOf(data);
                inputView.setText(word);
                search(word);
                break;
            case TAG_CHANGE:
                inputView.setText(String.valueOf(data));
                search(String.valueOf(data));
                break;
            case RECOMMEND_MORE:
                if (!DeviceUtils.isOnline()) {
                    ToastHelper.showShort(R.string.txt_network_exception);
                } else if (mPresenter != null) {
                    showLoading();
                    // Asks for the batch after the one the header shows, for example page 1 then
                    // 2. resultSearch then builds a new header holding the returned currentPage.
                    mPresenter.requestSearch(SEARCH_TYPE_BOOK, adapter.getKeyword(), ((SearchAdapter.RecommendHolder) data).getPage() + 1);
                }
                break;
            case RESULT_BOOK:
            case RECOMMEND_BOOK:
                SearchBookItem item = (SearchBookItem) data;
                // Counts opened books for tracking before leaving for the detail page.
                adapter.addReadCount();
                IntentNavigator.openBookDetailWithTrack(this, item.getBookId(), item.getName(), item.getAuthor(),
                        "search_results");
                break;
            default:
                break;
        }
    }

    @Override
    public void resultSearch(boolean isSuccess, String query, int total, int currentPage, int searchType,
                             List<SearchBookItem> list, SearchTagInfo searchTagInfo,
                             SearchNoResultRecommendInfo searchNoResultRecommendInfo) {
        dismissLoading();
        // Answers are matched by query text. If "b" is searched after "a", a late answer for "a"
        // is dropped here, after loading was already dismissed.
        if (!TextUtils.equals(query, adapter.getKeyword())) {
            // an answer to an older search
            return;
        }
        if (!isSuccess) {
            // A failure empties the list rather than keeping old rows.
            adapter.setItems(null);
            ToastHelper.showShort("搜索失败，请稍后再试");
            return;
        }
        List<Object> items = new ArrayList<>();
        // No books: a "not found" header, then, if the server sent them, its hot words and
        // recommended books under an "another batch" header.
        if (list == null || list.isEmpty()) {
            items.add(new SearchAdapter.Section(SearchAdapter.Section.RESULT, "没有找到“" + query + "”相关的书籍", null));
            if (searchNoResultRecommendInfo != null) {
                addHotWords(items, "大家都在搜", searchNoResultRecommendInfo.getHotWords());
                List<SearchBookItem> books = searchNoResultRecommendInfo.getBooks();
                if (books != null && !books.isEmpty()) {
                    items.add(new SearchAdapter.RecommendHolder("为你推荐", currentPage));
                    items.addAll(books);
                }
            }
        } else {
            // an author whose name matched is offered as the tag to search by
            if (searchTagInfo != null && searchTagInfo.getAuthors() != null && !searchTagInfo.getAuthors().isEmpty()
                    && !query.equals(searchTagInfo.getAuthors().get(0).getName())) {
                // Only the first author is offered, and not when it equals the query, since
                // tapping it would repeat the same search.
                adapter.setLabTags(searchTagInfo.getAuthors().get(0).getName());
            }
            // For example, total 12 gives a header saying 12 related books were found, followed by
            // the books.
            items.add(new SearchAdapter.Section(SearchAdapter.Section.RESULT, "共找到" + total + "本相关书籍", null));
            items.addAll(list);
        }
        adapter.setItems(items);
        EventTracker.getInstance().trackEvent("search_result", query, total);
    }

    @Override
    public void resultPostSuccess(int index, String content, long time, int score) {
    }

    @Override
    public void resultPostFail(String responseString) {
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void errorData(String errReason) {
        dismissLoading();
    }

    /**
     * Only the network error shows a toast; the other error callbacks just dismiss loading.
     */
    @Override
    public void NetWorkError() {
        dismissLoading();
        ToastHelper.showShort(R.string.txt_network_exception);
    }

    @Override
    public void emptyData() {
        dismissLoading();
    }
}
