/*
 * Acts on the Umeng update-check status. Status 0 shows the update dialog with the returned info.
 * Statuses 1 to 3 each show a short toast: already up to date, checks only on Wi-Fi, or connection
 * timed out. Any other status does nothing.
 */
package com.elvotia.gametools.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class MyGameViewUpdateListener implements UmengUpdateListener {

	MyGameViewUpdateListener(MyGameView gameView) {
		this.owner = gameView;
	}

	public void onUpdateReturned(int statusCode, UpdateResponse updateInfo) {
		switch (statusCode) {
		case 0:
			UmengUpdateAgent.showUpdateDialog(this.owner.getActivity(),
					updateInfo);
			break;
		case 1:
			Toast.makeText(this.owner.getActivity(), "程序已经是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this.owner.getActivity(), "仅在WIFI下检查更新", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this.owner.getActivity(), "连接超时,请检查您的网络环境", Toast.LENGTH_SHORT)
					.show();
		}

	}

	final MyGameView owner;
}
