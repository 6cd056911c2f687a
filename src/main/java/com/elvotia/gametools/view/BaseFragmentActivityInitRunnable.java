/*
 * Runs the owning activity's loadInBackground on the thread that initialize starts.
 */
package com.elvotia.gametools.view;

class BaseFragmentActivityInitRunnable implements Runnable {

	final BaseFragmentActivity owner;
	
	BaseFragmentActivityInitRunnable(BaseFragmentActivity owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner. loadInBackground();
	}
	
}
