/*
 * Routes title bar clicks for SearchView: the right button runs search() with the box's text, the
 * left one goes back through the activity, and any other view is ignored.
 */
package com.elvotia.gametools.fragment;

import android.view.View;

import com.elvotia.gametools.R;

class SearchViewClickListener implements View.OnClickListener {

    final SearchView searchView;
    
    SearchViewClickListener(SearchView searchView) {
        this.searchView = searchView;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                searchView.search();
                break;
            case R.id.left_btn:
                searchView.getActivity().onBackPressed();
                break;
        }
    }

}
