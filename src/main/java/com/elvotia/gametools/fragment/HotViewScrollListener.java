/*
 * Drives paged loading for the hot list. It adds the footer once the list overflows the screen.
 * When scrolling stops at the end, it requests the next page while more remain; otherwise it shows
 * a no-more-content toast and removes the footer.
 */
package com.elvotia.gametools.fragment;

import android.widget.AbsListView;
import android.widget.Toast;

class HotViewScrollListener implements AbsListView.OnScrollListener {

	HotViewScrollListener(HotView view) {
		this.owner = view;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position of the last visible row: with 10 rows visible from position 5, this is 14.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		if (totalItemCount > visibleItemCount
				&& this.owner.backupList.getFooterViewsCount() <= 0) {
			this.owner.backupList.addFooterView(this.owner.footerView);
		}

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Matches only when the last visible position equals the adapter count, one past its last
		// item, and the list has come to rest.
		if (this.owner.isMore()
				&& this.lastVisibleItem == this.owner.mzwBackupAdapter
						.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			this.owner.requestNextPage();
		}

		if (!this.owner.isMore()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& this.lastVisibleItem == this.owner.mzwBackupAdapter
						.getCount()) {
			Toast.makeText(this.owner.getActivity(), "没有更多内容了", Toast.LENGTH_SHORT).show();
			this.owner.backupList.removeFooterView(this.owner.footerView);
		}

	}

	int lastVisibleItem;
	final HotView owner;

}
