/*
 * Drives the My games tab through Robolectric. Packages put into the package manager and
 * ApplicationStore become list rows, and the count text and empty hint follow them. A simulated
 * pull, or a tap on the empty layout, reloads the list, and a row tap swaps in SameView. The title
 * bar menu runs the update check and opens LoginActivity and AboutActivity, which in turn opens
 * DeclareActivity. Loading runs in the background, so each check polls with StandIns.await while
 * the main looper runs. The game cache is emptied before every test and the server is stopped
 * after it.
 */
package com.elvotia.gametools;

import static com.elvotia.gametools.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.db.SultGame;
import com.elvotia.gametools.fragment.MainFragment;
import com.elvotia.gametools.fragment.SameView;
import com.elvotia.gametools.store.ApplicationStore;
import com.elvotia.gametools.view.AboutActivity;
import com.elvotia.gametools.view.DeclareActivity;
import com.elvotia.gametools.view.LoginActivity;
import com.elvotia.gametools.view.StartupActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Jobs 3 and 4: My games (list, count, empty hint, pull, tap), its menu, About and Declare. */
@RunWith(HostRunner.class)
public class MyGamesTest {

	@Before
	public void clearGameCache() throws Exception {
		// the database helper is static: drop games cached by earlier tests, so the list is fetched
		Dao<SultGame, Integer> cache = DatabaseManager.getHelper().getSultGameDao();
		cache.delete(cache.queryForAll());
	}

	/**
	 * Runs after every test, including those that never call StandInServer.start, so a server
	 * started by emptyHintThenATapOnItReloads does not outlive that test.
	 */
	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/**
	 * If the id is missing from the shown screen, findViewById gives null and this throws; if the
	 * view is not a TextView, the cast throws.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The activity that the last tap started, shown. */
	static Activity opened() throws Exception {
		// getNextStartedActivity takes the oldest started intent not yet read, so each call
		// consumes one and the calls must follow the taps in order; with none pending it gives
		// null and the next line throws.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The class comes from the intent's explicit component name, so only explicit intents can
		// be followed this way.
		Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, post-create, resume and visible, so the returned activity has
		// its views ready to be read and tapped.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	@Test
	public void listsTheCatalogueGamesOfInstalledAppsPullsAndOpensTheTappedOne() throws Exception {
		// The expected count of 2 below needs two of these three packages to be listed as games
		// and the notes app to be left out.
		Launcher.install(Launcher.GAME, "Example Game");
		Launcher.install("com.example.racer", "Road Racer");
		Launcher.install("org.other.notes", "Notes");
		ApplicationStore.getInstance().reload(); // as StartupActivity does (skipped on a later start in this JVM)
		MainFragment main = Launcher.startApp();
		// The count text is filled after a background load, so it is polled rather than read once.
		await(() -> text(main, R.id.sf_count_text).equals("2"));
		// PullToRefreshListView wraps the real ListView; positions used below are on that inner
		// list, where the pull header takes position 0.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.app_list)).getRefreshableView();
		assertEquals(View.GONE, main.findViewById(R.id.apps_null_layout).getVisibility());

		// Installed after the first load, so Tiny Farm can only appear if the pull gesture
		// triggers a reload.
		Launcher.install("com.example.farm", "Tiny Farm");
		View pull = main.findViewById(R.id.app_list);
		// Every event shares one down time, as a single gesture needs, and event times grow with y
		// so the moves read as a drag.
		long t = SystemClock.uptimeMillis();
		// Touch-down at y 20, then moves from 40 to 400 in steps of 20: 19 events dragging 380
		// pixels. Releasing such a drag must start a refresh, which the awaited count of 3
		// confirms.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int y = 40; y <= 400; y += 20) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
		await(() -> text(main, R.id.sf_count_text).equals("3"));

		// row 0 is the pull header; the games are sorted
		String second = ((SultGame) list.getItemAtPosition(2)).getAppName();
		// The click is at list position 2, yet SameView is expected to receive pos 1, one less
		// because of the header row.
		list.performItemClick(list.getChildAt(2), 2, 2);
		// The fragment swap is committed later, so the container is polled until it holds
		// SameView.
		await(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SameView);
		assertEquals(1, main.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getInt("pos"));
		assertEquals(second, text(main, R.id.title_text));
	}

	@Test
	public void emptyHintThenATapOnItReloads() throws Exception {
		ApplicationStore.getInstance().reload(); // no game installed
		StandInServer.start();
		// The full startup path runs here instead of Launcher.startApp, and the main screen is
		// built from the intent that StartupActivity starts.
		Robolectric.buildActivity(StartupActivity.class).setup();
		// A one-element array lets the lambda keep the intent it finds, because captured locals
		// must be effectively final.
		Intent[] next = {null};
		// The assignment inside the condition stores the intent on the same poll that finds it.
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// Built from that same intent, so any extras StartupActivity puts on it reach
		// MainFragment.
		MainFragment main = Robolectric.buildActivity(MainFragment.class, next[0]).setup().get();
		await(() -> main.findViewById(R.id.apps_null_hint_layout).getVisibility() == View.VISIBLE);
		assertEquals("0", text(main, R.id.sf_count_text));
		assertEquals(main.getString(R.string.my_game_nonexist), text(main, R.id.list_empty_hint));

		// Installed while the hint is showing; only a reload triggered by the tap below can find
		// it.
		Launcher.install("com.example.farm", "Tiny Farm");
		main.findViewById(R.id.apps_null_layout).performClick();
		await(() -> text(main, R.id.sf_count_text).equals("1"));
		// Once the reload finds one game, the hint is hidden again.
		assertEquals(View.GONE, main.findViewById(R.id.apps_null_hint_layout).getVisibility());
	}

	@Test
	public void menuChecksUpdateOpensLoginAndAboutThenDeclare() throws Exception {
		MainFragment main = Launcher.startApp();
		main.findViewById(R.id.right_btn).performClick();
		// The menu opens as a popup window, whose content view is taken from the shadow
		// application's latest popup.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.more_check_update).performClick();
		// The update check answers asynchronously with a toast, so the latest toast's text is
		// polled until it matches.
		await(() -> "程序已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		menu.findViewById(R.id.more_userinfo).performClick(); // logged out
		// This consumes the intent started by the tap above.
		Activity login = opened();
		assertTrue(login instanceof LoginActivity);
		// enter_way is read with default 0, so a missing extra fails against 57345.
		assertEquals(57345, login.getIntent().getIntExtra("enter_way", 0));

		menu.findViewById(R.id.more_about_us).performClick();
		Activity about = opened();
		assertTrue(about instanceof AboutActivity);
		about.findViewById(R.id.declare_btn).performClick();
		// The declare button starts DeclareActivity, which opened reads as the next started
		// activity.
		assertTrue(opened() instanceof DeclareActivity);
	}
}
