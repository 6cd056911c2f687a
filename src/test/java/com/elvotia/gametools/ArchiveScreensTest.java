package com.elvotia.gametools;

import static com.elvotia.gametools.StandIns.await;
import static com.elvotia.gametools.StandIns.signIn;
import static com.elvotia.gametools.StandIns.upload;
import static com.elvotia.gametools.StandIns.uploadService;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.db.SearchHistory;
import com.elvotia.gametools.fragment.MainFragment;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.store.SultGameStore;
import com.elvotia.gametools.ui.archive.DetailsActivity;
import com.elvotia.gametools.upload.ArchiveService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.dao.Dao;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StandInServer;

/** Jobs 5-8 through the screens: Hot, Search, a game's page and an archive's details. */
@RunWith(HostRunner.class)
public class ArchiveScreensTest {
	/**
	 * The toast shown when a list is dragged past its last page. Each paging check expects it
	 * after the second drag to the end.
	 */
	private static final String NO_MORE = "没有更多内容了";

	/**
	 * A new folder for each test holds the files given to the upload service.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		// Uploads go through the signed-in user, so a user is set before anything is sent.
		signIn("screens@example.com");
		// the database outlives a test: no history, likes or local archives from earlier ones
		clear(DatabaseManager.getHelper().getSearchHistoryDao());
		clear(DatabaseManager.getHelper().getPraiseDao());
		clear(DatabaseManager.getHelper().getBackupDao());
	}

	/**
	 * Deletes every row by querying them all and passing that list to delete. An empty table gives
	 * an empty list and removes nothing.
	 */
	private static <T> void clear(Dao<T, Integer> dao) throws Exception {
		dao.delete(dao.queryForAll());
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/** Uploads the titles, oldest first, as one game's archives. */
	private void uploads(String pkg, String... titles) throws Exception {
		// One service instance sends all the titles in order, so the last title is the newest
		// archive. Each title is also used as the archive's content.
		ServiceController<ArchiveService> service = uploadService();
		for (String title : titles) {
			upload(service, tmp.getRoot(), pkg, title, title);
		}
	}

	/**
	 * Builds n titles numbered from 1. For example ("Save", 3) gives "Save 1", "Save 2", "Save 3",
	 * and n of 0 gives an empty array.
	 */
	private static String[] numbered(String word, int n) {
		String[] titles = new String[n];
		for (int i = 0; i < n; i++) {
			titles[i] = word + " " + (i + 1);
		}
		return titles;
	}

	@Test
	public void hotShowsNewestFirstPagesOnAndOpensDetails() throws Exception {
		// Twenty-one archives fill one page of twenty with one left over, so the second page holds
		// exactly one.
		uploads(Launcher.GAME, numbered("Save", 21));
		MainFragment main = Launcher.startApp();
		main.findViewById(R.id.fragment_bottom_hot).performClick();
		idle();
		ListView list = (ListView) main.findViewById(R.id.lv_ponitcount);
		await(() -> titles(list).size() == 20);
		// Newest first, so the last upload, Save 21, heads the list.
		assertEquals(Arrays.asList("Save 21", "Save 20"), titles(list).subList(0, 2));
		assertEquals("the footer spinner", 1, list.getFooterViewsCount());

		// The first drag to the end loads the second page. Its single item is the oldest, Save 1,
		// at index 20.
		dragToEnd(list);
		await(() -> titles(list).size() == 21);
		assertEquals("Save 1", titles(list).get(20));
		// A further drag finds no more pages, and only the toast answers.
		dragToEnd(list);
		assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());

		// Returns to the top and idles so that row 0 is laid out again before it is tapped.
		list.setSelection(0);
		idle();
		list.getChildAt(0).findViewById(R.id.archive_list_item).performClick();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details intent carries the tapped SaveFile under the extra "data".
		assertEquals("Save 21", ((SaveFile) details.getSerializableExtra("data")).getTitle());
	}

