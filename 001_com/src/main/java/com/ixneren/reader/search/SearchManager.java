package com.ixneren.reader.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.reader.ui.util.GlobalApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Search state shared by the search pages: the hot word shown as the search hint (with listeners
 * that follow its changes) and the stored search history, which can be cleared or folded away.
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
    private String hotWord = "";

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
    }

    /**
     * Folds the history away; the keywords stay stored.
     */
    public void hideHistory() {
        prefs().edit().putBoolean(KEY_HISTORY_HIDDEN, true).apply();
    }

    /**
     * Drops the in-memory state (hot word and listeners); the stored history stays.
     */
    public void reset() {
        hotWord = "";
        hotWordListeners.clear();
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
