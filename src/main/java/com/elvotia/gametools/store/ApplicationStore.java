/*
 * Keeps an in-memory list of the device's installed non-system apps in one lazily created store,
 * and keeps it current as packages come and go. loadInstalledApps fills the list from the package
 * manager. The nested PackageReceiver then adds or removes single entries on package broadcasts
 * and tells each registered PackageChangeListener. The list is a synchronized list, and the
 * store's own update methods also lock on the store, so a full reload and a broadcast update do
 * not interleave.
 */
package com.elvotia.gametools.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.elvotia.gametools.GlobalApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ApplicationStore {
	/**
	 * Set on the first getInstance call; the receiver updates the list only once this is set, so
	 * broadcasts that arrive earlier are dropped, listener notices included.
	 */
	static ApplicationStore instance;
	private List<AppInfo> apps;
	/**
	 * Static, so listeners are shared by all callers and are not tied to a store instance; a
	 * listener added twice is held once.
	 */
	static HashSet<PackageChangeListener> listeners = new HashSet<PackageChangeListener>();

	private ApplicationStore() {
		apps = Collections.synchronizedList(new ArrayList<AppInfo>());
	}

	public static ApplicationStore getInstance() {
		if (instance == null) {
			instance = new ApplicationStore();
		}
		return instance;
	}

	public void reload() {
		loadInstalledApps();
	}

	/**
	 * Returns the live list itself, so callers see later reloads and broadcast updates as they
	 * happen.
	 */
	public List<AppInfo> getApps() {
		return apps;
	}

	public synchronized AppInfo getAppByPackage(String packageName) {
		for (AppInfo app : apps) {
			// The match is exact and case-sensitive, unlike isInstalled; the first match is
			// returned, or null if there is none.
			if (app.getPackageName().equals(packageName)) {
				return app;
			}
		}
		return null;
	}

	public synchronized void addApp(AppInfo app) {
		apps.add(app);
	}

	public synchronized void removeApp(String packageName) {
		Iterator<AppInfo> iter = apps.iterator();
		while (iter.hasNext()) {
			AppInfo app = iter.next();
			if(app.getPackageName().equals(packageName))
				iter.remove();
		}
	}

	private synchronized void loadInstalledApps() {
		Context c = GlobalApplication.appContext;
		List<PackageInfo> packs = c.getPackageManager().getInstalledPackages(0);
		// The list is cleared before refilling, so it holds only the packages found in this pass.
		apps.clear();
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			// 跳过系统应用
			if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				continue;
			}
			AppInfo newInfo = new AppInfo();
			newInfo.setLabel(p.applicationInfo.loadLabel(
					c.getPackageManager()).toString());
			newInfo.setPackageName(p.packageName);
			newInfo.setVersionName(p.versionName);
			newInfo.setVersionCode(p.versionCode);
			newInfo.setIcon(c.getPackageManager()
					.getApplicationIcon(p.applicationInfo));
			apps.add(newInfo);
		}
	}
	
	public void refresh() {
		loadInstalledApps();
	}
	
	public synchronized boolean isInstalled(String packageName){
		for (AppInfo appInfo : apps) {
			// Case-insensitive, so com.Example.Game and com.example.game count as the same
			// package.
			if (appInfo.getPackageName().equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}
	
	public void addListener(PackageChangeListener listener){
		listeners.add(listener);
	}
	
	public void removeListener(PackageChangeListener listener){
		listeners.remove(listener);
	}
	
	public static class PackageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Context c = GlobalApplication.appContext;
			if (intent.getAction()
					.equals(Intent.ACTION_PACKAGE_ADDED) ) {
				// The data string has the form package:<name>; stripping the prefix leaves the
				// bare name used for the lookup and passed to listeners.
				String packageName = intent.getDataString().replace("package:",
						"");
				if(packageName.equalsIgnoreCase(c.getPackageName())){
					return;
				}
				List<PackageInfo> packs = c.getPackageManager()
						.getInstalledPackages(0);
				// Finds the newly added package among all installed packages; unlike
				// loadInstalledApps, there is no system-app filter here.
				for (int i = 0; i < packs.size(); i++) {
					PackageInfo p = packs.get(i);
					if (p.packageName.equalsIgnoreCase(packageName)) {
						
						// 拷贝
						AppInfo newInfo = new AppInfo();
						newInfo.setLabel(p.applicationInfo.loadLabel(
								c.getPackageManager()).toString());
						newInfo.setPackageName(p.packageName);
						newInfo.setVersionName(p.versionName);
						newInfo.setVersionCode(p.versionCode);
						newInfo.setIcon(c.getPackageManager()
								.getApplicationIcon(p.applicationInfo));
						if(instance!=null){
							instance.addApp(newInfo);
							// Each listener's exception is caught and printed, so one failing
							// listener does not stop the rest from being told.
							for(PackageChangeListener l : listeners){
								try{
									l.onPackageAdded(packageName);
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}
						break;
					}
				}
			}
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
				String packageName = intent.getDataString().replace("package:", "");
				if(packageName.equalsIgnoreCase(c.getPackageName())){
					return;
				}
				if(instance != null){
					// Removal and notice happen only when the store exists, and removeApp matches
					// the name exactly.
					instance.removeApp(packageName);
					for (PackageChangeListener l : listeners) {
						try {
							l.onPackageRemoved(packageName);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}
}
