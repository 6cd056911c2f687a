/*
 * Details of one game as returned by the details request: identity, package, icon, version, size,
 * category, update notes, download sources and feature flags. No constructor or setter writes the
 * fields, so they are filled when Gson parses the reply body. The getters expose a subset, and
 * toString prints every field.
 */
package com.elvotia.gametools.http.mzw;

import com.xiaobai.protocol.NotConfusedField;

import java.util.List;

public class GameDetailsItem implements NotConfusedField {
    protected int gid;
    protected String title;
    protected int appid;
    protected String packagename;
    protected String iconpath;
    protected String corver; //大图url
    protected String filetype;
    protected String version;//版本号
    protected int versioncode;//版本id
    /**
     * Kept as a long, unlike the other numbers here, so sizes beyond the int range still parse.
     */
    protected long size;
    protected String category;//分类
    protected String updatetime;
    protected int downloadscount;//下载次数
    protected int historyVersionCount;
    protected String attention;
    protected String updateContent;
    protected String language;
    /**
     * Stays null when the reply has no such field.
     */
    protected List<DownloadItem> downloadPaths;//下载地址
    protected boolean havead;
    protected boolean requireInternet;
    protected boolean requireGoogleMarket;
    protected int adaptation;
    protected boolean online;
    protected String discussionArea;
    protected String signature;
    protected boolean havegifts;

    public String getTitle(){
        return title;
    }
    public String getPackageName(){
        return packagename;
    }
    public String getIconPath(){
        return iconpath;
    }
    public String getFileType(){
        return filetype;
    }
    public long getSize(){
        return size;
    }
    /**
     * Returns the stored list itself, so changes through it affect this item.
     */
    public List<DownloadItem> getDownloadPaths(){
        return downloadPaths;
    }

    /**
     * Each nested download source prints through DownloadItem's own toString.
     */
    @Override
    public String toString() {
        return "GameDetailsItem{" +
                "title='" + title + '\'' +
                ", appid=" + appid +
                ", gid=" + gid +
                ", packagename='" + packagename + '\'' +
                ", iconpath='" + iconpath + '\'' +
                ", corver='" + corver + '\'' +
                ", filetype='" + filetype + '\'' +
                ", version='" + version + '\'' +
                ", versioncode=" + versioncode +
                ", size=" + size +
                ", category='" + category + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", downloadscount=" + downloadscount +
                ", historyVersionCount=" + historyVersionCount +
                ", attention='" + attention + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", language='" + language + '\'' +
                ", downloadPaths=" + downloadPaths +
                ", havead=" + havead +
                ", requireInternet=" + requireInternet +
                ", requireGoogleMarket=" + requireGoogleMarket +
                ", adaptation=" + adaptation +
                ", online=" + online +
                ", discussionArea='" + discussionArea + '\'' +
                ", signature='" + signature + '\'' +
                ", havegifts=" + havegifts +
                '}';
    }
}
