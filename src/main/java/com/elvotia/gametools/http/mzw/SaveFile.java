/*
 * Extends ArchiveFile with the server's archive fields and implements Download, so one object can
 * describe an archive and also act as a download job. getUrl returns downloadPath, getFileName
 * returns the inherited packageName, and getSuffix returns the extension of downloadPath.
 */
package com.elvotia.gametools.http.mzw;

import com.renveno.game.archive.info.ArchiveFile;
import com.elvotia.gametools.download.Download;

/**
 * 存档
 * 服务器返回的存档信息，也用于本地备份、上传和下载
 */
public class SaveFile extends ArchiveFile implements Download {
    private static final long serialVersionUID = 1L;

    protected int id;
    protected int cid; // 0 本服务器存档, 1 木蚂蚁存档
    protected int archiveWay; // 1 我的服务器存档, 2 已上传的存档, 其它为木蚂蚁存档
    protected boolean share;
    protected boolean rootWay;
    protected String icon;
    protected String downloadPath;
    protected int like;
    protected int shareTime; // 分享时间(秒)
    protected int downloadCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getArchiveWay() {
        return archiveWay;
    }

    public void setArchiveWay(int archiveWay) {
        this.archiveWay = archiveWay;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setRootWay(boolean rootWay) {
        this.rootWay = rootWay;
    }

    public boolean isRootWay() {
        return rootWay;
    }

    public String getIcon() {
        return icon;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public int getLike() {
        return like;
    }

    public int getShareTime() {
        return shareTime;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    @Override
    public String getUrl() {
        return downloadPath;
    }

    @Override
    public String getFileName() {
        // The inherited packageName serves as the download's file name, so getFileName plus
        // getSuffix gives a name such as com.example.game.zip.
        return packageName;
    }

    /**
     * 下载地址最后一个点起的后缀, 含点
     */
    @Override
    public String getSuffix() {
        // downloadPath must be non-null and contain a dot. Without a dot, lastIndexOf returns -1
        // and substring(-1) throws. For a path ending in save.zip, the result is .zip.
        return downloadPath.substring(downloadPath.lastIndexOf("."));
    }
}
