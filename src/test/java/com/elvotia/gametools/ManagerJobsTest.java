/*
 * Exercises the Manager tab's two pages through the real MainFragment: My archives (page 0) and
 * Local backups (page 1), covering listing, tab switching, edit mode, deletion and the refusal to
 * edit while a download runs. Each test calls start, which launches the app and waits until
 * sf_count_text reads "2". It then empties the pending-upload and backup tables and signs a user
 * in, and the test uploads archives through StandIns. Pages are found through the ViewPager's
 * fragment tags. tap pauses after each click so the bottom bar's debounce accepts the next one,
 * and the @After hook stops StandInServer.
 */
package com.elvotia.gametools;

import static com.elvotia.gametools.Launcher.GAME;
import static com.elvotia.gametools.StandIns.await;
import static com.elvotia.gametools.StandIns.signIn;
import static com.elvotia.gametools.StandIns.upload;
import static com.elvotia.gametools.StandIns.uploadService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotia.gametools.backup.ArchiveManager;
import com.elvotia.gametools.backup.DownloadDispatcher;
import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.download.DownloadListener;
import com.elvotia.gametools.download.DownloadTask;
import com.elvotia.gametools.fragment.MainFragment;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.info.ArchiveEntryInfo;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.upload.UArchiveBean;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import server.StandInServer;

/** Job 10: the Manager tab, My archives and Local backups. */
@RunWith(HostRunner.class)
public class ManagerJobsTest {
	/**
	 * Each test's upload files go in a fresh folder that is removed after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	private static void idle() {
		// Runs the main looper's queued tasks, so posted UI updates apply before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app from its launcher with the user signed in and the tables this job counts empty. */
	private MainFragment start(String user) throws Exception {
		MainFragment main = Launcher.startApp();
		// Waits until startup has shown its count before the tables are cleared.
		await(() -> "2".contentEquals(((TextView) main.findViewById(R.id.sf_count_text)).getText()));
		Dao<UArchiveBean, Integer> pending = DatabaseManager.getHelper().getUArchiveDao();
		// Each table is emptied by deleting every row its query returns.
		pending.delete(pending.queryForAll());
		Dao<BackupBean, Integer> backups = DatabaseManager.getHelper().getBackupDao();
		backups.delete(backups.queryForAll());
		// Sign-in comes last, so UserSession holds this user's token when the test reads its uid.
		signIn(user);
		return main;
	}

	/** The list of the Manager's page 0 (My archives) or 1 (Local backups). */
	static ListView page(MainFragment main, int n) {
		// The page's list is a PullToRefreshListView, and rows reads the plain ListView inside it.
		return ((PullToRefreshListView) pageView(main, n).findViewById(R.id.my_archive_list)).getRefreshableView();
	}

	private static View pageView(MainFragment main, int n) {
		// Finds the page by the tag FragmentPagerAdapter gives it, android:switcher:<pager
		// id>:<position>; if no fragment has that tag, getView throws a NullPointerException.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + n).getView();
	}

	static void tap(MainFragment main, int id) throws InterruptedException {
		// Clicks and then idles, so the handler's posted work finishes before the sleep.
		main.findViewById(id).performClick();
		idle();
		// the bottom bar's 100 ms debounce, as a user's taps
		Thread.sleep(110);
	}

	/** Enters edit mode, selects all, deletes and confirms on the page's dialog. */
	private static void deleteAll(MainFragment main, int page) throws InterruptedException {
		// right_btn enters edit mode and title_right_text selects every row, as the first test
		// checks.
		tap(main, R.id.right_btn);
		tap(main, R.id.title_right_text);
		// The delete button belongs to the page's own view, so it is looked up through pageView.
		pageView(main, page).findViewById(R.id.my_archive_delete).performClick();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
	}

