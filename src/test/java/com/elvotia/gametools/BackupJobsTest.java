/*
 * Exercises the Backup tab's backups, the upload service that sends them, and restores from the
 * Manager tab and a game's page. The game keeps its save in a data folder under the app's cache
 * directory. start() opens the app, writes a save and empties the pending-upload and backup
 * tables. backUp() walks a row's button through the archive editor, an optional root prompt and
 * the backup dialog, and runUpload() plays the service start that dialog asked for. The server is
 * stopped after every test; signIn sets the user whose archives are then looked up on the server
 * by uid.
 */
package com.elvotia.gametools;

import static com.elvotia.gametools.Launcher.GAME;
import static com.elvotia.gametools.StandIns.await;
import static com.elvotia.gametools.StandIns.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.DeadObjectException;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.archive.ArchiveServiceStub;
import com.archive.ExtractCallback;
import com.archive.RestoreCallback;
import com.archive.StandInGameService;
import com.elvotia.gametools.backup.ArchiveManager;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.fragment.MainFragment;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.ui.archive.BackupDialog;
import com.elvotia.gametools.upload.UArchiveBean;
import com.elvotia.gametools.upload.ArchiveService;
import com.elvotia.gametools.view.ArchiveEdit;
import com.elvotia.gametools.view.ArchiveProgressDialog;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.dao.Dao;
import com.jaldara.lib.savefile.domain.SaveFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StandInServer;

