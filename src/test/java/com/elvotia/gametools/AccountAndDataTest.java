/*
 * Host tests for account requests, my-games loading and the app database, each run with a server
 * started before the test and stopped after it. The login tests compare the token that UserSession
 * keeps with the one a later login returns, and check the reply to a wrong password or an
 * unreachable server. The games test installs packages, reloads the stores and waits on
 * SultGameStore's callback; the database test lists the tables in sqlite_master.
 */
package com.elvotia.gametools;

import static com.elvotia.gametools.StandIns.LOGIN;
import static com.elvotia.gametools.StandIns.REGISTER;
import static com.elvotia.gametools.StandIns.await;
import static com.elvotia.gametools.StandIns.install;
import static com.elvotia.gametools.StandIns.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.db.SultGame;
import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.store.ApplicationStore;
import com.elvotia.gametools.store.SultGameStore;

import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashSet;
import java.util.Set;

import server.StandInServer;

/** Accounts, my games and the database, through the app's own requests and stores. */
@RunWith(HostRunner.class)
public class AccountAndDataTest {

	@Before
	public void startServer() throws Exception {
		// Each test gets a newly started server, so accounts from one test do not carry into the
		// next.
		StandInServer.start();
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void registerThenLoginReturnsTheTokenUserSessionKeeps() throws Exception {
		// signIn leaves a token in UserSession, which must be nonempty and make isLogin true.
		StandIns.signIn("player@example.com");
		String kept = UserSession.loadToken().getToken();
		assertFalse(kept.isEmpty());
		assertTrue(UserSession.isLogin());

		Response login = post(LOGIN, "player@example.com", "secret1");
		assertNotNull(login);
		// A later login must return the very token kept after sign-in.
		assertEquals(kept, login.getOauthAccessToken().getToken());
		// The uid kept by UserSession must equal the uid the server holds for that account.
		assertEquals(StandInServer.account("player@example.com").get("uid").getAsString(), UserSession.loadToken().getUid());
	}

	@Test
	public void loginWithWrongPasswordGivesServerCode70002() throws Exception {
		// The account is registered first so only the password is wrong.
		post(REGISTER, "player@example.com", "secret1");
		Response login = post(LOGIN, "player@example.com", "wrong-one");
		// The test expects server code 70002 and no token in the response.
		assertEquals(70002, login.getResponseCode());
		assertNull(login.getOauthAccessToken());
	}

	@Test
	public void loginWithServerDownGivesTheCallbackNull() throws Exception {
		// Stopped inside the test, so post gets no reply; the @After stop runs again afterwards.
		StandInServer.stop();
		// With no server, the callback receives null instead of a Response.
		assertNull(post(LOGIN, "player@example.com", "secret1"));
	}

	@Test
	public void mineGamesMatchesInstalledAppsAgainstCatalogue() throws Exception {
		Dao<SultGame, Integer> cache = DatabaseManager.getHelper().getSultGameDao();
		cache.delete(cache.queryForAll()); // the database helper is static: drop games cached by earlier tests
		install("com.example.game");
		install("com.example.farm");
		// A third package that is not expected among the games, so two of the three should be
		// found.
		install("org.other.notes");
		ApplicationStore.getInstance().reload(); // as StartupActivity does
		SultGameStore store = SultGameStore.getInstance();
		boolean[] done = {false};
		// The callback only flips the flag that await polls.
		store.setCallback(() -> done[0] = true); // as MyGameView does
		// The cache was emptied above, so the store must report a reload is needed.
		assertTrue(store.needsReload());
		store.load();
		await(() -> done[0]);

		// Two games of the three installed packages.
		assertEquals(2, store.getGameCount());
		Set<String> found = new HashSet<String>();
		for (int i = 0; i < store.getGameCount(); i++) {
			found.add(store.getGame(i).getPackageName());
		}
		// The set comparison ignores the order the store returns.
		assertEquals(Set.of("com.example.game", "com.example.farm"), found);
		// The two found games were written to the game cache as well.
		assertEquals(2, cache.countOf()); // cached for a day
	}

	@Test
	public void databaseOpensAtVersion11WithItsTables() {
		SQLiteDatabase db = DatabaseManager.getHelper().getWritableDatabase();
		// The helper must open the database at schema version 11.
		assertEquals(11, db.getVersion());
		Set<String> tables = new HashSet<String>();
		// try-with-resources closes the cursor after the table names are read.
		try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[] {"table"})) {
			while (c.moveToNext()) {
				tables.add(c.getString(0));
			}
		}
		// containsAll allows extra tables, and the message shows the found set when the check
		// fails.
		assertTrue(tables.toString(), tables.containsAll(Set.of("backup", "sult_game", "search_history", "package",
				"archive", "upload_archive", "praise")));
	}
}
