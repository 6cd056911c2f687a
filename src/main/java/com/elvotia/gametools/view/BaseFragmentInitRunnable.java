/*
 * Calls the fragment's loadInBackground on whatever thread runs it.
 */
package com.elvotia.gametools.view;

class BaseFragmentInitRunnable implements Runnable {

	final BaseFragment fragment;
	
	BaseFragmentInitRunnable(BaseFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.loadInBackground();
	}
}
