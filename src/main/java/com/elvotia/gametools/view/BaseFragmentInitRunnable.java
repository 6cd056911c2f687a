package com.elvotia.gametools.view;

class BaseFragmentInitRunnable implements Runnable {

	final BaseFragment host;
	
	BaseFragmentInitRunnable(BaseFragment host) {
		this.host = host;
	}
	@Override
	public void run() {
		host. loadInBackground();		
	}
}
