package com.elvotia.gametools.callback;

/**
 * Lifecycle contract for a component that is prepared, started and stopped; isReady and isRunning
 * report those states.
 */
public interface StateCallback {

	public void start();

	public boolean isRunning();
	
	public void prepare();
	
	public boolean isReady();
	
	public void stop();
}
