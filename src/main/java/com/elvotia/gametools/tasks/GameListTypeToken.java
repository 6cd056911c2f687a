/*
 * Captures the generic type List<SultGame> through a Gson TypeToken subclass, so that getType()
 * returns it at runtime.
 */
package com.elvotia.gametools.tasks;

import com.google.gson.reflect.TypeToken;
import com.elvotia.gametools.db.SultGame;

import java.util.List;

class GameListTypeToken extends TypeToken<List<SultGame>> {

	final GameListTask gameListTask;

	GameListTypeToken(GameListTask task) {
		super();
		gameListTask = task;
	}
}
