/*
 * Backs up one app's private data directory, plus its external data directory when that is small
 * enough, into a single zip file under the local backup directory, then fills the ArchiveFile with
 * the stored metadata. backup() drives the steps in order: notify start, check preconditions,
 * write the archive, restore ownership, then notify finish or error. For any package other than
 * this app's, preconditions stop the target app and, using root and BusyBox, hand ownership of its
 * data directory to this app so it can be read. restorePermissions later hands it back. Zip
 * entries get random UUID names, and the real names travel in the stored configuration.
 */
package com.renveno.game.archive.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.renveno.game.archive.attrs.Author;
import com.renveno.game.archive.attrs.EnvAttribute;
import com.renveno.game.archive.attrs.FileAttribute;
import com.renveno.game.archive.attrs.GameAttribute;
import com.renveno.game.archive.listener.ArchiveObserver;
import com.renveno.game.archive.util.Base64Coder;
import com.renveno.game.archive.util.BusyBoxInstaller;
import com.renveno.game.archive.util.DateFormatter;
import com.renveno.game.archive.util.LogUtils;
import com.renveno.game.archive.util.Md5Utils;
import com.renveno.game.archive.util.PlatformUtils;
import com.renveno.game.archive.util.ProcessKiller;
import com.renveno.game.archive.db.Configuration;
import com.renveno.game.archive.db.ConfigurationCreatorImpl;
import com.renveno.game.archive.db.OrmLiteDatableFactory;
import com.renveno.game.archive.info.ArchiveFile;
import com.renveno.game.common.RootShell;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * 备份管理类：<br/>
 * 
 * 调用BackupManager#backup(ArchiveFile)即备份游戏存档<br/>
 * 
 */
public class BackupManager {

	private Context context;
	/**
	 * May stay null; every notify helper checks it first, so backup works without a listener.
	 */
	private ArchiveObserver callback;
	/**
	 * Must be set before backup: writeConfig creates a per-backup subdirectory here and deletes it
	 * when done.
	 */
	private File tempDir;
	private File localDir;
	/**
	 * Must be set before backup, because saveIcon calls isDirectory on it directly.
	 */
	private File iconCacheDir;

	public BackupManager(Context context) {
		this.context = context;
	}

	/**
	 * 备份监听器
	 * 
	 * @param callback
	 */
	public void setCallback(ArchiveObserver callback) {
		this.callback = callback;
	}

	/**
	 * 根据ArchviceFile属性进行游戏存档数据的备份，本方法不应该在UI线程中执行。
	 * 
	 * @param af
	 */
	public void backup(ArchiveFile af) {
		long startTime = System.currentTimeMillis();
		try {
			notifyStarted(af);
			// Runs before writeArchive, so a failing check produces an error code and no zip file
			// is created.
			checkPreconditions(af);
			LogUtils.debug("startEncode使用时间(毫秒): "
					+ (System.currentTimeMillis() - startTime));

			writeArchive(af);
			LogUtils.debug("handlerEncode使用时间(毫秒): "
					+ (System.currentTimeMillis() - startTime));

			// Ownership is handed back before the listener hears of success, so the target app
			// owns its files again by then.
			restorePermissions(af);
			notifyFinished(af);
		} catch (ArchiveException e) {
			// Both error paths also restore ownership, even when checkPreconditions failed before
			// any chown ran.
			restorePermissions(af);
			notifyError(af, e.getCode());
			LogUtils.error("处理存档异常!", e);
		} catch (Exception e) {
			restorePermissions(af);
			// Any unexpected exception, including a runtime exception from writeArchive, becomes
			// this single fixed code.
			notifyError(af, 61448);
			LogUtils.error("备份存档数据异常!", e);
		} finally {
			LogUtils.debug("备份存档使用的时间(毫秒): "
					+ (System.currentTimeMillis() - startTime));
		}
	}

	public File getTempDir() {
		return tempDir;
	}