/** Jobs 9 and 11: the Backup tab, backup and upload, restore. */
@RunWith(HostRunner.class)
public class BackupJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final File gameData = new File(app.getCacheDir(), "game/data");

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/** The app from its launcher, once My games has loaded, with a save in the game's data folder. */
	private MainFragment start() throws Exception {
		MainFragment main = Launcher.startApp();
		// Waits until the count text reads 2, taken as My games having loaded, before the save and
		// tables are prepared.
		await(() -> "2".contentEquals(((TextView) main.findViewById(R.id.sf_count_text)).getText()));
		gameData.mkdirs();
		save("level 7");
		// the database outlives a test: no pending uploads or backup records of earlier ones
		Dao<UArchiveBean, Integer> pending = DatabaseManager.getHelper().getUArchiveDao();
		// Pending uploads and backup records persist in the database across tests, so both are
		// emptied here.
		pending.delete(pending.queryForAll());
		Dao<BackupBean, Integer> backups = DatabaseManager.getHelper().getBackupDao();
		backups.delete(backups.queryForAll());
		return main;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Backup tab's rows, once its scan has ended. */
	private static ListView backupTab(MainFragment main) throws Exception {
		// The tab is tapped only when its list is not in the view tree yet, so later calls reuse
		// the open tab.
		if (main.findViewById(R.id.local_game_list) == null) {
			main.findViewById(R.id.fragment_bottom_backup).performClick();
			idle();
		}
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.local_game_list)).getRefreshableView();
		// Waits for more than two child views, taken as the scan having added game rows.
		await(() -> list.getChildCount() > 2);
		return list;
	}

	private static View row(ListView list, String label) {
		// Searches only the child views currently laid out. It returns null when no row's name
		// matches, which one test uses to show that a game is absent.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.my_game_text);
			if (name != null && label.contentEquals(name.getText())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * A row's backup button, the archive editor (a description, Backup), for a root game the root
	 * dialog's grant, then the backup dialog until it shows its result text.
	 */
	private BackupDialog backUp(MainFragment main, String label) throws Exception {
		return backUp(main, label, false);
	}

	private BackupDialog backUp(MainFragment main, String label, boolean shared) throws Exception {
		row(backupTab(main), label).findViewById(R.id.my_game_tab).performClick();
		// The row's button starts the archive editor for a result. Discarding the next plain
		// started activity means the one read after the editor is the backup dialog.
		Intent editIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).getNextStartedActivity();
		ArchiveEdit edit = Robolectric.buildActivity(ArchiveEdit.class, editIntent).setup().get();
		((TextView) edit.findViewById(R.id.archive_description)).setText("before the boss");
		((CheckBox) edit.findViewById(R.id.archive_isShared)).setChecked(shared);
		edit.findViewById(R.id.archive_edit_backup).performClick();
		// Robolectric does not deliver results between activities, so the editor's result code and
		// intent are handed to the main screen by hand.
		shadowOf(main).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		idle();
		// A root prompt shows only for a game without an archive service. Its right button is
		// pressed to go on.
		Dialog root = ShadowDialog.getLatestDialog();
		if (root != null && root.isShowing()) {
			assertEquals("需要Root权限才能处理存档，是否继续？", text(root, R.id.message));
			root.findViewById(R.id.right_button).performClick();
		}
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(BackupDialog.class.getName(), next.getComponent().getClassName());
		BackupDialog dialog = Robolectric.buildActivity(BackupDialog.class, next).setup().get();
		// Waits until the dialog shows its result view, successful or not.
		await(() -> dialog.findViewById(R.id.store_result).getVisibility() == View.VISIBLE);
		return dialog;
	}

	/** Runs the upload service as the system would for the dialog's start request. */
	private void runUpload() {
		// Keeps the last service start recorded, since earlier ones may remain from the same test.
		Intent up = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			up = i;
		}
		assertEquals(40961, up.getIntExtra("upload_type", 0));
		// Runs the service with start flags 0 and start id 1.
		Robolectric.buildService(ArchiveService.class, up).create().startCommand(0, 1);
	}

	private void gameService(ArchiveServiceStub service) {
		// Makes a bind to the game's archive action, limited to the game's package, connect to the
		// given object instead of a real service.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("action." + GAME + ".mzwservice").setPackage(GAME),
				new ComponentName(GAME, GAME + ".ArchiveService"), service);
	}

	private static String text(Object screen, int id) {
		// Works for an Activity or a Dialog. Any other object fails the Dialog cast.
		View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static List<JsonObject> archivesOf(String uid) {
		List<JsonObject> all = StandInServer.archives();
		// Filters in place the list that archives() returned, keeping only entries whose uid
		// matches.
		all.removeIf(a -> !uid.equals(a.get("uid").getAsString()));
		return all;
	}

	@Test
	public void backupTabBacksUpThroughTheGameServiceAndUploads() throws Exception {
		MainFragment main = start();
		ListView list = backupTab(main);
		assertEquals("版本：1.0", ((TextView) row(list, "Example Game").findViewById(R.id.bottom_bar_badge_text)).getText().toString());
		// The game with an archive service shows its tag. The root game's tag is invisible, and a
		// catalogue game that is not installed gets no row.
		assertEquals("no-root tag on the game with a service", View.VISIBLE,
				row(list, "Example Game").findViewById(R.id.game_tab).getVisibility());
		assertEquals(View.INVISIBLE, row(list, "Road Racer").findViewById(R.id.game_tab).getVisibility());
		assertEquals("a catalogue game that is not installed is left out", null, row(list, "Tiny Farm"));

		signIn("backer");
		String uid = UserSession.loadToken().getUid();
		// The count is taken before the backup so the later wait can look for exactly one new
		// record.
		int recorded = new ArchiveManager().queryArchivesByUid(uid).size();
		BackupDialog dialog = backUp(main, "Example Game");
		assertEquals("存档提取完毕，稍后将自动同步到服务器（超过256K的存档只在WiFi下同步)", text(dialog, R.id.store_result));
		// The extracted copy is stored under external storage in xbbackup/local, in a folder named
		// after the package and version.
		File[] copies = new File(android.os.Environment.getExternalStorageDirectory(), "xbbackup/local/" + GAME + "$1").listFiles();
		assertEquals(1, copies.length);

		runUpload();
		// sent, then recorded with the server's id
		await(() -> new ArchiveManager().queryArchivesByUid(uid).size() == recorded + 1);
		assertEquals(1, archivesOf(uid).size());
		JsonObject a = archivesOf(uid).get(0);
		assertEquals(GAME, a.get("packageName").getAsString());
		assertEquals("Example Game", a.get("title").getAsString());
		assertEquals("before the boss", a.get("description").getAsString());
		// The size sent must equal the local copy's length in bytes.
		assertEquals(copies[0].length(), a.get("size").getAsLong());
		// The icon's URL must be served back, with the same bytes as the game's stub icon.
		try (InputStream icon = new URL(a.get("icon").getAsString()).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File("stubs/game-icon.png").toPath()), icon.readAllBytes());
		}
		// A finished upload sends this refresh broadcast.
		await(() -> shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.renveno.refresh.notice.action".equals(i.getAction())));
	}

	@Test
	public void rootBackupWithoutSuShowsNoRoot() throws Exception {
		MainFragment main = start();
		// The racer game has no archive service, and the machine has no su, so the backup ends in
		// the no-root text.
		assertEquals("没有Root权限,无法备份游戏", text(backUp(main, "Road Racer"), R.id.store_result));
	}

	@Test
	public void backupErrorPaths() throws Exception {
		MainFragment main = start();
		// the game's service dies during the call: the dialog says the backup failed
		gameService(new ArchiveServiceStub() {
					@Override
					public void extractArchive(SaveFile f, ExtractCallback c) throws DeadObjectException {
						throw new DeadObjectException();
					}

					@Override
					public void restoreArchive(SaveFile f, RestoreCallback c) {
					}
				});
		assertEquals("备份存档失败", text(backUp(main, "Example Game"), R.id.store_result));
		// A failed backup leaves no local copy.
		assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "xbbackup/local/" + GAME + "$1").exists());
		// Restores a working game service for the rest of the test.
		gameService(new StandInGameService(gameData, new File(app.getCacheDir(), "game/out")));

		// no login: the backup is kept for a later upload, nothing is sent
		assertEquals("存档提取完毕，稍后将自动同步到服务器（超过256K的存档只在WiFi下同步)",
				text(backUp(main, "Example Game"), R.id.store_result));
		// Without a login, the service keeps the backup as one pending upload and sends nothing.
		runUpload();
		assertEquals(1, DatabaseManager.getHelper().getUArchiveDao().queryForAll().size());

		// network off: nothing is sent; the next start of the upload service sends it
		signIn("offline");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the service does not send. The old network info is kept so it can
		// be put back.
		shadowOf(cm).setActiveNetworkInfo(null);
		backUp(main, "Example Game");
		runUpload();
		Thread.sleep(500);
		// The sleep gives a wrongly sent upload time to reach the server before the check.
		assertTrue(StandInServer.archives().isEmpty());
		shadowOf(cm).setActiveNetworkInfo(network);
		// A plain start of the service, with start id 2 and no upload extras, is enough to send
		// what is pending.
		Robolectric.buildService(ArchiveService.class, new Intent(app, ArchiveService.class)).create().startCommand(0, 2);
		await(() -> archivesOf(UserSession.loadToken().getUid()).size() == 1);
	}

	private void save(String data) throws Exception {
		Files.write(new File(gameData, "save.dat").toPath(), data.getBytes(StandardCharsets.UTF_8));
	}

	private String saved() throws Exception {
		return new String(Files.readAllBytes(new File(gameData, "save.dat").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void restoreWithoutRootThroughTheGameServiceThenOpenGame() throws Exception {
		MainFragment main = start();
		signIn("restorer");
		String uid = UserSession.loadToken().getUid();
		// two backups from the Backup tab, uploaded, then the game plays on
		for (String level : new String[] {"level 7", "level 9"}) {
			// Each level is saved, backed up and uploaded before the next. The expected count is
			// computed before the upload so the wait matches that round.
			save(level);
			backUp(main, "Example Game");
			int uploaded = archivesOf(uid).size() + 1;
			runUpload();
			await(() -> new ArchiveManager().queryArchivesByUid(uid).size() == uploaded);
		}
		// The game moves on, so a restore of either backup is visible as a change from level 12.
		save("level 12");

		// Manager, My archives (newest first): restore the first backup, with no root dialog
		ManagerJobsTest.tap(main, R.id.fragment_bottom_manage);
		ListView mine = ManagerJobsTest.page(main, 0);
		// My archives lists newest first, so child 2 is the first backup, level 7, once its action
		// button is visible.
		await(() -> mine.getChildCount() > 2 && mine.getChildAt(2).findViewById(R.id.settings_action).getVisibility() == View.VISIBLE);
		mine.getChildAt(2).findViewById(R.id.settings_action).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof ArchiveProgressDialog
				&& "处理成功！".equals(text(ShadowDialog.getLatestDialog(), 2131099740)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("level 7", saved());
		assertEquals("是否打开游戏？", text(dialog, 2131099852));
		assertEquals("打开", text(dialog, 2131099742));
		dialog.findViewById(2131099742).performClick();
		// The dialog's second button launches the game's main activity.
		assertEquals(Launcher.GAME_MAIN, shadowOf(app).getNextStartedActivity().getComponent());

		// the game's page: 恢复备份 brings back the data it had before the restore
		ManagerJobsTest.tap(main, R.id.fragment_bottom_mygame);
		ListView games = TabHostTest.games(main);
		await(() -> games.getChildCount() > 2);
		// Item position 1 is the game's row. Its page offers restoring the data that was replaced
		// by the restore.
		games.performItemClick(null, 1, 1);
		idle();
		main.findViewById(R.id.sf_backup_btn).performClick();
		Dialog original = ShadowDialog.getLatestDialog();
		await(() -> "处理成功！".equals(text(original, 2131099740)));
		// The page's restore brings back level 12, the save from before the last restore.
		assertEquals("level 12", saved());

		// with root, on a machine without su: the failure offers to retry
		BackupBean rootOriginal = new BackupBean();
		rootOriginal.setPackageName("com.example.racer");
		rootOriginal.setVersionCode(1);
		rootOriginal.setLocalPath(new File(app.getCacheDir(), "original.gsv").getPath());
		rootOriginal.setType(1);
		DatabaseManager.getHelper().getBackupDao().create(rootOriginal);
		// Back from the game's page to the games list, so the racer at position 2 can be opened.
		main.onBackPressed();
		idle();
		ListView gameList = TabHostTest.games(main);
		gameList.performItemClick(null, 2, 2);
		idle();
		main.findViewById(R.id.sf_backup_btn).performClick();
		Dialog rootDialog = ShadowDialog.getLatestDialog();
		assertEquals("恢复最初始的存档数据？", text(rootDialog, 2131099740));
		rootDialog.findViewById(2131099742).performClick();
		// The failed root restore changes the dialog's button to the retry text and its message to
		// the failure text.
		await(() -> "重试".equals(text(rootDialog, 2131099742)));
		assertEquals("失败了>_<", text(rootDialog, 2131099740));
	}

	@Test
	public void gamePageRowAndContinueAfterTheVersionWarningRestoreThroughTheGameService() throws Exception {
		MainFragment main = start();
		signIn("player");
		String uid = UserSession.loadToken().getUid();
		// Backed up as shared, unlike the other tests, before upload.
		backUp(main, "Example Game", true);
		runUpload();
		await(() -> archivesOf(uid).size() == 1);
		save("level 12");

		// the game's page: a row's 下载存档, then 使用; the original is recorded and 恢复备份 shows
		ManagerJobsTest.tap(main, R.id.fragment_bottom_mygame);
		ListView games = TabHostTest.games(main);
		await(() -> games.getChildCount() > 2);
		games.performItemClick(null, 1, 1);
		idle();
		ListView rows = main.findViewById(R.id.same_file_content);
		// Waits for the uploaded archive's row to show its action button on the game's page.
		await(() -> rows.findViewById(R.id.archive_list_action) != null);
		rows.findViewById(R.id.archive_list_action).performClick();
		await(() -> "使用".contentEquals(((TextView) rows.findViewById(R.id.archive_list_action)).getText()));
		// After the download the action reads the use text. The restore button stays hidden until
		// an original has been recorded by using it.
		assertEquals(View.GONE, main.findViewById(R.id.sf_backup_btn).getVisibility());
		rows.findViewById(R.id.archive_list_action).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof ArchiveProgressDialog
				&& "处理成功！".equals(text(ShadowDialog.getLatestDialog(), 2131099740)));
		assertEquals("level 7", saved());
		// Applying the archive records the original, so the restore button appears.
		assertEquals(View.VISIBLE, main.findViewById(R.id.sf_backup_btn).getVisibility());

		// the game is updated: My archives' backup warns of its version, and 继续 restores it
		save("level 12");
		// Raising the installed versionCode to 2 makes the version-1 backup trigger a version
		// warning before restoring.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(GAME).versionCode = 2;
		ManagerJobsTest.tap(main, R.id.fragment_bottom_manage);
		ListView mine = ManagerJobsTest.page(main, 0);
		// With only one archive this time, its row is child 1.
		await(() -> mine.getChildCount() > 1 && mine.getChildAt(1).findViewById(R.id.settings_action).getVisibility() == View.VISIBLE);
		mine.getChildAt(1).findViewById(R.id.settings_action).performClick();
		Dialog warning = ShadowDialog.getLatestDialog();
		idle();
		assertEquals("继续", text(warning, 2131099742));
		warning.findViewById(2131099742).performClick();
		// Pressing the warning's continue button restores through the game service, bringing back
		// level 7 over level 12.
		await(() -> "处理成功！".equals(text(warning, 2131099740)));
		assertEquals("level 7", saved());
	}
}
