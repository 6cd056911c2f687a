/*
 * Clears search history on click: it loads every stored row and deletes them in one call, then
 * empties the shown list and refreshes its adapter. A SQLException is printed, and the shown list
 * is left untouched.
 */
package com.elvotia.gametools.fragment;

import android.view.View;

import com.j256.ormlite.dao.Dao;
import com.elvotia.gametools.db.DatabaseManager;

import java.sql.SQLException;

class SearchHistoryClearListener implements View.OnClickListener {
    
    final SearchView searchView;

    SearchHistoryClearListener(SearchView searchView) {
        this.searchView = searchView;
    }

    public void onClick(View v) {
        try {
            Dao searchHisDao = DatabaseManager.getHelper().getSearchHistoryDao();
            searchHisDao.delete(searchHisDao.queryForAll());
            searchView.historyList.clear();
            searchView.searchHistoryAdapter.notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
