/*
 * Reruns a past search when a history row is tapped. The row's text becomes SearchView's keyword
 * and fills the search box, then doSearch loads page 1 of results for it.
 */
package com.elvotia.gametools.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.elvotia.gametools.db.SearchHistory;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    
    final SearchView searchView;
    
    SearchHistoryItemClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        SearchHistory s = (SearchHistory) parent.getItemAtPosition(position);
        searchView.searchContent = s.getSearchContent();
        searchView.setSearchEditText(searchView.searchContent);
        searchView.doSearch(searchView.searchContent);
    }
}
