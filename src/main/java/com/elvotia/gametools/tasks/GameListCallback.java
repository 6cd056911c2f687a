/*
 * Receives the loaded game list, or null when loading fails or returns nothing.
 */
package com.elvotia.gametools.tasks;

import com.elvotia.gametools.db.SultGame;

import java.util.List;

public interface GameListCallback {

    void onGamesLoaded(List<SultGame> data);

}
