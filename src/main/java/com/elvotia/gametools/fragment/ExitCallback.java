/*
 * Declares a single no-argument callback that implementations use to carry out an exit.
 */
package com.elvotia.gametools.fragment;

public interface ExitCallback {

	void exit();
}
