package com.ixneren.reader.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * Search state shared by the search pages: the server's hot words, the first shown as the search
 * hint (with listeners that follow its changes), and the stored search history, which can be
 * cleared or folded away (a history listener redraws it).
 */
public class SearchManager {

    private static final String PREFS = "search_history";
    private static final String KEY_HISTORY = "history";
    private static final String KEY_HISTORY_HIDDEN = "history_hidden";
    private static final int MAX_HISTORY = 20;

    /**
     * Told when the hot word changes.
     */
    public interface HotWordListener {
        void onHotWordChanged(String hotWord);
    }

    private static SearchManager instance;

    private final List<HotWordListener> hotWordListeners = new ArrayList<>();
    private final List<String> hotWords = new ArrayList<>();
    private String hotWord = "";
    private Runnable historyListener;

    public static synchronized SearchManager getInstance() {
        if (instance == null) {
            instance = new SearchManager();
        }
        return instance;
    }

    private SearchManager() {
    }

    public String getHotWord() {
        return hotWord;
    }

    public List<String> getHotWords() {
        return new ArrayList<>(hotWords);
    }

    /**
     * Asks the server for the hot words; the first becomes the hot word and the listeners hear it.
     */
    public void loadHotWords() {
        HttpClient.<String>get(UrlManager.ApiEndpoints.searchHotWordsUrl().toString())
                .params("appName", "cxb")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            JSONArray data = object.optJSONArray("data");
                            if (object.optInt("code", -1) != 0 || data == null) {
                                return;
                            }
                            List<String> words = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                if (data.optString(i).length() > 0) {
                                    words.add(data.optString(i));
                                }
                            }
                            setHotWords(words);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    void setHotWords(List<String> words) {
        hotWords.clear();
        hotWords.addAll(words);
        hotWord = words.isEmpty() ? "" : words.get(0);
        for (HotWordListener listener : new ArrayList<>(hotWordListeners)) {
            listener.onHotWordChanged(hotWord);
        }
    }

    /** Told after the history is cleared or folded; null removes it. */
    public void setHistoryListener(Runnable listener) {
        historyListener = listener;
    }

    public void addHotWordListener(HotWordListener listener) {
        if (listener != null && !hotWordListeners.contains(listener)) {
            hotWordListeners.add(listener);
        }
    }

    public void removeHotWordListener(HotWordListener listener) {
        hotWordListeners.remove(listener);
    }

    /**
     * The stored keywords, the latest first.
     */
    public List<SearchKeyword> getHistory() {
        List<SearchKeyword> keywords = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && item.optString("word").length() > 0) {
                    keywords.add(new SearchKeyword(item.optString("word"), item.optLong("time")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keywords;
    }

    /**
     * Stores word as the latest keyword (a repeated word moves to the front), keeps at most
     * MAX_HISTORY keywords, and unfolds the history.
     */
    public void addHistory(String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        word = word.trim();
        JSONArray array = new JSONArray();
        try {
            JSONObject latest = new JSONObject();
            latest.put("word", word);
            latest.put("time", System.currentTimeMillis());
            array.put(latest);
            for (SearchKeyword keyword : getHistory()) {
                if (array.length() >= MAX_HISTORY) {
                    break;
                }
                if (!word.equals(keyword.getWord())) {
                    JSONObject item = new JSONObject();
                    item.put("word", keyword.getWord());
                    item.put("time", keyword.getTime());
                    array.put(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs().edit().putString(KEY_HISTORY, array.toString()).putBoolean(KEY_HISTORY_HIDDEN, false).apply();
    }

    public boolean isHistoryHidden() {
        return prefs().getBoolean(KEY_HISTORY_HIDDEN, false);
    }

    /**
     * Removes every stored keyword.
     */
    public void clearHistory() {
        prefs().edit().remove(KEY_HISTORY).apply();
        notifyHistory();
    }

    /**
     * Folds the history away; the keywords stay stored.
     */
    public void hideHistory() {
        prefs().edit().putBoolean(KEY_HISTORY_HIDDEN, true).apply();
        notifyHistory();
    }

    private void notifyHistory() {
        if (historyListener != null) {
            historyListener.run();
        }
    }

    /**
     * Drops the in-memory state (hot words and listeners); the stored history stays.
     */
    public void reset() {
        hotWord = "";
        hotWords.clear();
        hotWordListeners.clear();
        historyListener = null;
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
