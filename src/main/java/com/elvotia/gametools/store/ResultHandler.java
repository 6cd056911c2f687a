/*
 * Receives game lists from the background load started by SultGameStore.reload and writes them
 * into that store.
 */
package com.elvotia.gametools.store;

import com.elvotia.gametools.db.SultGame;
import com.elvotia.gametools.tasks.GameListCallback;

import java.util.Collections;
import java.util.List;

class ResultHandler implements GameListCallback{

	final SultGameStore owner;

	ResultHandler(SultGameStore store) {
		owner = store;
	}

	@Override
	public void onGamesLoaded(List<SultGame> gamesInfo) {
		// A null or empty result leaves the store's current games unchanged; otherwise both
		// collections are rebuilt from installed matches only.
		if (gamesInfo != null&&gamesInfo.size()!=0) {
			owner.games.clear();
			owner.gamesByPackage.clear();
			// 只保留本机已安装的游戏
			for (AppInfo p : ApplicationStore.getInstance().getApps()) {
				for (SultGame gameInfo : gamesInfo) {
					if (p.getPackageName().equalsIgnoreCase(
							gameInfo.getPackageName())) {
						gameInfo.setIcon(p.getIcon());
						gameInfo.setRootWay(!owner.isAccessible(gameInfo.getPackageName()));
						owner.games.add(gameInfo);
						owner.gamesByPackage.put(gameInfo.getPackageName(), gameInfo);
					}
				}
			}
			Collections.sort(owner.games);
		}
		// Runs in both cases, so the store's listener has to be set first.
		owner.callback.onFinish();
	}
}
