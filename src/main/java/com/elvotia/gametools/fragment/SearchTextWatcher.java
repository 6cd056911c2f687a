package com.elvotia.gametools.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the search box: once it is emptied, the history list comes back in place of the
 * results.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchView searchView;

    SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is true for both null and zero-length text, so clearing the box swaps
        // the lists back. Any non-empty text changes nothing here, so the results list stays as it
        // is while typing.
        if (TextUtils.isEmpty(s)) {
            searchView.searchList.setVisibility(View.GONE);
            searchView.searchHistoryList.setVisibility(View.VISIBLE);
        }
    }
}
