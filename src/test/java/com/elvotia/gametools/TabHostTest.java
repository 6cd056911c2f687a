/*
 * Checks the main screen's tab host. Launching shows My games, and each bottom-bar button swaps
 * the container's fragment and updates which button is selected and the title bar's right button.
 * Tapping a tab that is already shown, or from a page opened inside it, brings back or keeps that
 * tab's screen. Two Back presses within two seconds finish the activity, and a search link opens
 * SearchView on the link's word. shown settles the main looper and waits out the bar's debounce
 * before reading the container, so consecutive taps are not merged.
 */
package com.elvotia.gametools;

import static com.elvotia.gametools.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotia.gametools.fragment.BackupView;
import com.elvotia.gametools.fragment.HotView;
import com.elvotia.gametools.fragment.MainFragment;
import com.elvotia.gametools.fragment.ManagerView;
import com.elvotia.gametools.fragment.MyGameView;
import com.elvotia.gametools.fragment.SameView;
import com.elvotia.gametools.fragment.SearchView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import server.StandInServer;

/** Jobs 1 and 2: the launcher opens the tab host, the bottom bar, Back, the search link. */
@RunWith(HostRunner.class)
public class TabHostTest {

	/**
	 * Only the search link test starts the server.
	 */
	@After
	public void stopServer() {
		StandInServer.stop();
	}

	private static Fragment shown(MainFragment main) throws InterruptedException {
		// Idling first lets pending fragment transactions commit before the container is read.
		shadowOf(Looper.getMainLooper()).idle();
		// the next tap comes after the bar's 100 ms debounce, as a user's would
		Thread.sleep(110);
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void launcherOpensMyGamesAndTabsSwitch() throws Exception {
		MainFragment main = Launcher.startApp();
		assertTrue(shown(main) instanceof MyGameView);
		assertTrue(main.findViewById(R.id.fragment_bottom_mygame).isSelected());
		TextView right = main.findViewById(R.id.right_btn); // the title bar's button says what it does
		// The label is compared as-is; it changes with each tab, as the checks below show.
		assertEquals("菜单", right.getText().toString());

		main.findViewById(R.id.fragment_bottom_hot).performClick();
		assertTrue(shown(main) instanceof HotView);
		assertTrue(main.findViewById(R.id.fragment_bottom_hot).isSelected());
		assertFalse(main.findViewById(R.id.fragment_bottom_mygame).isSelected());
		assertEquals("搜索", right.getText().toString());
		main.findViewById(R.id.fragment_bottom_backup).performClick();
		assertTrue(shown(main) instanceof BackupView);
		main.findViewById(R.id.fragment_bottom_manage).performClick();
		assertTrue(shown(main) instanceof ManagerView);
		assertEquals("编辑", right.getText().toString());
		main.findViewById(R.id.fragment_bottom_mygame).performClick();
		assertTrue(shown(main) instanceof MyGameView);
	}

	@Test
	public void aTabShowsItsScreenFromAPageOpenedOnItFromItselfAndAgain() throws Exception {
		MainFragment main = Launcher.startApp();
		await(() -> games(main).getCount() > 2); // the pull header and the two games
		// Position 1 is the first game after the header; tapping it opens SameView inside My
		// games.
		games(main).performItemClick(games(main).getChildAt(1), 1, 1);
		assertTrue(shown(main) instanceof SameView);
		// Tapping My games while its own sub-page is shown returns to the list.
		main.findViewById(R.id.fragment_bottom_mygame).performClick();
		assertTrue(shown(main) instanceof MyGameView);
		// getChildCount counts the rows laid out, so this waits until the list is drawn again with
		// its header and games.
		await(() -> games(main).getChildCount() > 2);

		main.findViewById(R.id.fragment_bottom_hot).performClick();
		assertTrue(shown(main) instanceof HotView);
		main.findViewById(R.id.fragment_bottom_hot).performClick();
		assertTrue("the tab shown keeps its screen", shown(main) instanceof HotView);
		// On the Hot tab the right button opens search.
		main.findViewById(R.id.right_btn).performClick();
		assertTrue(shown(main) instanceof SearchView);
		// Tapping Hot from SearchView brings back HotView itself.
		main.findViewById(R.id.fragment_bottom_hot).performClick();
		assertTrue(shown(main) instanceof HotView);
		main.findViewById(R.id.fragment_bottom_backup).performClick();
		assertTrue(shown(main) instanceof BackupView);
		main.findViewById(R.id.fragment_bottom_hot).performClick();
		assertTrue(shown(main) instanceof HotView);
		main.findViewById(R.id.fragment_bottom_mygame).performClick();
		assertTrue(shown(main) instanceof MyGameView);
		await(() -> games(main).getChildCount() > 2);
	}

	/** My games' list. */
	static ListView games(MainFragment main) {
		return ((PullToRefreshListView) main.findViewById(R.id.app_list)).getRefreshableView();
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainFragment main = Launcher.startApp();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// A first press only warns, so the activity stays open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		// Advances the main looper's clock by 2.1 s, past the two-second window, so the next press
		// counts as a first press again.
		ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse("a press after 2 s asks again", main.isFinishing());
		// This press falls within the window of the one before it, so the activity finishes.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void searchLinkOpensSearchOnItsWord() throws Exception {
		StandInServer.start();
		// The word goes in the link's query under AppConstants.SEARCH_KEY, and the test expects it
		// to end up in the search field.
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("mzw://gsvsearch?" + AppConstants.SEARCH_KEY + "=racer"));
		MainFragment main = Robolectric.buildActivity(MainFragment.class, link).setup().get();
		Fragment f = shown(main);
		assertTrue(f instanceof SearchView);
		// Checks the word taken from the link, not the search results.
		assertEquals("racer", ((SearchView) f).getSearchEditText());
	}
}
