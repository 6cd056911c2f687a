package com.elvotia.gametools.view;

class HostInitRunnable implements Runnable {

	final BaseFragment host;
	
	HostInitRunnable(BaseFragment host) {
		this.host = host;
	}
	@Override
	public void run() {
		host. loadInBackground();		
	}
}
