/*
 * Downloads one HTTP resource in parallel chunks. The constructor makes a GET request only to read
 * the content length, computes an equal chunk size and seeds per-chunk progress from any chunk
 * files already on disk. download() then starts a DownloadPart thread for each unfinished chunk,
 * polls them once a second and restarts any that report -1. Once the byte total reaches the
 * content length, it merges the chunk files in index order into baseName plus suffix and deletes
 * them. Progress and errors go to the DownloadProgressListener, always from the thread calling the
 * constructor and download().
 */
package com.elvotia.gametools.download;

import com.elvotia.gametools.utils.FileUtils;
import com.elvotia.gametools.utils.LogUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件下载器
 */
public class FileDownloader {


    private DownloadProgressListener listener;// 监听下载数量的变化

    private int chunkSize;
    private String savePath;
    private String url;
    private String baseName;
    private String suffix;
    private DownloadPart[] parts;
    /**
     * Running total of bytes across all chunks, compared with contentLength to detect completion.
     */
    private int downloadedBytes = 0;// 下载数量
    private int contentLength = 0;
    private int restartCount = 0; // 重启下载线程的次数
    /**
     * Bytes already held by each chunk, keyed by chunk index; new and restarted parts start from
     * these offsets.
     */
    private Map<Integer, Integer> chunkProgress = new LinkedHashMap<>();
    
    public int getContentLength() {
        return contentLength;
    }

    /**
     * Synchronized so that increments made from several threads are not lost.
     */
    protected synchronized void addDownloaded(int downloaded) {// 累计下载数量
        this.downloadedBytes += downloaded;
    }

    protected void setChunkProgress(int blockID, int progress) {
        this.chunkProgress.put(blockID, progress);
    }

    /**
     * 构建一个文件下载器
     *
     * @param savePath       文件下载到保存的路径
     * @param downloadUrl    下载的地址
     * @param baseName       分块文件的基础名
     * @param threadNum      开启下载的线程数
     * @param suffix         文件后缀
     * @param listener       下载监听
     */
    public FileDownloader(String savePath, String downloadUrl, String baseName, int threadNum, String suffix, DownloadProgressListener listener) {
        try {

            this.savePath = savePath;
            this.suffix = suffix;
            this.url = downloadUrl;
            this.baseName = baseName;
            this.listener = listener;

            // The listener is notified before any network work, so onStart fires even if the
            // request below fails.
            this.listener.onStart();

            LogUtils.debug("FileDownloader downloadUrl >> " + downloadUrl);
            URL url = new URL(this.url);
            parts = new DownloadPart[threadNum];
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            connection.setRequestProperty("Accept-Language", "zh-CN");
            connection.setRequestProperty("Referer", this.url);// 设置来源
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.connect();
            if (connection.getResponseCode() == 200) {
                // HttpURLConnection returns -1 when the length is unknown; that, or zero, triggers
                // error 92, and DownloadThread then skips download().
                this.contentLength = connection.getContentLength();
                if (contentLength <= 0) {
                    listener.onError(92);
                }
                // 读取已下载的分块文件大小
                for (int i = 0; i < parts.length; i++) {
                    File file = new File(this.savePath + this.baseName + i);
                    if (file.exists()) {
                        long fileSize = FileUtils.getFileSize(file);
                        this.chunkProgress.put(i, (int) fileSize);
                    } else {
                        this.chunkProgress.put(i, 0);
                    }
                }
                // Rounds up so the chunks cover every byte: 1000 bytes over 3 parts gives 334,
                // leaving 332 for the last chunk.
                if (contentLength % parts.length == 0)
                    chunkSize = contentLength / parts.length;
                else
                    chunkSize = contentLength / parts.length + 1;
                if (this.chunkProgress.size() == parts.length) {
                    for (int i = 0; i < parts.length; i++) {
                        // 累计下载数量
                        this.downloadedBytes += this.chunkProgress.get(i);
                    }
                    LogUtils.debug("已经下载的长度" + this.downloadedBytes);
                }
            } else {
                listener.onError(90);
                LogUtils.debug("response code = " + connection.getResponseCode());
            }
            // Only the status code and headers were used; the body is never read from this
            // connection.
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(93);
        }
    }

    /**
     * 下载文件
     *
     * @return 已下载的长度，失败返回0
     */
    public int download() {

        try {
            URL url = new URL(this.url);
            // Refills the map with zeros unless it has one entry per chunk, so the get calls below
            // always find a value.
            if (this.chunkProgress.size() != parts.length) {
                this.chunkProgress.clear();
                for (int i = 0; i < parts.length; i++) {
                    this.chunkProgress.put(i, 0);// 初始化每条线程已经下载的数据长度为0
                }
            }
            for (int i = 0; i < parts.length; i++) {
                int downloadedLength = this.chunkProgress.get(i);
                // A chunk gets a thread only if it is not yet full and the overall total is still
                // short; other slots stay null and count as finished in the polling loop.
                if (downloadedLength < chunkSize && this.downloadedBytes < this.contentLength) {// 该线程未完成下载任务
                    parts[i] = new DownloadPart(this, url, new File(savePath + baseName + i),
                            chunkSize, this.chunkProgress.get(i), i);// 创建下载器
                    parts[i].setPriority(7);// 设置优先级
                    parts[i].start();
                } else {
                    parts[i] = null;
                }
            }
            boolean notFinished = true;// 下载未完成
            while (notFinished) {// 循环判断所有线程是否完成下载
                Thread.sleep(1000);
                notFinished = false;// 假定全部线程下载完成
                for (int i = 0; i < parts.length; i++) {
                    // 返回-1 表示存在错误
                    if (parts[i] != null && !parts[i].isFinished()) {
                        notFinished = true;// 有线程没有完成下载任务
                        // A replacement part resumes from the offset recorded for that index, and
                        // each replacement counts toward the restart limit.
                        if (parts[i].getDownloadedLength() == -1) {// 重新开辟下载线程
                            parts[i] = new DownloadPart(this, url, new File(
                                    savePath + baseName + i), chunkSize,
                                    this.chunkProgress.get(i), i);
                            parts[i].setPriority(7);
                            parts[i].start();
                            this.restartCount++;
                        }
                    }
                }
                if (null != this.listener) {
                    // Completion is decided by the byte total, not by every part reporting that it
                    // finished.
                    if (this.downloadedBytes >= this.contentLength) {// 下载完成

                        File file = new File(savePath + baseName + this.suffix);
                        File files[] = new File[parts.length];

                        for (int i = 0; i < parts.length; i++) {
                            files[i] = new File(savePath + baseName + i);
                        }
                        // The chunk files are passed in index order, which matches their byte
                        // order in the resource.
                        FileUtils.mergeFiles(file, files);// 合并文件
                        for (File partFile : files) {
                            FileUtils.deleteFile(partFile.getAbsolutePath());
                        }
                        this.listener.onProgress(this.downloadedBytes);// 通知目前已经下载完成的数据长度
                        
                        break;
                    } else if (restartCount > 20) {// 下载失败
                    	this.restartCount = 0;
                        this.listener.onError(91);
                        return 0;
                    } else {
                        // Intermediate progress is reported once per poll, and only after some
                        // bytes have arrived.
                        if (this.downloadedBytes > 0)
                            this.listener.onProgress(this.downloadedBytes);// 通知目前已经下载完成的数据长度
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including an interrupted sleep, reports 91 and returns 0.
            listener.onError(91);
            return 0;
        }
        return downloadedBytes;
    }
}
