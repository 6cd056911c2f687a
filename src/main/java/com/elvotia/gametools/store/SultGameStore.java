/*
 * Holds the installed games known to the game database, as a sorted list plus a map by package
 * name, in one lazily created store. load matches stored game rows against installed apps unless
 * DatabaseManager.toCacheTime() is true. In that case a GameListTask delivers the list to
 * onGamesLoaded instead. reload refreshes the app list and hands its result to a ResultHandler.
 * Both paths end in the FinishListener given to setCallback.
 */
package com.elvotia.gametools.store;

import android.text.TextUtils;

import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.db.SultGame;
import com.elvotia.gametools.store.listener.FinishListener;
import com.elvotia.gametools.tasks.GameListCallback;
import com.elvotia.gametools.tasks.GameListTask;
import com.elvotia.gametools.utils.BackupPathUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SultGameStore implements GameListCallback {

	private static SultGameStore instance;
	ArrayList<SultGame> games;
	Map<String, SultGame> gamesByPackage;
	private boolean loaded;
	private GameListCallback loaderCallback;
	FinishListener callback;

	private SultGameStore() {
		games = new ArrayList<SultGame>();
		gamesByPackage = new HashMap<String, SultGame>();
		loaded = false;
		loaderCallback=new ResultHandler(this);
	}

	public static SultGameStore getInstance() {
		if (instance == null) {
			instance = new SultGameStore();
		}
		return instance;
	}

	public boolean needsReload() {
		// True before the first load, or whenever the database reports its cache time.
		return !loaded || DatabaseManager.toCacheTime();
	}

	public void load() {
		loaded = true;
		games.clear();
		gamesByPackage.clear();
		try {
			List<AppInfo> apps = ApplicationStore.getInstance().getApps();
			List<SultGame> dbGames = DatabaseManager.getHelper()
					.getSultGameDao().queryForAll();
			if (!DatabaseManager.toCacheTime()) {
				// Keeps a row only when an installed app has the same package name, ignoring case;
				// the icon comes from that app, and rootWay is set when the package is not
				// accessible.
				for (AppInfo p : apps) {
					for (SultGame gameInfo : dbGames) {
						if (p.getPackageName().equalsIgnoreCase(
								gameInfo.getPackageName())) {
							gameInfo.setIcon(p.getIcon());
							gameInfo.setRootWay(!isAccessible(gameInfo.getPackageName()));
							games.add(gameInfo);
							gamesByPackage.put(gameInfo.getPackageName(),
									gameInfo);
						}
					}
				}
				Collections.sort(games);
				// On this path the listener is called synchronously, before load returns.
				callback.onFinish();
			} else {
				// The lists were cleared above, so the additions made by onGamesLoaded start from
				// empty.
				new GameListTask(apps, this).execute();
			}
		} catch (SQLException e) {
			// A database error is printed and the listener is not called.
			e.printStackTrace();
		}
	}

	public void reload() {
		ApplicationStore.getInstance().refresh();
		List<AppInfo> apps = ApplicationStore.getInstance().getApps();
		new GameListTask(apps, loaderCallback).execute();
	}
	
	public void setCallback(FinishListener listener ){
		callback=listener;
	}

	final boolean isAccessible(String packageName) {
		if(TextUtils.isEmpty(packageName))
			return false;
		return BackupPathUtils.isAccessible(GlobalApplication.appContext,packageName);
	}

	@Override
	public void onGamesLoaded(List<SultGame> gamesInfo) {
		// Unlike ResultHandler, this adds to the lists without clearing them, and a null result
		// still reaches onFinish.
		if (gamesInfo != null) {
			// 只保留本机已安装的游戏
			for (AppInfo p : ApplicationStore.getInstance().getApps()) {
				for (SultGame gameInfo : gamesInfo) {
					if (p.getPackageName().equalsIgnoreCase(
							gameInfo.getPackageName())) {
						gameInfo.setIcon(p.getIcon());
						gameInfo.setRootWay(!isAccessible(gameInfo.getPackageName()));
						games.add(gameInfo);
						gamesByPackage.put(gameInfo.getPackageName(), gameInfo);
					}
				}
			}
			Collections.sort(games);
		}
		callback.onFinish();
	}

	public SultGame getGame(int position) {
		return games.get(position);
	}

	public int getGameCount() {
		return games.size();
	}

	public SultGame getGameByPackage(String packageName) {
		return gamesByPackage.get(packageName);
	}

}
