package com.elvotia.gametools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.archive.StandInGameService;
import com.elvotia.gametools.fragment.MainFragment;
import com.elvotia.gametools.view.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

/**
 * The start (README): the host's part around the app. It starts the stand-in server, installs two
 * catalogue games on the device with the first one's archive service and launcher activity
 * (GAME_MAIN), starts the app's launcher activity,
 * runs the main looper until the tab host shows, prints the texts on screen and saves its picture
 * as target/start.png. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	public static final String GAME = "com.example.game";
	/** The first game's launcher activity, which 启动游戏 and 打开 after a restore start. */
	public static final ComponentName GAME_MAIN = new ComponentName(GAME, GAME + ".Main");

	/** Starts the app from its launcher and returns the tab host once it shows. */
	public static MainFragment startApp() throws Exception {
		StandInServer.start();
		// a device with its shared storage mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		install(GAME, "Example Game");
		install("com.example.racer", "Road Racer");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The first game needs a MAIN/LAUNCHER activity so that GAME_MAIN can be resolved and
		// started.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(GAME_MAIN);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(GAME_MAIN, launcher);
		File game = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game");
		// The action is built from the package, "action.com.example.game.mzwservice"; the same
		// intent feeds both the filter and the bind stub, so they always match.
		Intent service = new Intent("action." + GAME + ".mzwservice").setPackage(GAME);
		ComponentName name = new ComponentName(GAME, GAME + ".ArchiveService");
		// the game offers the service (BackupPathUtils.isAccessible looks it up) and binds to it
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(name);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(name,
				new IntentFilter(service.getAction()));
		// Binding to this intent hands the app a StandInGameService working in cache/game/data and
		// cache/game/out.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service, name,
				new StandInGameService(new File(game, "data"), new File(game, "out")));
		// as on a device: unbinding does not report a lost connection
		shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
		Robolectric.buildActivity(StartupActivity.class).setup();
		Intent next = null;
		// Polls for up to 20 s. Each round runs the main looper, gives background threads 20 ms,
		// then checks whether StartupActivity has started the next screen. On timeout, next stays
		// null.
		for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// Built from the intent StartupActivity sent, then idled once more so the work it posts
		// runs.
		MainFragment main = Robolectric.buildActivity(MainFragment.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** A game on the device: a package with its label. */
	public static void install(String pkg, String label) {
		// Every installed game reports version "1.0" / 1.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// A non-localized label gives the app name without a string resource.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void start() throws Exception {
		Activity main = startApp();
		// About 50 × 20 ms = 1 s more for late content before the texts and picture are taken.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View root = main.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("On screen: " + texts);
		// Uses the decor view's laid-out size; a width or height of 0 makes createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// Relative to the working directory, which is the module root under Maven; the stream
		// fails if target/ is absent.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
		StandInServer.stop();
	}

	private static void collectTexts(View v, StringBuilder texts) {
		// INVISIBLE and GONE views are skipped together with their whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out; the output reads like "[Title] [2] ".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.append('[').append(((TextView) v).getText()).append("] ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectTexts(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
