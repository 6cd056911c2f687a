/*
 * Plain holder of archive metadata: app, package and version, author and descriptions, size,
 * dates, local path, checksum and icon cache path, each with a getter and setter and no checks or
 * derived values. The fields are protected, so subclasses read and set them directly.
 */
package com.renveno.game.archive.info;

import java.io.Serializable;

/**
 * The archive the engine backs up and restores: what BackupManager fills in and ArchiveLoader reads.
 * Serializable, so a subclass can travel in an Intent extra.
 */
public class ArchiveFile implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    protected String title;
    protected String appName;
    protected String packageName;
    protected String versionName;
    protected String model;
    protected String author;
    protected String shortDesc;
    protected String description;
    /**
     * Size in bytes as a long, so archives over 2 GB fit.
     */
    protected long size;
    /**
     * A numeric time kept apart from the text date field; nothing here keeps the two in step.
     */
    protected long dateTimeMillis;
    protected String localPath;
    protected String mail;
    protected String date;
    /**
     * An int with default 0, so an unset uid reads as 0.
     */
    protected int uid;
    /**
     * Starts at -1 so an unset version code can be told from a real 0.
     */
    protected int versionCode = -1;
    /**
     * Stored as text as given; nothing here computes or checks it.
     */
    protected String md5;
    /**
     * A local file path for the icon, separate from localPath, the archive itself.
     */
    protected String iconCachePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateTimeMillis() {
        return dateTimeMillis;
    }

    public void setDateTimeMillis(long dateTimeMillis) {
        this.dateTimeMillis = dateTimeMillis;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getIconCachePath() {
        return iconCachePath;
    }

    public void setIconCachePath(String iconCachePath) {
        this.iconCachePath = iconCachePath;
    }
}
