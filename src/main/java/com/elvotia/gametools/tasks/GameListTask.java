/*
 * Fetches the server's game list for the given installed apps in the background, caches it in the
 * local SultGame table and hands it to the callback on the UI thread. A non-empty result replaces
 * every cached row, and each new row is stamped with the current time. An empty or null response
 * leaves the table alone, and it, like any exception, delivers null.
 */
package com.elvotia.gametools.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.j256.ormlite.dao.Dao;
import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.comm.core.HttpCommException;
import com.elvotia.gametools.comm.core.HttpProtocolClient;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.db.SultGame;
import com.elvotia.gametools.store.AppInfo;
import com.elvotia.gametools.utils.Clock;
import com.elvotia.gametools.utils.LogUtils;

import java.util.List;

public class GameListTask extends AsyncTask<String, Void, List<SultGame>> {

    private Context context = GlobalApplication.appContext;
    private List<AppInfo> packages;
    private GameListCallback callback;

    public GameListTask(List<AppInfo> packages, GameListCallback callback) {
        this.packages = packages;
        this.callback = callback;
    }

    @Override
    protected List<SultGame> doInBackground(String... params) {
        List<SultGame> data = null;
        try {
            data = requestGames();
            if (data != null && !data.isEmpty()) {
                Dao dao = DatabaseManager.getHelper().getSultGameDao();
                List<SultGame> oldGames = dao.queryForAll();
                // Old rows are removed before inserting, so the table holds only the latest list.
                dao.delete(oldGames);
                for (SultGame item : data) {
                    item.setDateTime(Clock.now().getTime());
                    dao.create(item);
                }
            } else {
                data = null;
            }
            return data;
        } catch (Exception e) {
            LogUtils.error("获取我的游戏异常", e);
            return null;
        }
    }

    private List<SultGame> requestGames() throws HttpCommException {
        HttpProtocolClient<List<AppInfo>, List<SultGame>> client = null;
        try {
            client = new HttpProtocolClient<List<AppInfo>, List<SultGame>>(context);
            // GameListTypeToken supplies the full List<SultGame> type so the client can decode the
            // generic reply.
            return client.request("https://backup.example:9082/archive/mineGames.action", packages, new GameListTypeToken(this)
                .getType());
        } finally {
            // The client is released even when the request throws.
            if (client != null) {
                client.release();
            }
        }
    }


    @Override
    protected void onPostExecute(List<SultGame> data) {
        this.onGamesResult(data);
    }

    protected void onGamesResult(List<SultGame> data) {
        // The callback is called without a null check, so it must be non-null.
        this.callback.onGamesLoaded(data);
    }

}
