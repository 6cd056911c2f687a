/*
 * Feeds the manager view's pager from a given list: the page count is the list size, and each
 * position returns the fragment at that index.
 */
package com.elvotia.gametools.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class ManagerViewPagerAdapter extends FragmentPagerAdapter {

	public ManagerViewPagerAdapter(ManagerView view, FragmentManager fm, List fragments) {
		super(fm);
		this.owner = view;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	/**
	 * Holds the caller's list itself rather than a copy, so getItem and getCount read whatever
	 * that list contains.
	 */
	private List<Fragment> fragments;
	final ManagerView owner;
}
