/*
 * Handles taps on the game view's menu. It first hides the menu, then acts on the tapped item's
 * id: it opens user info, checks for updates, starts the Umeng feedback screen, or opens
 * AboutActivity.
 */
package com.elvotia.gametools.fragment;

import android.content.Intent;
import android.view.View;

import com.umeng.fb.FeedbackAgent;
import com.elvotia.gametools.view.AboutActivity;

class MyGameViewMenuClickListener implements View.OnClickListener {

	MyGameViewMenuClickListener(MyGameView view) {
		this.owner = view;
	}

	public void onClick(View v) {
		this.owner.showMenu(false, null);
		// Any id outside the four cases only closes the menu.
		switch (v.getId()) {
		case 2131099812:
			this.owner.doClickUserInfo();
			break;
		case 2131099813:
			this.owner.checkUpdate();
			break;
		case 2131099814:
			(new FeedbackAgent(this.owner.getActivity()))
					.startFeedbackActivity();
			break;
		case 2131099815:
			this.owner.startActivity(new Intent(this.owner.getActivity(), AboutActivity.class));
		}

	}

	final MyGameView owner;
}
