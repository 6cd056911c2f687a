package com.elvotia.gametools.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.t;

import java.util.List;

/**
 * Pager adapter that serves a fixed list of fragments. The list is kept by reference, not copied.
 */
class ManagerViewPagerAdapter extends t {

	public ManagerViewPagerAdapter(ManagerView view, m fm, List fragments) {
		super(fm);
		this.owner = view;
		this.fragments = fragments;
	}

	/**
	 * Returns the fragment at the given page position. Out-of-range positions throw from the list.
	 */
	@Override
	public Fragment a(int position) {
		return this.fragments.get(position);
	}

	/**
	 * The page count is the size of the fragment list.
	 */
	@Override
	public int b() {
		return this.fragments.size();
	}

	private List<Fragment> fragments;
	final ManagerView owner;
}
