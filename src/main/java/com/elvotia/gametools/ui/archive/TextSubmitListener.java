/*
 * Callback that receives the text a dialog accepted on submit.
 */
package com.elvotia.gametools.ui.archive;

public interface TextSubmitListener {

	void submit(String text);
}
