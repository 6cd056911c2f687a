/*
 * Restores a zipped save archive into a game's private data directory and its external-storage app
 * directory, reporting start, byte progress, completion or an error code to an optional listener.
 * restore runs a fixed order: notify start, gain access, extract, hand ownership back, notify
 * completion. For a package other than this app's own, gaining access means stopping that package,
 * requiring su, ensuring BusyBox and chowning its data directory to this app; ownership goes back
 * afterwards even on failure. Extraction first reads config.json into a Configuration whose name
 * map renames each path segment, and skips entries resolving outside their base directory.
 */
package com.renveno.game.archive.core;

import android.content.Context;
import android.os.Environment;

import com.renveno.game.archive.listener.ArchiveListener;
import com.renveno.game.archive.util.BusyBoxInstaller;
import com.renveno.game.archive.util.LogUtils;
import com.renveno.game.archive.util.Md5Utils;
import com.renveno.game.archive.util.PlatformUtils;
import com.renveno.game.archive.util.ProcessKiller;
import com.renveno.game.archive.db.Configuration;
import com.renveno.game.archive.db.OrmLiteDatableFactory;
import com.renveno.game.archive.info.ArchiveFile;
import com.renveno.game.common.RootShell;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class ArchiveLoader {

	private Context context;
	private ArchiveListener listener;
	/**
	 * Parent for the temporary config directory in readConfiguration; if never set, File's
	 * null-parent constructor makes that directory a relative path named by the timestamp.
	 */
	private File cacheDir;
	
	public ArchiveLoader(Context context){
		this.context = context;
	}
	
	public void setListener(ArchiveListener listener){
		this.listener = listener;
	}
	
	public File getCacheDir(){
		return cacheDir;
	}

	public void setCacheDir(File cacheDir) {
		this.cacheDir = cacheDir;
	}
	
	/**
	 * Never throws: an ArchiveException keeps its own code for onFileError, and any other
	 * exception, including an IOException from extraction, is reported as 61449.
	 */
	public void restore(ArchiveFile file){
		try {
			
			notifyStart(file);
			
			verifyAccess(file);
			
			extractZip(file);
			
			makeAccessible(file);
			
			notifyComplete(file);
			
		} catch (ArchiveException e) {
			
			// Ownership is handed back on every failure path too, so a partly restored directory
			// is not left owned by this app.
			makeAccessible(file);
			notifyError(file, e.getCode());
			LogUtils.error("处理存档异常!", e);
			
		} catch (Exception e) {
			
			makeAccessible(file);
			notifyError(file, 61449);
			LogUtils.error("恢复存档数据异常!", e);
			
		}
	}
	
	/**
	 * Each notify helper does nothing when no listener has been set.
	 */
	private void notifyStart(ArchiveFile file){
		if(listener!=null)
			listener.onFileStart(file);
	}
	
	private void notifyProgress(long written,long totalSize){
		if(listener!=null)
			listener.onProgress(written,totalSize);
	}
	
	private void notifyComplete(ArchiveFile file){
		if(listener!=null)
			listener.onFileEnd(file);
	}
	
	private void notifyError(ArchiveFile file,int error){
		if(listener!=null){
			listener.onFileError(file,error);
		}
	}
	
	/**
	 * 权限检查
	 * @param file
	 */
	private void verifyAccess(ArchiveFile file) throws ArchiveException {
		//RooCheck
		if(!context.getPackageName().equals(file.getPackageName())){
			
			
			//先杀死进程
			ProcessKiller.forceStop(file.getPackageName());
					
			//检查root权限
			if(!RootShell.isSuAvailable()){
				// Without su the chown steps cannot run, so restore stops here before anything is
				// extracted.
				throw new ArchiveException(61442);
			}
					
			//安装busy box工具
			if(!BusyBoxInstaller.isInstalled(context))
				if(!BusyBoxInstaller.installBusyBox(context))
					throw new ArchiveException(61443);
			
			//先把数据交给本应用,避免没有创建目录
			if (!BusyBoxInstaller.chownRecursive(context, getDataDir(file), context.getPackageName())){
				// This chown gives this app ownership so the mkdirs and FileOutputStream calls in
				// extractEntries can write into the other package's data directory.
				throw new ArchiveException(61445);
			}
		}
	}
	
	/**
	 * 存档恢复完毕后把数据交还给游戏
	 * @param file
	 */
	private void makeAccessible(ArchiveFile file) {
		//RooCheck
		if (!context.getPackageName().equals(file.getPackageName())) {
			// The chown result is ignored, so a failed hand-back is neither thrown nor reported to
			// the listener.
			BusyBoxInstaller.chownRecursive(context, getDataDir(file), file.getPackageName());
		}
	}

	private void extractZip(ArchiveFile file) throws ArchiveException, IOException{
		ZipFile zipFile = null;
		
		try{
			
			LogUtils.debug("gsvPath = "+file.getLocalPath());
			
			// config.json is read before any entry because its name map is needed to build target
			// paths; a missing or unreadable one becomes ArchiveException 61444.
			zipFile = new ZipFile(file.getLocalPath());
			
			//反向映射表
			Map<String, String> entryNames = readConfiguration(zipFile).getProguardAttribute().
					getProguardEntries();
			
			//计算恢复zip的总大小
			long totalSize = totalEntrySize(zipFile);

			//恢复存档
			extractEntries(file.getPackageName(), totalSize, 
					getDataDir(file).getPath(), entryNames, zipFile);
			
		}finally{
			// The zip is closed whether extraction succeeds or throws.
			if(zipFile!=null){
				zipFile.close();
			}
		}
		
	}
	
	/**
	 * Only entries whose names start with "data" or "ex" are restored, and only if they contain a
	 * slash; the first segment picks the base directory and is dropped, each remaining segment is
	 * renamed through entryNames. Example: "data/a/b" with a→files and b→save.dat becomes
	 * dataPath/files/save.dat.
	 */
	private void extractEntries(String packageName,long totalSize,String dataPath,Map<String, String> entryNames,ZipFile zipFile) throws IOException{
		//建立目录
		File dataRoot = new File(dataPath);
		if(!dataRoot.exists()){
			dataRoot.mkdirs();
		}
		
		Enumeration<? extends ZipEntry> entries = zipFile.entries();

		// written counts bytes across all files, so progress is overall against totalSize, which
		// totalEntrySize sums over the same filtered non-directory entries.
		long written = 0;
		
		while (entries.hasMoreElements()) {
			
			try {
			
				ZipEntry zipEntry = entries.nextElement();
	
				String name = zipEntry.getName();
	
				if (name.startsWith("data") || name.startsWith("ex")) {
	
					String[] arr = name.split("/");
	
					if (arr.length > 1) {
	
						StringBuilder builder = new StringBuilder();
						
						// A segment absent from the map gets a null lookup, which StringBuilder
						// appends as the text "null".
						for (int i = 1; i < arr.length; i++) {
		
							//映射文件名
							builder.append(mapEntryName(arr[i],entryNames)).append("/");
						}
						
						// Directory entries keep the trailing slash; file entries drop it.
						if(!zipEntry.isDirectory()){
							//不是文件夹去末尾斜杠
							builder.deleteCharAt(builder.length()-1);
						}
		
						File targetFile = null;
						
						File baseDir = null;
		
						if (name.startsWith("data")) {
		
							targetFile = new File(dataPath +"/" + builder.toString());
							
							baseDir = dataRoot;
		
						} else {
		
							// 只处理已挂载外部存储介质
		
							if (PlatformUtils.isExternalStorageMounted()) {
		
								// If the external directory cannot be resolved the error is only
								// printed; targetFile stays null and the entry is skipped.
								try {
		
									// 取外部存储器上的应用目录
		
									File externalDir = getExternalDir(packageName);
		
									targetFile = new File(externalDir.getAbsolutePath()+ "/" + builder.toString());
									
									baseDir = externalDir;
		
								} catch (Exception e) {
		
									e.printStackTrace();
		
								}
		
							}
		
						}
		
						// Example: base /data/data/p with a mapped path "../q/x" resolves to
						// /data/data/q/x, fails the containment check and is skipped.
						if (targetFile != null && !isInsideDir(baseDir, targetFile)) {
							
							LogUtils.debug("ZipSaveFileDecoder write: entry outside target directory > " + name);
							
							targetFile = null;
						}
		
						if (targetFile != null) {

							if (zipEntry.isDirectory()) {

								targetFile.mkdirs();

							} else {

								// An existing directory or other non-file at the target path makes
								// this entry be skipped with a log line.
								if (targetFile.exists()
										&& !targetFile.isFile()) {

									LogUtils.debug("ZipSaveFileDecoder write: file exists and file not file > "+ targetFile);

								} else {

									File parentFile = targetFile.getParentFile();

									if (!parentFile.exists())
										parentFile.mkdirs();

									InputStream is = null;

									OutputStream os = null;

									try {

										is = zipFile.getInputStream(zipEntry);

										os = new FileOutputStream(targetFile);
										
										// Copies in 1 KB chunks and notifies progress after every
										// chunk.
										byte[] buffer = new byte[1024];
										
										int len = -1;
										
										while((len=is.read(buffer))!= -1){
											os.write(buffer, 0, len);
											written+=len;
											
											this.notifyProgress(written, totalSize);
										}

									} catch (Exception e) {
										LogUtils.error("Exception", e);
										throw e;
									} finally {
										IOUtils.closeQuietly(os);
										IOUtils.closeQuietly(is);
									}
								}
							}
						}
					}
				}
				
			} catch (IOException e) {
				// An IOException aborts the whole loop and reaches restore; any other exception
				// affects only the current entry, which is logged before the next one is tried.
				throw e;
			} catch (Exception e) {
				LogUtils.error("处理存档异常!",e);
			}
		}
	}
	
	/**
	 * Compares canonical paths, so ".." segments are resolved first; appending the separator stops
	 * /data/data/p2 counting as inside /data/data/p.
	 */
	private boolean isInsideDir(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
	}
	
	private String mapEntryName(String key,Map<String, String> entryNames){
		return entryNames.get(key);
	}
	
	/**
	 * 取应用程序数据目录
	 * @param file
	 * @return
	 */
	public File getDataDir(ArchiveFile file) {
		// Built directly from the package name rather than asked of the system.
		return new File("/data/data/" + file.getPackageName());
	}

	/**
	 * 取外部存储器目录
	 * @param packageName
	 * @return
	 */

	public File getExternalDir(String packageName) {
		return new File(Environment.getExternalStorageDirectory(),"/android/data/" + packageName);
	}
	
	/**
	 * Counts with the same name and directory filter as extractEntries so the progress total
	 * matches the bytes actually written.
	 */
	private long totalEntrySize(ZipFile file){
		long totalSize = 0;
		if(file!=null){
			Enumeration<? extends ZipEntry> entries = file.entries();
			//计算恢复zip的总大小
			while (entries.hasMoreElements()) {
				ZipEntry zipEntry = entries.nextElement();
				String name = zipEntry.getName();
				
				if (name.startsWith("data") || name.startsWith("ex")) {
					if(!zipEntry.isDirectory()){
						totalSize+=zipEntry.getSize();
					}
				}
			}
		}
		return totalSize;
	}
	
	private Configuration readConfiguration(ZipFile file) throws ArchiveException{
		
		Configuration config = null;
		
		if(file!=null){
			
			// A timestamp-named subdirectory holds the decoded file; the finally block deletes the
			// whole directory after loading.
			File cacheDir = new File(getCacheDir(),Long.toString(System.currentTimeMillis()));
			
			File cachePath = new File(cacheDir,System.currentTimeMillis()+".temp");
			
            if (!cacheDir.isDirectory()) {
            	cacheDir.mkdirs();
            }
            
            InputStream is = null;
            OutputStream os = null;
            
            try{
            	
            	ZipEntry configEntry = file.getEntry("config.json");
            	
            	is = file.getInputStream(configEntry);
            	os = new FileOutputStream(cachePath);
            	
            	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				
				IOUtils.copy(is,buffer);
				
				// The raw entry bytes pass through Md5Utils.decodeNibbles, and that output, not
				// the entry itself, is the file loadConfiguration opens.
				os.write(Md5Utils.decodeNibbles(buffer.toByteArray()));
				
				os.flush();
				
				config = loadConfiguration(cachePath);
            	
            }catch(Exception e){
            	
            	throw new ArchiveException(61444,e);
            	
            }finally{
            	
            	IOUtils.closeQuietly(os);
            	IOUtils.closeQuietly(is);
            	
            	FileUtils.deleteQuietly(cacheDir);
            	
            }
		}
		
		return config;
		
	}
	
	/**
	 * The factory is released whether loading succeeds or throws, and its checked exceptions
	 * surface in readConfiguration as code 61444.
	 */
	private Configuration loadConfiguration(File path) 
			throws IllegalAccessException, InstantiationException, NoSuchFieldException, SQLException{
	
		OrmLiteDatableFactory factory = null;
		
		try{
			factory = new OrmLiteDatableFactory();
			factory.init(path.getPath());
			return (Configuration)factory.load(Configuration.class);
		}finally{
			if(factory!=null){
				factory.release();
			}
		}
	}
	
}
