/*
 * Runs one download on its own thread: it registers a DownloadTask under the URL, builds a
 * timestamped base name and drives a three-part FileDownloader. FileDownloader reports back
 * through the progress methods here, which turn byte counts and error codes into DownloadTask
 * updates and DownloadListener calls. Because both the FileDownloader constructor and download()
 * run inside run(), every listener call happens on this thread. The task leaves the shared map on
 * completion or on failure.
 */
package com.elvotia.gametools.download;

import com.elvotia.gametools.utils.Clock;
import com.elvotia.gametools.utils.LogUtils;

import java.io.File;

class DownloadThread extends Thread implements DownloadProgressListener {

    final Downloader downloader;
    private Download download;
    private DownloadTask task;
    private int totalSize;
    private String savePath;

    public DownloadThread(Downloader downloader, Download download) {
        this.downloader = downloader;
        this.download = download;
        task = new DownloadTask();
    }

    @Override
    public void run() {
        task.setStatus(10);
        // 初始化下载任务
        downloader.taskMap.put(download.getUrl(), task);

        downloader.listener.onStart();

        String suffix = download.getSuffix();

        StringBuilder builder = new StringBuilder();
        builder.append(download.getFileName());
        // Appending the current time makes the base name, and so the chunk and final file names,
        // differ between runs for the same file name.
        builder.append(Clock.now().getTime());
        String baseName = builder.toString();
        String downloadUrl = download.getUrl();
        // The builder already holds baseName, so the saved path is downloadDir plus baseName plus
        // suffix, the same file FileDownloader merges into.
        savePath = new File(Constants.downloadDir, builder.append(suffix).toString()).getAbsolutePath();
        File dir = new File(Constants.downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 文件下载器
        FileDownloader fileDownloader =
                new FileDownloader(Constants.downloadDir, downloadUrl, baseName, 3, suffix, this);
        // 开始下载
        totalSize = fileDownloader.getContentLength();
        // Blocks this thread until every chunk finishes or the download gives up. Without a length
        // the downloader has already reported its error.
        if (totalSize > 0) {
            fileDownloader.download();
        }
    }

    @Override
    public void onStart() {
        downloader.listener.onStart();

    }

    @Override
    public void onProgress(int count) {
        // 已结束或出错的任务不再更新
        if (task.getStatus() > 11) {
            LogUtils.debug("status.getStatus() > DownloadStatus.ING return > " + task.getStatus());
            return;
        }
        // 下载状态
        task.setStatus(11);
        // 下载进度
        task.setProgress((int) (((float) count / totalSize) * 100));
        task.setDownload(download);
        task.setSize(totalSize);
        task.setFilePath(savePath);
        // Completion requires count to equal totalSize exactly; setting status 12 afterwards makes
        // any later call return early.
        if (count == totalSize) {
            downloader.listener.onComplete(task);
            downloader.taskMap.remove(download.getUrl());
            task.setStatus(12);
        } else {
            downloader.listener.onProgress(task);
        }
    }

    @Override
    public void onError(int type) {
        String message = "";
        // Codes 90 and 92 come from the FileDownloader constructor for a non-200 response or a
        // non-positive length, 93 from an exception there, and 91 from download() failures; any
        // other code gives an empty message.
        switch (type) {
            case 90:
                LogUtils.debug("资源错误 RESPONSE_ERROR");
                message = "资源错误";
                break;
            case 91:
                message = "连接超时，请重试下载";
                break;
            case 92:
                LogUtils.debug("资源错误 FILE_LENGTH_ERROR");
                message = "资源错误";
                break;
            case 93:
                message = "连接超时，请重试下载";
                break;
            default:
                break;
        }
        task.setStatus(13);
        downloader.taskMap.remove(download.getUrl());
        downloader.listener.onFailure(message);
    }
}
