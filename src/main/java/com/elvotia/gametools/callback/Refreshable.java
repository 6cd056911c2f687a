/*
 * Declares one no-argument void callback, refresh, whose effect each implementer defines.
 */
package com.elvotia.gametools.callback;

public interface Refreshable {

	public void refresh();
}