	private static List<View> rows(ListView list) {
		List<View> rows = new java.util.ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only children that have a settings_name view count as archive rows, which skips any
			// other list children.
			if (list.getChildAt(i).findViewById(R.id.settings_name) != null) {
				rows.add(list.getChildAt(i));
			}
		}
		return rows;
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.settings_name)).getText().toString();
	}

	private static String title(MainFragment main) {
		return ((TextView) main.findViewById(R.id.title_text)).getText().toString();
	}

	private static List<JsonObject> archivesOf(String uid) {
		List<JsonObject> all = StandInServer.archives();
		// Filters the list from StandInServer.archives in place, keeping only entries whose uid
		// field equals the given user.
		all.removeIf(a -> !uid.equals(a.get("uid").getAsString()));
		return all;
	}

	@Test
	public void myArchivesShowTheUploadsAndDeleteOneOnTheServer() throws Exception {
		// Each test signs in a different user, so server archives can be told apart by uid.
		MainFragment main = start("keeper");
		String uid = UserSession.loadToken().getUid();
		upload(uploadService(), tmp.getRoot(), GAME, "Dragon hoard", "a".repeat(3000));
		// Only this second upload's local file is kept, to check later that deleting it removes
		// the file.
		File lap = upload(uploadService(), tmp.getRoot(), "com.example.racer", "Fast lap", "b".repeat(3000));
		tap(main, R.id.fragment_bottom_manage);
		ListView mine = page(main, 0);
		await(() -> rows(mine).size() == 2);
		// The newest upload comes first: Fast lap, uploaded second, heads the list.
		assertEquals("Fast lap", name(rows(mine).get(0)));
		assertEquals("Dragon hoard", name(rows(mine).get(1)));
		assertEquals("恢复", ((TextView) rows(mine).get(0).findViewById(R.id.settings_action)).getText().toString());

		// the tabs move the cursor and swap the colours
		TextView mineTab = main.findViewById(R.id.archive_mine);
		tap(main, R.id.archive_shared);
		// With the second tab active, the cursor sits half the pager's width across, within 1
		// pixel; e.g. a 480-pixel pager puts it at 240.
		assertEquals(main.findViewById(R.id.vPager).getWidth() / 2f, main.findViewById(R.id.cursor).getX(), 1f);
		// The inactive tab's text takes one colour and the active tab's another, as the assertion
		// after switching back checks.
		assertEquals(0xff9c9c9c, mineTab.getCurrentTextColor());
		tap(main, R.id.archive_mine);
		assertEquals(0f, main.findViewById(R.id.cursor).getX(), 0f);
		assertEquals(0xfff87132, mineTab.getCurrentTextColor());

		// edit mode: enter, select all, cancel
		tap(main, R.id.right_btn);
		assertEquals("选择存档", title(main));
		CheckBox box = rows(mine).get(0).findViewById(R.id.settings_checkbox);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertFalse(box.isChecked());
		tap(main, R.id.title_right_text);
		assertTrue(((CheckBox) rows(mine).get(0).findViewById(R.id.settings_checkbox)).isChecked());
		// title_left_text cancels edit mode, restoring the title and hiding the checkboxes.
		tap(main, R.id.title_left_text);
		assertEquals("存档管理", title(main));
		assertEquals(View.GONE, rows(mine).get(0).findViewById(R.id.settings_checkbox).getVisibility());

		// delete one: gone on the server, from the list and its local file
		tap(main, R.id.right_btn);
		// Only the first row, Fast lap, is ticked before the delete.
		rows(mine).get(0).findViewById(R.id.settings_checkbox).performClick();
		pageView(main, 0).findViewById(R.id.my_archive_delete).performClick();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Once the list drops to one row, the server must hold only this user's other archive.
		await(() -> rows(mine).size() == 1);
		assertEquals(1, archivesOf(uid).size());
		assertEquals("Dragon hoard", archivesOf(uid).get(0).get("title").getAsString());
		assertEquals("Dragon hoard", name(rows(mine).get(0)));
		// The deleted archive's local file, as returned by upload, is removed too.
		assertFalse(lap.exists());
		assertEquals("存档管理", title(main));

		// leaving the tab and coming back shows the pages again
		tap(main, R.id.fragment_bottom_mygame);
		tap(main, R.id.fragment_bottom_manage);
		// page(main, 0) is looked up again rather than reusing mine, because leaving the tab and
		// returning can rebuild the pages.
		await(() -> rows(page(main, 0)).size() == 1);
	}

	@Test
	public void editModeRefusedWhileADownloadRunsThenRestoreOffered() throws Exception {
		MainFragment main = start("fetcher");
		String uid = UserSession.loadToken().getUid();
		upload(uploadService(), tmp.getRoot(), GAME, "Dragon hoard", "a".repeat(3000));
		// as on another device: the archive is on the server only
		for (ArchiveBean local : new ArchiveManager().queryArchivesByUid(uid)) {
			new ArchiveManager().deleteArchive(local.getId());
		}
		tap(main, R.id.fragment_bottom_manage);
		ListView mine = page(main, 0);
		await(() -> rows(mine).size() == 1);
		// the refresh broadcast reloads the list
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.renveno.refresh.notice.action"));
		// Waits until the reloaded row shows settings_primary, whose click below starts the
		// download.
		await(() -> rows(mine).size() == 1 && rows(mine).get(0).findViewById(R.id.settings_primary).getVisibility() == View.VISIBLE);

		// the download is held at its start while edit mode is asked for
		CountDownLatch hold = new CountDownLatch(1);
		// A one-slot array lets the anonymous listener set the flag that the await lambda reads.
		boolean[] done = {false};
		DownloadListener holder = new DownloadListener() {
			// onStart blocks on the latch until the test counts it down, so the download is still
			// running when edit mode is requested.
			public void onStart() {
				try {
					hold.await();
				} catch (InterruptedException e) {
				}
			}

			public void onFailure(String error) {
			}

			public void onProgress(DownloadTask task) {
			}

			public void onComplete(DownloadTask task) {
				done[0] = true;
			}
		};
		DownloadDispatcher.getInstance(main).addListener(holder);
		rows(mine).get(0).findViewById(R.id.settings_primary).performClick();
		// Adapter item 1 is used because the adapter's position 0 holds the list's header.
		await(() -> DownloadDispatcher.getInstance(main).queryDownload(
				((ArchiveEntryInfo) mine.getAdapter().getItem(1)).getArchiveBean()) != null);
		// While the download is held, entering edit mode is refused with a toast and the title
		// does not change.
		tap(main, R.id.right_btn);
		assertEquals("存档还没有下载完成", ShadowToast.getTextOfLatestToast());
		assertEquals("存档管理", title(main));
		// Releasing the latch lets the download complete; the listener is removed afterwards so it
		// cannot hold later downloads.
		hold.countDown();
		await(() -> done[0]);
		DownloadDispatcher.getInstance(main).removeListener(holder);
		// After completion the row shows settings_action, and the archive is stored locally again
		// as one row for this uid.
		await(() -> rows(mine).get(0).findViewById(R.id.settings_action).getVisibility() == View.VISIBLE);
		assertEquals(1, new ArchiveManager().queryArchivesByUid(uid).size());
	}

	@Test
	public void localBackupsShowADownloadedArchiveAndDeleteItsFile() throws Exception {
		MainFragment main = start("sharer");
		upload(uploadService(), tmp.getRoot(), GAME, "Dragon hoard", "a".repeat(3000));
		// downloaded from the Hot tab
		tap(main, R.id.fragment_bottom_hot);
		ListView hot = main.findViewById(R.id.lv_ponitcount);
		// Waits until a Hot-list row shows its action button; clicking the first one downloads
		// that archive.
		await(() -> hot.findViewById(R.id.archive_list_action) != null);
		hot.findViewById(R.id.archive_list_action).performClick();
		// The download ends as one backup in BackupStore, whose local path is then checked on
		// disk.
		await(() -> BackupStore.getInstance().getBackupCount() == 1);
		File file = new File(BackupStore.getInstance().getBackup(0).getLocalPath());
		assertTrue(file.exists());

		tap(main, R.id.fragment_bottom_manage);
		tap(main, R.id.archive_shared);
		ListView local = page(main, 1);
		await(() -> rows(local).size() == 1);
		assertEquals("Dragon hoard app", name(rows(local).get(0)));
		assertEquals("恢复", ((TextView) rows(local).get(0).findViewById(R.id.settings_action)).getText().toString());

		// deleteAll selects every row on page 1 and confirms, which removes the list row, the file
		// and the database row.
		deleteAll(main, 1);
		assertEquals(0, rows(local).size());
		assertFalse(file.exists());
		assertEquals(0, DatabaseManager.getHelper().getBackupDao().countOf());
		// An empty page shows the null_archive_info text in place of rows.
		assertEquals("还没有备份的存档", ((TextView) pageView(main, 1).findViewById(R.id.null_archive_info)).getText().toString());
		assertEquals("存档管理", title(main));
	}
}
