/*
 * Callback that receives the index of the item just selected.
 */
package com.elvotia.gametools.fragment;

public interface SelectionListener {

	void onSelected(int pos);
}
