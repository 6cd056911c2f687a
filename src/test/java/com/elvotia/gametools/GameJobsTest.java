/*
 * Drives the app's game download, install and download-manager screens, the archive info editor,
 * the app picker and the package-added receiver under HostRunner. Each test checks what a user
 * would see: toasts, list rows, started intents and notifications. Tests that need the running app
 * go through Launcher.startApp, which starts StandInServer, and the @After hook stops it after
 * each test. The row and text helpers read GameManage's list only after flushing the main looper,
 * so updates posted from download callbacks are laid out first. Background work is polled with
 * StandIns.await.
 */
package com.elvotia.gametools;

import static com.elvotia.gametools.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotia.gametools.fragment.MainFragment;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.info.EditAppInfo;
import com.elvotia.gametools.mzw.download.DownloadModule;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.store.ApplicationStore;
import com.elvotia.gametools.store.PackageChangeListener;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.utils.StoragePaths;
import com.elvotia.gametools.view.AddAppList;
import com.elvotia.gametools.view.ArchiveEdit;
import com.elvotia.gametools.view.GameManage;
import com.xiaobai.libs.base.install.InstallManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import server.StandInServer;

/** Jobs 13-15: game download, install and the download manager; archive info editor, app picker; package changes. */
@RunWith(HostRunner.class)
public class GameJobsTest {
	/**
	 * The Robolectric application that the tests use for system services, started-intent checks
	 * and InstallManager lookups.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void stopServer() {
		// Runs after each test whether it passed or failed, so the server that Launcher.startApp
		// started does not outlive its test.
		StandInServer.stop();
	}

	/** The row of GameManage's list that shows a game's title, or null. */
	private static View row(GameManage manage, String title) {
		// Flushes pending main-looper work first, so adapter updates posted from download or
		// install callbacks show in the list's children before the search.
		shadowOf(Looper.getMainLooper()).idle();
		// The ListView sits inside the pull-to-refresh view, so it is found beneath that view by
		// the platform list id.
		ListView list = manage.findViewById(R.id.pullrefresh_listView).findViewById(android.R.id.list);
		// Only attached children are searched, so a row scrolled out of view also yields null, and
		// a child without a title view is skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.download_item_title);
			if (t != null && title.equals(t.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		// A null result lets callers assert that a deleted item's row is gone.
		return null;
	}

	/**
	 * The cast is unchecked, so the id must name a TextView inside the row or the call throws.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as in the start: image files decode for real
	public void gameDetailsDownloadInstallThenDeleteInEditMode() throws Exception {
		// Reports 1000 blocks as total, free and available on external storage, so the app's
		// free-space check passes before it downloads.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000); // free space
		MainFragment main = Launcher.startApp();
		SaveFile archive = new SaveFile(); // restoring an archive of a game that is not installed
		archive.setPackageName("com.example.farm");
		// Restoring for a package that is not installed makes the app show a dialog, which is read
		// back through ShadowDialog below.
		BackupUtil.restore(archive, main);
		DownloadModule downloads = DownloadModule.getInstance();
		// The count is read before the click, so the await below can see one new finished item
		// whatever earlier tests left in the DownloadModule singleton.
		int finished = downloads.getFinishCount();
		ShadowDialog.getLatestDialog().findViewById(2131099742).performClick(); // the prompt's "下载"
		// Waits for both a larger finished count and a toast, because either one can come first.
		await(() -> downloads.getFinishCount() > finished && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已添加到内容管理下载", ShadowToast.getTextOfLatestToast());
		// The newest finished item is at index count minus 1, e.g. 3 finished items puts it at
		// index 2.
		GameItem item = (GameItem) downloads.getFinishItem(downloads.getFinishCount() - 1);
		File apk = new File(item.getSavePath());
		// The APK is saved directly in StoragePaths.downloadDir, and its bytes must equal the text
		// the server returned.
		assertEquals(new File(StoragePaths.downloadDir), apk.getParentFile());
		assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), "US-ASCII"));

		Intent shown = shadowOf(main).getNextStartedActivity(); // and opens 下载管理
		assertEquals(GameManage.class.getName(), shown.getComponent().getClassName());
		// GameManage is built from the captured intent, so it receives whatever extras the app
		// passed to it.
		GameManage manage = Robolectric.buildActivity(GameManage.class, shown).setup().get();
		View row = row(manage, "Tiny Farm");
		assertEquals("12 B", text(row, R.id.download_item_size));
		assertEquals("安装", text(row, R.id.download_item_action));
		row.findViewById(R.id.download_item_action).performClick();
		// The installer is started from the application context, not the activity, so the
		// application's shadow is the one polled.
		await(() -> shadowOf(manage.getApplication()).peekNextStartedActivity() != null);
		Intent installer = shadowOf(manage.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer intent points at the downloaded file itself through a file Uri.
		assertEquals(Uri.fromFile(apk), installer.getData());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// get(0) relies on the install notification being the first one posted, with the game
		// title as its ticker text.
		assertEquals("Tiny Farm", shadowOf(notifications).getAllNotifications().get(0).tickerText);
		// Waits until InstallManager has no running task, so no install work overlaps the
		// edit-mode delete.
		await(() -> InstallManager.getInstance(app).getRunningCount() == 0);

		manage.findViewById(R.id.right_layout).performClick(); // edit
		// The row is fetched again after the mode change rather than reused, since the list may
		// rebind its views.
		row = row(manage, "Tiny Farm");
		assertEquals(View.VISIBLE, row.findViewById(R.id.download_item_checkbox).getVisibility());
		row.findViewById(R.id.download_item_checkbox).performClick();
		// Delete opens a confirmation dialog, and the neutral button is the one that confirms it.
		manage.findViewById(R.id.downloadlist_deletebtn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Confirming removes the row, deletes the APK from disk and leaves the module reporting
		// the item as stopped.
		assertNull(row(manage, "Tiny Farm"));
		assertFalse(apk.exists());
		assertEquals(DownloadModule.DOWNLOAD_STOP, downloads.getStatus(item));

		// a .gpk game from the same prompt: the GPK check unpacks its icon for the notification, the
		// installer its application.apk for the system installer
		archive.setPackageName("com.example.cards");
		// The same SaveFile is reused with another package name, so a second download prompt
		// appears.
		BackupUtil.restore(archive, main);
		// The new item's index equals this old count, e.g. a count of 4 puts the .gpk item at
		// index 4.
		int count = downloads.getFinishCount();
		ShadowDialog.getLatestDialog().findViewById(2131099742).performClick();
		await(() -> downloads.getFinishCount() > count);
		// Drains started activities until one targets GameManage, because other intents may be
		// queued ahead of it.
		await(() -> { // and 下载管理 opens again
			Intent next = shadowOf(manage.getApplication()).getNextStartedActivity();
			return next != null && next.getComponent() != null && GameManage.class.getName().equals(next.getComponent().getClassName());
		});
		String gpk = ((GameItem) downloads.getFinishItem(count)).getSavePath();
		// Cleared, so the await below sees only the installer intent.
		shadowOf(manage.getApplication()).clearNextStartedActivities();
		row(manage, "Card Castle").findViewById(R.id.download_item_action).performClick();
		await(() -> shadowOf(manage.getApplication()).peekNextStartedActivity() != null);
		// The expected Uri replaces the .gpk suffix with a folder in TEMP_PATH that holds
		// application.apk, e.g. x.gpk becomes TEMP_PATH/x/application.apk.
		assertEquals(Uri.fromFile(new File(StoragePaths.TEMP_PATH, new File(gpk).getName().replace(".gpk", "/application.apk"))),
				shadowOf(manage.getApplication()).getNextStartedActivity().getData());
		Notification notice = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Card Castle", notice.tickerText);
		// Inflating the notification's custom RemoteViews gives access to the ImageView that holds
		// the unpacked icon.
		ImageView icon = notice.contentView.apply(app, null).findViewById(R.id.iv);
		assertEquals(0xff8e44ad /* stubs/game-icon.png */, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));
		await(() -> InstallManager.getInstance(app).getRunningCount() == 0);
	}

	@Test
	public void downloadErrorsShowTheirTexts() throws Exception {
		// Only the app's startup is needed here, so the returned fragment is not kept.
		Launcher.startApp();
		// A plain file, so the third case's save path, which puts a directory under it, cannot be
		// created.
		File file = File.createTempFile("not", "dir");
		String[][] cases = { // title, url, save path, text shown
				{"Missing", "https://www.archive-server.example:9082/files/none.apk", StoragePaths.downloadDir + "m.apk", "请求错误(400)"},
				{"No host", "http://nohost.invalid/x.apk", StoragePaths.downloadDir + "h.apk", "网络异常，请重试下载"},
				{"No dir", "https://www.archive-server.example:9082/files/com.example.game.apk", file + "/sub/d.apk", "无法创建下载目录"}};
		List<GameItem> items = new ArrayList<GameItem>();
		for (String[] c : cases) {
			GameItem item = new GameItem();
			item.setTitle(c[0]);
			// Each title doubles as the download key, which keeps the three items distinct inside
			// the module.
			item.setDownloadKey(c[0]);
			item.setURL(c[1]);
			item.setSavePath(c[2]);
			// All three downloads start together, and each one must end stopped with its own error
			// text.
			DownloadModule.getInstance().start(item);
			items.add(item);
		}
		// Waits until every item reports DOWNLOAD_STOP, the status a failed download is left in
		// here.
		await(() -> items.stream().allMatch(i -> DownloadModule.getInstance().getStatus(i) == DownloadModule.DOWNLOAD_STOP));
		try {
			// The manager is built only after every failure, so its first list already shows each
			// error text.
			GameManage manage = Robolectric.buildActivity(GameManage.class).setup().get();
			for (String[] c : cases) {
				// The case title is the assertion message, so a failure names its case.
				assertEquals(c[0], c[3], text(row(manage, c[0]), R.id.download_item_error));
			}
		} finally {
			// Cancelling in finally takes the failed items out of the shared module even when an
			// assertion fails.
			items.forEach(DownloadModule.getInstance()::cancel);
		}
	}

	@Test
	public void editorRefusesBlankTitleAndEmojiPickerReturnsSelection() throws Exception {
		// The editor receives the EditAppInfo as the "data" extra and fills the title field from
		// its label.
		EditAppInfo info = new EditAppInfo();
		info.setLabel("Example Game");
		ArchiveEdit edit = Robolectric.buildActivity(ArchiveEdit.class,
				new Intent(app, ArchiveEdit.class).putExtra("data", info)).setup().get();
		EditText title = edit.findViewById(R.id.archive_edit);
		assertEquals("Example Game", title.getText().toString());
		((EditText) edit.findViewById(R.id.archive_description)).setText("level 3");
		// A title made only of a space counts as blank and is refused with a toast.
		title.setText(" ");
		edit.findViewById(R.id.archive_edit_backup).performClick();
		assertEquals("请输入标题后再进行备份", ShadowToast.getTextOfLatestToast());
		// A title holding a surrogate pair is not accepted either, and the activity does not
		// finish.
		title.setText("Boss \uD83D\uDE00");
		edit.findViewById(R.id.archive_edit_backup).performClick();
		assertFalse(edit.isFinishing());
		title.setText("Boss");
		// Ticking the shared box sets the share flag that comes back in the result.
		edit.findViewById(R.id.archive_isShared).performClick();
		edit.findViewById(R.id.archive_edit_backup).performClick();
		// The accepted edit returns as the result intent's "data" extra, carrying the title,
		// description and share flag.
		EditAppInfo out = (EditAppInfo) shadowOf(edit).getResultIntent().getSerializableExtra("data");
		assertEquals(Arrays.asList("Boss", "level 3", true), Arrays.asList(out.getTitle(), out.getDescribe(), out.isShare()));

		Launcher.install("com.example.game", "Example Game");
		Launcher.install("com.example.racer", "Road Racer");
		// Reloaded, so the store sees the two packages installed just above.
		ApplicationStore.getInstance().reload();
		// Packages already in this map are left out of the picker, which the loop below checks for
		// com.example.game.
		HashMap<String, Object> added = new HashMap<String, Object>();
		added.put("com.example.game", true);
		AddAppList picker = Robolectric.buildActivity(AddAppList.class, new Intent().putExtra("data", added)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = picker.findViewById(R.id.add_app_list);
		View racer = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			String pkg = ((TextView) list.getChildAt(i).findViewById(R.id.app_desc)).getText().toString();
			assertFalse(pkg.equals("com.example.game"));
			// Keeps the racer row once found; if it is never found, racer stays null and the click
			// below throws.
			racer = pkg.equals("com.example.racer") ? list.getChildAt(i) : racer;
		}
		racer.findViewById(R.id.app_item_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the list shows the pick
		assertTrue(((CheckBox) racer.findViewById(R.id.select_checkbox)).isChecked());
		// Confirming returns only the newly picked package names, as a list under "data".
		picker.findViewById(R.id.right_button).performClick();
		assertEquals(Arrays.asList("com.example.racer"), shadowOf(picker).getResultIntent().getSerializableExtra("data"));
	}

	@Test
	public void packageAddedEventAddsTheAppToTheCache() throws Exception {
		// The reload runs before the install, so the farm app reaches the store only through the
		// broadcast handled below.
		ApplicationStore.getInstance().reload();
		Launcher.install("com.example.farm", "Tiny Farm");
		List<String> told = new ArrayList<String>();
		// The listener records each added package name and ignores removals.
		ApplicationStore.getInstance().addListener(new PackageChangeListener() {
			public void onPackageRemoved(String packageName) {
			}

			public void onPackageAdded(String packageName) {
				told.add(packageName);
			}
		});
		// Robolectric registers the manifest's receiver by its actions only, so the event goes to it directly
		List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED));
		// Exactly one manifest receiver handles ACTION_PACKAGE_ADDED.
		assertEquals(1, receivers.size());
		// The package name travels in the intent's package: Uri, which is the form the system
		// uses.
		receivers.get(0).onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.farm")));
		// The store now holds the app with the label given at install, and the listener was told
		// of it.
		assertNotNull(ApplicationStore.getInstance().getAppByPackage("com.example.farm"));
		assertEquals("Tiny Farm", ApplicationStore.getInstance().getAppByPackage("com.example.farm").getLabel());
		assertTrue(told.contains("com.example.farm"));
	}
}
