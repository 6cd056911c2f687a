/*
 * Keeps the manager view's tab indicator in step with its pager. Selecting page 0 puts the cursor
 * at x 0, and page 1 puts it at the view's offset. Each selection also swaps the two resource
 * colours between the myArchive and shareArchive labels.
 */
package com.elvotia.gametools.fragment;

import android.support.v4.view.ViewPager;

public class ManagerViewPageChangeListener implements ViewPager.OnPageChangeListener {

	public ManagerViewPageChangeListener(ManagerView v) {
		this.owner = v;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 leave the cursor and colours unchanged.
		switch (position) {
		case 0:
			this.owner.cursor.setX(0.0F);
			this.owner.myArchive.setTextColor(this.owner.getColor(2131296312));
			this.owner.shareArchive.setTextColor(this.owner.getColor(2131296302));
			break;
		case 1:
			this.owner.cursor.setX(this.owner.offset);
			this.owner.myArchive.setTextColor(this.owner.getColor(2131296302));
			this.owner.shareArchive.setTextColor(this.owner.getColor(2131296312));
		}

	}

	final ManagerView owner;
}
