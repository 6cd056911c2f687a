package com.elvotia.gametools.view;

class BaseFragmentInitRunnable implements Runnable {

	final BaseFragmentActivity owner;
	
	BaseFragmentInitRunnable(BaseFragmentActivity owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner. loadInBackground();
	}
	
}