	/**
	 * 设置临时文件路径。备份过程中产生的临时文件将会生产在此路径下。
	 * 
	 * @param tempDir
	 */
	public void setTempDir(File tempDir) {
		this.tempDir = tempDir;
	}

	public File getLocalDir() {
		return localDir;
	}

	/**
	 * 本地归档文件目录（不包含包名）
	 * 
	 * @param localDir
	 */
	public void setLocalDir(File localDir) {
		this.localDir = localDir;
	}

	public File getIconCacheDir() {
		return iconCacheDir;
	}

	public void setIconCacheDir(File iconCacheDir) {
		this.iconCacheDir = iconCacheDir;
	}

	private void notifyStarted(ArchiveFile af) {
		if (callback != null) {
			callback.onFileStart(af);
		}
	}

	private void notifyProgress(long currentCount, long totalCount) {
		if (callback != null) {
			callback.onProgress(currentCount, totalCount);
		}
	}

	private void notifyFinished(ArchiveFile af) {
		if (callback != null) {
			callback.onFileEnd(af);
		}
	}

	private void notifyError(ArchiveFile af, int code) {
		if (callback != null) {
			callback.onFileError(af, code);
		}
	}

	private void checkPreconditions(ArchiveFile af) throws ArchiveException {
		if (!PlatformUtils.isExternalStorageMounted()) {
			throw new ArchiveException(61441);
		}

		// Backing up this app's own package needs no root, so every ownership step below is
		// skipped.
		String pkgName = context.getPackageName();
		if (!pkgName.equals(af.getPackageName())) {
			// The target app is stopped first so that it does not write to its files while they
			// are read.
			ProcessKiller.forceStop(af.getPackageName());
			if (!RootShell.isSuAvailable()) {
				throw new ArchiveException(61442);
			}

			// An install is attempted only when BusyBox is missing; the backup fails only if that
			// install also fails.
			if (!BusyBoxInstaller.isInstalled(context)
					&& !BusyBoxInstaller.installBusyBox(context)) {
				throw new ArchiveException(61443);
			}

			if (!getDataDir(af).exists()) {
				throw new ArchiveException(61446);
			}

			// Ownership passes to this app's package so its process can list and read the files.
			if (!BusyBoxInstaller.chownRecursive(context, getDataDir(af), pkgName)) {
				throw new ArchiveException(61445);
			}
		}
	}

	private void restorePermissions(ArchiveFile af) {
		// The null check lets this run from the error paths, where af may be null.
		if (af != null
				&& !context.getPackageName().equals(af.getPackageName())) {
			BusyBoxInstaller.chownRecursive(context, getDataDir(af), af.getPackageName());
		}
	}

	public File getDataDir(ArchiveFile af) {
		return new File("/data/data/" + af.getPackageName());
	}

	public File getLocalBackupDir(ArchiveFile af) {
		String savePkgName = af.getPackageName();
		// For package "com.example.game" at version 12 the result is
		// localDir/local/com.example.game/$12. A package that is not installed gives $0.
		return new File(getLocalDir(), String.format(
				"/local/%s/$%d", savePkgName,
				getVersionCode(context, savePkgName)));
	}

	public File getExternalDataDir(ArchiveFile af) {
		return new File(Environment.getExternalStorageDirectory(),
				"/android/data/" + af.getPackageName());
	}

	public File getIconFile(ArchiveFile af) {
		// The icon file name is the MD5 of the package name, so each package has exactly one
		// cached icon.
		return new File(getIconCacheDir(), Md5Utils.md5(af.getPackageName()));
	}

	public File getBackupFile(ArchiveFile af) {
		return new File(getLocalBackupDir(af), buildBackupFileName(context,
				af.getPackageName()));
	}

