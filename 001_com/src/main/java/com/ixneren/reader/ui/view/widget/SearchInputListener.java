package com.ixneren.reader.ui.view.widget;

/**
 * Hears a search bar: each change of the typed text, and the search the user submits.
 */
public interface SearchInputListener {

    void onSearch(String key);

    void onSearchTextChanged(String key);
}
