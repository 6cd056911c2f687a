/*
 * Runs SearchView.search() when the keyboard sends its search action or an Enter key event, and
 * returns true to consume it. Any other action returns false, so default handling goes on; the
 * event can be null, hence the check.
 */
package com.elvotia.gametools.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    
    final SearchView searchView;

    SearchEditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchView.search();
            return true;
        }
        return false;
    }
}
