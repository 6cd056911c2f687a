/*
 * Opens a SameView for the tapped game row, passing the index under the key pos, then reports the
 * same index to the game view's listener.
 */
package com.elvotia.gametools.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MyGameViewItemClickListener implements AdapterView.OnItemClickListener {

	MyGameViewItemClickListener(MyGameView view) {
		this.owner = view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one and clamps at 0: positions 0 and 1 both give 0, and position 5 gives 4.
		int pos = position - 1;
		if (pos <= 0) {
			pos = 0;
		}

		Bundle bundle = new Bundle();
		bundle.putInt("pos", pos);
		this.owner.toIntent(new SameView(), bundle);
		this.owner.listener.onSelected(pos);
	}

	final MyGameView owner;
}