	private void writeArchive(ArchiveFile af) throws ArchiveException,
			FileNotFoundException {
		ZipOutputStream zipOutputStream = null;
		try {
			File dataDir = getDataDir(af);
			File externalDir = getExternalDataDir(af);
			File localGameArchiveDir = getLocalBackupDir(af);
			// Creates the per-version directory so the FileOutputStream below can open the target
			// file.
			if (!localGameArchiveDir.exists()) {
				localGameArchiveDir.mkdirs();
			}

			// The external directory is included only if it exists and its files total less than
			// the size cap.
			boolean supportsExternal = hasSpaceForExternal(af.getPackageName());
			long fullCount = calculateSize(af, supportsExternal);
			// An empty data directory fails here before any zip file is opened. Files inside the
			// skipped directories do not count.
			if (fullCount <= 0) {
				throw new ArchiveException(61447);
			}

			File targetFile = getBackupFile(af);
			LogUtils.debug("Backup to : " + targetFile);

			zipOutputStream = new ZipOutputStream(new FileOutputStream(
					targetFile));

			AtomicLong currentCount = new AtomicLong(0);
			// Shared by both trees; each key is a UUID, so entries from "data" and "ex" cannot
			// overwrite one another.
			HashMap<String, String> aliasFileNameMap = new HashMap<String, String>();
			zipDirectory(fullCount, currentCount, zipOutputStream, dataDir,
					"data", aliasFileNameMap);
			if (supportsExternal) {
				zipDirectory(fullCount, currentCount, zipOutputStream,
						externalDir, "ex", aliasFileNameMap);
			}

			Configuration config = createConfiguration(af, aliasFileNameMap);
			writeConfig(zipOutputStream, config);
			// the md5 is taken from the finished file
			IOUtils.closeQuietly(zipOutputStream);
			// Runs only after the stream is closed, so the MD5 and local path describe the
			// finished archive.
			fillFileInfo(config, targetFile.getPath(), af);
		} finally {
			IOUtils.closeQuietly(zipOutputStream);
		}
	}

	private Configuration createConfiguration(ArchiveFile af,
			HashMap<String, String> aliasFileNameMap) {
		return new ConfigurationCreatorImpl().createConfig(af, context,
				aliasFileNameMap);
	}

	private long calculateSize(ArchiveFile af, boolean supportsExternal) {
		AtomicLong fullCount = new AtomicLong();
		countFiles(fullCount, getDataDir(af));
		if (supportsExternal) {
			countFiles(fullCount, getExternalDataDir(af));
		}
		return fullCount.get();
	}