	@Test
	public void searchFindsTheWordKeepsItInHistoryAndPages() throws Exception {
		Dao<SearchHistory, Integer> history = DatabaseManager.getHelper().getSearchHistoryDao();
		uploads(Launcher.GAME, numbered("Dragon", 21));
		// An archive of another package. The later search for "lap" shows that search covers all
		// games, not only the current one.
		uploads("com.example.racer", "Fast lap");
		MainFragment main = Launcher.startApp();

		// the search link reaches the running tab host (singleTask) and its word pages on
		ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("mzw://gsvsearch?" + AppConstants.SEARCH_KEY + "=dragon"))));
		// Lets the tab host handle the search link before the results list is read.
		idle();
		ListView results = (ListView) main.findViewById(R.id.search_content);
		await(() -> titles(results).size() == 20);
		dragToEnd(results);
		await(() -> titles(results).size() == 21);
		dragToEnd(results);
		assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());

		TextView box = (TextView) main.findViewById(R.id.search_edit);
		box.setText("lap");
		main.findViewById(R.id.right_btn).performClick();
		await(() -> titles(results).equals(Arrays.asList("Fast lap")));
		// Both searched words are stored in history in the order they were searched.
		assertEquals(Arrays.asList("dragon", "lap"), words(history.queryForAll()));

		// an emptied box shows the history again; a tap on a word searches it again
		box.setText("");
		// Idles so the cleared box can switch the history list back in before visibility is
		// checked.
		idle();
		ListView historyList = (ListView) main.findViewById(R.id.search_history_content);
		assertEquals(View.VISIBLE, historyList.getVisibility());
		assertEquals(View.GONE, results.getVisibility());
		// The history list shows the stored words and then a clear row as its last entry.
		assertEquals("[dragon][lap][清除搜索记录]", texts(historyList));
		// Tapping the first history word searches "dragon" again and writes it back into the box.
		historyList.performItemClick(historyList.getChildAt(0), 0, 0);
		await(() -> titles(results).size() == 20 && results.getVisibility() == View.VISIBLE);
		assertEquals("dragon", box.getText().toString());

		box.setText("");
		idle();
		// Child 2 is the clear row that follows the two words. Tapping it empties the table, and
		// only the clear row remains.
		historyList.getChildAt(2).performClick();
		idle();
		assertTrue(history.queryForAll().isEmpty());
		assertEquals("[清除搜索记录]", texts(historyList));
	}

	@Test
	public void gamePageListsOnlyItsArchivesStartsTheGameAndRestoresTheOriginal() throws Exception {
		uploads(Launcher.GAME, numbered("Hoard", 21));
		uploads("com.example.racer", "Fast lap");
		MainFragment main = Launcher.startApp();
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Registers the game's launcher activity so the start-game button has something to resolve
		// to.
		ComponentName game = new ComponentName(Launcher.GAME, Launcher.GAME + ".Main");
		pm.addActivityIfNotPresent(game);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(game, launcher);
		// the game's archive service shows on the device: after a pull to refresh the game is
		// reached without root
		ComponentName service = new ComponentName(Launcher.GAME, Launcher.GAME + ".ArchiveService");
		// A service answering the game's archive action marks the game as reachable without root
		// once the list is refreshed.
		pm.addServiceIfNotPresent(service);
		pm.addIntentFilterForService(service, new IntentFilter("action." + Launcher.GAME + ".mzwservice"));
		PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.app_list);
		ListView games = pull.getRefreshableView();
		await(() -> texts(games).contains("[Example Game]"));
		// A downward drag on the pull-to-refresh list triggers a refresh. The test waits for it to
		// end before reading the game's root flag.
		drag(pull, false);
		await(() -> !pull.isRefreshing());
		assertFalse(SultGameStore.getInstance().getGame(0).isRootWay());
		// The test expects the game's row at child 1 of the list.
		View row = games.getChildAt(1);
		assertTrue(texts(row).startsWith("[Example Game]"));
		games.performItemClick(row, 1, 0);
		idle();
		ListView list = (ListView) main.findViewById(R.id.same_file_content);
		await(() -> titles(list).size() == 20);
		dragToEnd(list);
		await(() -> titles(list).size() == 21);
		// Reversing the loaded titles gives back the upload order. This proves newest-first
		// ordering across both pages, and that the racer archive is excluded.
		assertEquals(Arrays.asList(numbered("Hoard", 21)).toString(), reversed(titles(list)).toString());
		// The restore button stays hidden while no local original of the game is recorded.
		assertEquals("no local original yet", View.GONE, main.findViewById(R.id.sf_backup_btn).getVisibility());

		main.findViewById(R.id.sf_start_game_btn).performClick();
		assertEquals(game, shadowOf(main).getNextStartedActivity().getComponent());

		// a local original of the game's own save, as a backup records it
		File original = new File(tmp.getRoot(), "original.gsv");
		// A one-entry zip stands in for a backup file. The restore writes its entry into the
		// game's data folder under the cache directory.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(original))) {
			zip.putNextEntry(new ZipEntry("save.txt"));
			zip.write("original".getBytes(StandardCharsets.UTF_8));
		}
		BackupBean bean = new BackupBean();
		bean.setPackageName(Launcher.GAME);
		bean.setVersionCode(1);
		bean.setLocalPath(original.getPath());
		bean.setType(1);
		DatabaseManager.getHelper().getBackupDao().create(bean);
		// Going back and reopening the game's page makes it read the new backup record, so the
		// restore button appears.
		main.findViewById(R.id.left_btn).performClick();
		idle();
		games.performItemClick(games.getChildAt(1), 1, 0);
		idle();
		View restore = main.findViewById(R.id.sf_backup_btn);
		assertEquals(View.VISIBLE, restore.getVisibility());
		restore.performClick();
		File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game/data/save.txt");
		await(saved::exists);
		assertEquals("original", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void detailsLikeCommentDownloadAndApply() throws Exception {
		// 100001 characters cycling a to z make the archive large enough that the details header
		// shows its size in kilobytes.
		char[] text = new char[100001];
		for (int i = 0; i < text.length; i++) {
			text[i] = (char) ('a' + i % 26);
		}
		// a game with no archive service: applying asks for root
		File gsv = upload(uploadService(), tmp.getRoot(), "com.example.racer", "Dragon hoard", new String(text));
		// Uploaded for the racer package, which has no archive service, so applying it later needs
		// root.
		DetailsActivity details = openDetailsFromHot();
		ListView list = ((PullToRefreshListView) details.findViewById(R.id.details_list)).getRefreshableView();
		await(() -> texts(list).contains("当前没有评论"));
		// The header's texts in view order, with the download count still zero.
		assertTrue(texts(list).startsWith("[Dragon hoard app][下载：0次][赞][][版本：1.0][100 kB]"));

		// like: stored locally and counted on the server
		details.findViewById(R.id.info_item_like_layout).performClick();
		// The like is counted on the server asynchronously, so the test waits for it.
		await(() -> archive().get("like").getAsInt() == 1);
		idle(); // the list rebinds, as before a user's next tap
		// The second tap must not add to the count. The sleep and idle give any stray request time
		// to land before the count is checked.
		details.findViewById(R.id.info_item_like_layout).performClick(); // a second tap counts nothing
		Thread.sleep(500);
		idle();
		assertEquals(1, archive().get("like").getAsInt());
		// The like is also stored locally, once, under the archive's server id in the sid column.
		assertEquals(1, DatabaseManager.getHelper().getPraiseDao().queryForEq("sid", archive().get("id").getAsInt()).size());

		// comment: login first, then through the comment dialog; an empty one is refused
		UserSession.setLogin(false);
		details.findViewById(R.id.details_toolbar_right).performClick();
		assertTrue(shadowOf(details).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
		UserSession.setLogin(true);
		// An empty comment is refused with a toast. The dialog stays open and nothing reaches the
		// server.
		Dialog dialog = comment(details, "");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertTrue(StandInServer.comments().isEmpty());
		// Each of the eleven comments is awaited before the next is sent, so they arrive in order.
		for (int c = 1; c <= 11; c++) {
			comment(details, "comment " + c);
			String shown = "[comment " + c + "]";
			await(() -> texts(list).contains(shown));
		}
		// Only the first page of ten comments is loaded: 1 header plus 10 comments plus 2 pull
		// layouts makes 13.
		assertEquals(1 + 10 + 2, list.getCount()); // header, one page, the pull layouts
		assertTrue(texts(list).contains("[评论(11)]"));
		// Upward pulls with pauses until the second page arrives, giving up after ten. Fourteen
		// means header, 11 comments and 2 layouts.
		for (int k = 0; k < 10 && list.getCount() < 14; k++) {
			drag(details.findViewById(R.id.details_list), true);
			SystemClock.sleep(600);
			idle();
		}
		assertEquals("the second page of comments", 14, list.getCount());

		// download with progress into local storage, then apply
		details.findViewById(R.id.details_toolbar_left).performClick();
		// The left button shows its downloading text at once and switches to the apply text when
		// the file has arrived.
		assertEquals("[下载中...]", texts(details.findViewById(R.id.details_toolbar_left)));
		await(() -> texts(details.findViewById(R.id.details_toolbar_left)).equals("[使用存档]"));
		// The downloaded file is recorded under the archive's id with 0 as the second argument,
		// and its bytes must match the uploaded file.
		BackupBean local = DatabaseManager.getMzwBackupBean(archive().get("id").getAsInt(), 0);
		assertArrayEquals(Files.readAllBytes(gsv.toPath()), Files.readAllBytes(Paths.get(local.getLocalPath())));
		await(() -> archive().get("downloadCount").getAsInt() == 1);
		details.findViewById(R.id.details_toolbar_left).performClick();
		idle();
		// Applying an archive of a game without an archive service shows the root-permission
		// dialog.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要Root权限才能处理存档"));
	}

	@Test
	public void serverDownLeavesTheListsEmptyAndSaysSo() throws Exception {
		uploads(Launcher.GAME, "Dragon hoard");
		MainFragment main = Launcher.startApp();
		main.findViewById(R.id.fragment_bottom_hot).performClick();
		idle();
		ListView hot = (ListView) main.findViewById(R.id.lv_ponitcount);
		await(() -> hot.getChildCount() > 0);
		hot.getChildAt(0).findViewById(R.id.archive_list_item).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		// The server is stopped only after the details intent is taken. The details screen
		// therefore opens with valid data but cannot reach the server.
		StandInServer.stop();

		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
		ListView list = ((PullToRefreshListView) details.findViewById(R.id.details_list)).getRefreshableView();
		// A failed comment load shows an error toast and leaves the empty-comments text in the
		// list.
		await(() -> "获取评论信息出错".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(list).contains("当前没有评论"));
		details.findViewById(R.id.details_toolbar_left).performClick();
		// A failed download returns the left button to its download text.
		await(() -> texts(details.findViewById(R.id.details_toolbar_left)).equals("[下载存档]"));
		details.finish();

		main.findViewById(R.id.right_btn).performClick();
		idle();
		((TextView) main.findViewById(R.id.search_edit)).setText("dragon");
		// The search still shows its results list, but with no titles.
		main.findViewById(R.id.right_btn).performClick();
		ListView results = (ListView) main.findViewById(R.id.search_content);
		await(() -> results.getVisibility() == View.VISIBLE);
		assertTrue(titles(results).isEmpty());
	}

	/** Taps the first row of Hot and opens the details screen it asks for. */
	private DetailsActivity openDetailsFromHot() throws Exception {
		// Starts the app, opens Hot and taps its first row. It then builds the details screen from
		// the intent that tap recorded, so the screen runs through setup rather than being left as
		// a started intent.
		MainFragment main = Launcher.startApp();
		main.findViewById(R.id.fragment_bottom_hot).performClick();
		idle();
		ListView list = (ListView) main.findViewById(R.id.lv_ponitcount);
		await(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.archive_list_item).performClick();
		return Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Opens the comment dialog from the right button and submits the text. */
	private static Dialog comment(Activity details, String text) {
		// Relies on the right button showing the comment dialog, which is then the latest dialog.
		// It returns the dialog so callers can check that a refused comment leaves it open.
		details.findViewById(R.id.details_toolbar_right).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.share_edit_text)).setText(text);
		dialog.findViewById(R.id.dialog_submit_button).performClick();
		return dialog;
	}

	private static JsonObject archive() {
		// The first archive on the server. Tests that use it upload a single archive.
		return StandInServer.archives().get(0);
	}

	private static void idle() {
		// Runs the tasks already queued on the main looper, so posted UI work is done before the
		// next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The titles of the archives a list holds. */
	private static List<String> titles(ListView list) {
		// Items that are not SaveFile objects are skipped. A list with no adapter yet gives an
		// empty list.
		List<String> titles = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof SaveFile) {
				titles.add(((SaveFile) item).getTitle());
			}
		}
		return titles;
	}

	private static List<String> reversed(List<String> list) {
		List<String> copy = new ArrayList<String>(list);
		Collections.reverse(copy);
		return copy;
	}

	private static List<String> words(List<SearchHistory> rows) {
		List<String> words = new ArrayList<String>();
		for (SearchHistory h : rows) {
			words.add(h.getSearchContent());
		}
		return words;
	}

	/** The texts of the visible text views under v, each in brackets. */
	private static String texts(View v) {
		// An invisible view contributes nothing, and neither does anything under it.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		// For example, a visible group holding two visible text views reading "a" and "b" gives
		// "[a][b]".
		if (v instanceof TextView) {
			return "[" + ((TextView) v).getText() + "]";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	/** Drags the list up a screen at a time until its last row shows, letting go at rest. */
	private static void dragToEnd(ListView list) {
		// At least one drag, then up to thirty more while the last row is still not visible, so a
		// list that never reaches its end stops after 31 drags.
		drag(list, true);
		for (int k = 0; k < 30 && list.getLastVisiblePosition() < list.getCount() - 1; k++) {
			drag(list, true);
		}
	}

	/** A finger drag across the view, up or down, held still before letting go. */
	private static void drag(View v, boolean up) {
		// For a view 1000 high dragged up, the finger starts at y 990 and moves 98 in each of ten
		// steps, ending at y 10. The 50 ms steps and the 200 ms hold before release leave little
		// velocity, so the lift reads as a release at rest rather than a fling. The looper is
		// idled after release so the list's response runs.
		long down = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, from = up ? v.getHeight() - 10 : 10, y = from;
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int s = 1; s <= 10; s++) {
			SystemClock.sleep(50);
			y = from + (up ? -s : s) * (v.getHeight() - 20) / 10f;
			v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
		}
		SystemClock.sleep(200);
		v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}
}
