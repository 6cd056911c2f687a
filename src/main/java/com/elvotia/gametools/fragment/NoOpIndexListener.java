package com.elvotia.gametools.fragment;

/**
 * Listener that does nothing. It stands in where no real callback is supplied.
 */
final class NoOpIndexListener implements OnIndexSelectedListener {

	public void onIndexSelected(int index) {
	}
}
