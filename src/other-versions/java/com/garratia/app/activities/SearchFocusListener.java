/*
 * Collapses the search menu item and empties its query when the search field loses focus;
 * setQuery's false argument clears the text without submitting it. MainActivity attaches it to its
 * toolbar search.
 */
package com.garratia.app.activities;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MenuItem item;
    public final SearchView searchView;

    public SearchFocusListener(MenuItem item, SearchView searchView) {
        this.item = item;
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean selected) {
        if (!selected) {
            this.item.collapseActionView();
            this.searchView.setQuery("", false);
        }
    }
}
