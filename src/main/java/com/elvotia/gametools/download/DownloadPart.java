/*
 * Downloads one chunk of a file over HTTP on its own thread, resuming after the bytes the chunk
 * already holds, and appends them to chunkFile while reporting each read to the downloader. After
 * run, isFinished and getDownloadedLength tell whether the chunk completed or failed.
 */
package com.elvotia.gametools.download;

import com.elvotia.gametools.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分块下载线程: 下载第index块中还没有下载的部分, 追加到分块文件
 */
public class DownloadPart extends Thread {

    private FileDownloader downloader;
    private URL url;
    private File chunkFile;
    private int chunkSize;
    private int downloadedLength; // 本块已下载的长度, 出错时为-1
    private int index;
    private boolean finished = false;

    public DownloadPart(FileDownloader downloader, URL url, File chunkFile, int chunkSize, int downloadedLength, int index) {
        this.downloader = downloader;
        this.url = url;
        this.chunkFile = chunkFile;
        this.chunkSize = chunkSize;
        this.downloadedLength = downloadedLength;
        this.index = index;
    }

    @Override
    public void run() {
        // With chunkSize 1000, index 2, downloadedLength 300 and content length 2500, start is
        // 2300 and end is min(3000, 2500) - 1 = 2499, so 200 bytes are requested; start > end
        // means the chunk is already complete.
        int start = index * chunkSize + downloadedLength;
        int end = Math.min((index + 1) * chunkSize, downloader.getContentLength()) - 1;
        if (start > end) {
            finished = true;
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
            InputStream in = connection.getInputStream();
            // Append mode keeps the bytes already there; the Range start assumes the file holds
            // exactly downloadedLength bytes of this chunk.
            FileOutputStream out = new FileOutputStream(chunkFile, true);
            try {
                byte[] buffer = new byte[8192];
                int want = end - start + 1;
                int len;
                // Each read is capped at the bytes still wanted, so nothing past end is written
                // even if the stream carries more.
                while (want > 0 && (len = in.read(buffer, 0, Math.min(buffer.length, want))) != -1) {
                    out.write(buffer, 0, len);
                    want -= len;
                    downloadedLength += len;
                    downloader.setChunkProgress(index, downloadedLength);
                    downloader.addDownloaded(len);
                }
                if (want > 0) {
                    throw new IOException("连接已断开");
                }
            } finally {
                out.close();
                in.close();
            }
            finished = true;
        } catch (Exception e) {
            LogUtils.error("分块" + index + "下载失败", e);
            // -1 with finished still false marks the chunk as failed; the bytes already appended
            // stay in the file.
            downloadedLength = -1;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public int getDownloadedLength() {
        return downloadedLength;
    }
}
