package com.elvotia.gametools;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.elvotia.gametools.backup.ArchiveManager;
import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.tasks.RequestTask;
import com.elvotia.gametools.upload.ArchiveService;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.EncodeUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the server tests: waiting on the app's background work, a user signed in
 * through the app's own request, archives uploaded through ArchiveService, installed apps.
 */
public final class StandIns {
	public static final String REGISTER = "https://www.gamehelper.example:9081/user/registerUser.action";
	public static final String LOGIN = "https://www.server.example:9081/user/login.action";

	private StandIns() {
	}

	/** Runs the main looper until the condition holds; fails after 20 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Deadline of 20000 ms. Throwing AssertionError makes a stuck job fail the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Runs the queued main-looper work. The 20 ms sleep below gives background threads
			// time between passes.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** One user-system request through RequestTask, as the login and register screens send it. */
	public static Response post(String url, String name, String password) throws InterruptedException {
		Request request = new Request();
		request.setUsername(name);
		// The password is encoded with utf-8 before sending, as the screens send it.
		request.setPassword(EncodeUtils.encode(password, "utf-8"));
		request.setImei(DeviceUtils.getDeviceId());
		request.setSource(0);
		AtomicReference<Response> reply = new AtomicReference<Response>();
		boolean[] done = {false};
		new RequestTask(request, url, r -> {
			reply.set(r);
			done[0] = true;
		}).execute();
		await(() -> done[0]);
		return reply.get();
	}

	/** Registers a user and keeps the session as BaseButtonActivity.saveLoginState does. */
	public static void signIn(String name) throws InterruptedException {
		// Every caller registers a new name with the same password "secret1".
		Response r = post(REGISTER, name, "secret1");
		assertNotNull(r);
		// The token is saved before the login flag is set.
		UserSession.saveToken(r.getOauthAccessToken());
		UserSession.setLogin(true);
		UserSession.setThirdSource(0);
	}

	/**
	 * Uploads an archive the way BackupHandler hands a finished backup to ArchiveService, and waits
	 * until the uploader has recorded it. Returns the archive file.
	 */
	public static File upload(ServiceController<ArchiveService> service, File dir, String pkg, String title,
			String content) throws Exception {
		// nanoTime keeps the .gsv names apart for uploads of one package into one folder. The icon
		// name has no nanoTime, so a second upload of a package overwrites its icon.
		File gsv = new File(dir, pkg + System.nanoTime() + ".gsv");
		File icon = new File(dir, pkg + ".icon");
		Files.write(gsv.toPath(), content.getBytes(StandardCharsets.UTF_8));
		Files.write(icon.toPath(), new byte[] {1, 2, 3});
		SaveFile f = new SaveFile();
		// The uid must be numeric; otherwise parseInt throws NumberFormatException.
		f.setUid(Integer.parseInt(UserSession.loadToken().getUid()));
		f.setAppName(title + " app");
		f.setTitle(title);
		f.setPackageName(pkg);
		f.setVersionName("1.0");
		f.setVersionCode(1);
		f.setDescription("saved by " + title);
		f.setDateTimeMillis(System.currentTimeMillis());
		f.setSize(gsv.length());
		f.setLocalPath(gsv.getPath());
		f.setIconCachePath(icon.getPath());
		f.setShare(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchiveService.class);
		intent.putExtra("upload_type", 40961);
		intent.putExtra("upload_data", f);
		String uid = UserSession.loadToken().getUid();
		// Counting first lets the wait notice one new record even when this user already has
		// uploads.
		int before = new ArchiveManager().queryArchivesByUid(uid).size();
		// Flags 0 and start id 1. One controller can take several starts.
		service.withIntent(intent).startCommand(0, 1);
		// done when the uploader has recorded the server's sid locally
		await(() -> new ArchiveManager().queryArchivesByUid(uid).size() > before);
		return gsv;
	}

	public static ServiceController<ArchiveService> uploadService() {
		// create() runs onCreate once. Callers may reuse the controller for several uploads.
		return Robolectric.buildService(ArchiveService.class).create();
	}

	/** Installs a non-system app in Robolectric's package manager. */
	public static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