	private boolean hasSpaceForExternal(String pkgName) {
		try {
			if (PlatformUtils.isExternalStorageMounted()) {
				AtomicLong totalSize = new AtomicLong();
				AtomicBoolean exceed = new AtomicBoolean();
				File externalDir = new File(
						Environment.getExternalStorageDirectory(),
						"/android/data/" + pkgName + "/");
				// Cap of 32 MiB (32 × 1024 × 1024 bytes) for the external data directory.
				long maxPackageCacheSize = 33554432L;
				if (null != externalDir && externalDir.exists()) {
					sumFileSizeUpTo(totalSize, externalDir,
							maxPackageCacheSize, exceed);
					// For example, files of 20 MiB and 15 MiB reach 35 MiB, which is at least the
					// cap, so exceed is set and the external directory is left out.
					return totalSize.get() < maxPackageCacheSize;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached when storage is unmounted, the directory is missing, or an exception occurs; the
		// backup then covers only the data directory.
		return false;
	}

	private void sumFileSizeUpTo(AtomicLong totalSize, File f,
			long maxPackageCacheSize, AtomicBoolean exceed) {
		File[] files = f.listFiles();
		if (null == files || files.length <= 0) {
			return;
		}
		for (File file : files) {
			// Once the cap is reached, the remaining siblings at every level of the recursion are
			// skipped.
			if (exceed.get()) {
				return;
			}
			if (file.isDirectory()) {
				sumFileSizeUpTo(totalSize, file, maxPackageCacheSize, exceed);
			} else {
				// Unlike countFiles, this sum includes the lib, mzwres and cache directories.
				long newTotalSize = file.length() + totalSize.get();
				totalSize.set(newTotalSize);
				if (newTotalSize >= maxPackageCacheSize) {
					exceed.set(true);
					return;
				}
			}
		}
	}

	private void fillFileInfo(Configuration config, String localFilePath,
			ArchiveFile af) {
		FileAttribute finfo = config.getFileAttribute();
		GameAttribute game = config.getGameAttribute();
		Author author = config.getAuthor();
		EnvAttribute env = config.getEnvAttribute();

		af.setAppName(game.getName());
		af.setDateTimeMillis(finfo.getCreateTime());
		af.setAuthor(author.getName());
		af.setDate(finfo.getCreateDate());
		af.setDescription(finfo.getDescription());
		af.setMail(author.getMail());
		// Overwrites af's package name with the one stored in the configuration.
		af.setPackageName(game.getPackageName());
		af.setShortDesc(finfo.getShortDesc());
		af.setTitle(finfo.getName());
		af.setUid(author.getUid());
		af.setVersionCode(game.getVersionCode());
		af.setVersionName(game.getVersionName());
		af.setModel(env.getModel());
		// An empty string is stored if the icon could not be written.
		af.setIconCachePath(saveIcon(af, finfo));
		af.setLocalPath(localFilePath);
		af.setMd5(Md5Utils.md5(new File(localFilePath)));
	}

	private String saveIcon(ArchiveFile af, FileAttribute finfo) {
		if (!iconCacheDir.isDirectory()) {
			iconCacheDir.mkdirs();
		}

		String iconFilePath = "";
		File iconFile = getIconFile(af);
		// An icon already cached for this package is reused and never rewritten.
		if (iconFile.isFile()) {
			iconFilePath = iconFile.getPath();
		} else {
			try {
				// The icon comes from the configuration as Base64 text and is decoded into raw
				// bytes here.
				FileUtils.writeByteArrayToFile(iconFile, Base64Coder.decode(finfo.getIcon()));
				iconFilePath = iconFile.getPath();
			} catch (Exception e) {
				LogUtils.error("保存游戏图标异常", e);
			}
		}

		return iconFilePath;
	}

	private void countFiles(AtomicLong fullCount, File f) {
		File[] files = f.listFiles();
		if (null == files || files.length <= 0) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// These names must match the exclusions in zipDirectory, otherwise progress would
				// not reach the total.
				if (file.getName().equals("lib")
						|| file.getName().equals("mzwres")
						|| file.getName().equals("cache")) {
					continue;
				}
				countFiles(fullCount, file);
			} else {
				fullCount.incrementAndGet();
			}
		}
	}

	protected void zipDirectory(long writeFullCount,
			AtomicLong writeCurrentCount, ZipOutputStream zos, File dir,
			String aliasFileName, HashMap<String, String> aliasFileNameMap) {
		File[] files = dir.listFiles();
		FileInputStream fis = null;
		byte[] buffer = new byte[1024];

		for (int i = 0; files != null && i < files.length; i++) {
			File file = files[i];
			try {
				String originFileName = file.getName();
				String uuidFileName = UUID.randomUUID().toString();
				aliasFileNameMap.put(uuidFileName, originFileName);

				// entry names use the random alias; the real names are kept in the map
				String entryName = (aliasFileName == null ? "" : aliasFileName + "/") + uuidFileName;

				if (file.isFile()) {
					// The counter rises before the readability check, matching countFiles, which
					// counts unreadable files too.
					long currentCount = writeCurrentCount.incrementAndGet();
					notifyProgress(currentCount, writeFullCount);

					// Unreadable files produce no entry but still advance progress.
					if (file.canRead()) {
						boolean putZipEntry = false;
						try {
							ZipEntry ze = new ZipEntry(entryName);
							ze.setTime(file.lastModified());
							ze.setSize(file.length());
							zos.putNextEntry(ze);
							putZipEntry = true;

							fis = new FileInputStream(file);
							int byteCount;
							while (-1 != (byteCount = fis.read(buffer))) {
								zos.write(buffer, 0, byteCount);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						} finally {
							try {
								if (fis != null) {
									fis.close();
								}
								// Closing the entry only when putNextEntry succeeded leaves the
								// stream ready for the next file.
								if (putZipEntry) {
									zos.closeEntry();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					// Excluded directories still have an alias in the map but get no entries.
					if (file.getName().equals("lib")
							|| file.getName().equals("mzwres")
							|| file.getName().equals("cache")) {
						continue;
					}

					// The directory's own aliased entry name becomes the prefix for its children.
					zipDirectory(writeFullCount, writeCurrentCount, zos, file,
							entryName, aliasFileNameMap);
				}
			} catch (Throwable e) {
				// A failure on one file or subdirectory is logged and skipped, so the rest of the
				// tree is still archived.
				e.printStackTrace();
			}
		}
	}

	protected void writeConfig(ZipOutputStream zos, Configuration config)
			throws ArchiveException {
		FileInputStream fis = null;
		File tmpDir = null;
		// A null configuration and any failure inside the try both produce the same error code.
		if (null == config) {
			throw new ArchiveException(61444);
		}
		try {
			// The directory name is the current time in milliseconds, so two calls in the same
			// millisecond share it.
			tmpDir = new File(getTempDir(), Long.toString(System
					.currentTimeMillis()));
			File configFile = new File(tmpDir,
					System.currentTimeMillis() + ".temp");
			if (!tmpDir.isDirectory()) {
				tmpDir.mkdirs();
			}

			// The configuration is written as an ORM-backed database file, and those file bytes
			// become the entry content.
			saveConfigToDb(configFile, config);

			ZipEntry ze = new ZipEntry("config.json");
			ze.setSize(configFile.length());
			ze.setTime(System.currentTimeMillis());
			zos.putNextEntry(ze);

			fis = new FileInputStream(configFile);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			IOUtils.copy(fis, bos);
			// The whole file is buffered in memory and passed through Md5Utils.encodeNibbles
			// before it is written.
			zos.write(Md5Utils.encodeNibbles(bos.toByteArray()));
			zos.closeEntry();
			zos.flush();

		} catch (Exception e) {
			throw new ArchiveException(61444);
		} finally {
			IOUtils.closeQuietly(fis);
			// Deletes the whole per-call directory, database file included, whether or not writing
			// succeeded.
			FileUtils.deleteQuietly(tmpDir);
		}
	}

	private void saveConfigToDb(File file, Configuration config)
			throws IllegalAccessException, NoSuchFieldException, SQLException {
		OrmLiteDatableFactory factory = null;
		try {
			factory = new OrmLiteDatableFactory();
			factory.init(file.getPath());
			factory.save(config);
		} finally {
			if (null != factory) {
				// Released even when save throws, so the database handle on the temp file is
				// closed before the directory is deleted.
				factory.release();
			}
		}
	}

	private String buildBackupFileName(Context context, String pkgName) {
		String date = DateFormatter.format(new Date());
		StringBuilder nameBuilder = new StringBuilder(64);
		// For "com.example.game" at version 12 the name is game_<formatted date>_12.gsv.
		nameBuilder.append(getLastPackageSegment(pkgName)).append("_")
				.append(date).append("_")
				.append(getVersionCode(context, pkgName)).append(".gsv");
		return nameBuilder.toString();
	}

	private String getLastPackageSegment(String pkgName) {
		String[] pkgNameSegs = pkgName.split("\\.");
		// A name without dots returns the whole name.
		return pkgNameSegs[pkgNameSegs.length - 1];
	}

	private int getVersionCode(Context context, String packageName) {
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is only logged; the caller then receives 0.
			LogUtils.error("包不存在!", e);
		}
		return versionCode;
	}

}
