/*
 * Holds one save file's metadata (app identity, descriptions, size, paths, md5 and download
 * details) and carries it across processes as a Parcel, through Java serialization or as a clone.
 * Equality and hashing rest on md5 alone, which is also exposed as the download key. Several
 * string getters replace a null field with "" and store it, so reading a field can change what
 * writeToParcel later emits. Some names are aliases over one field: type, downloadPath, size and
 * md5 each back two accessor pairs.
 */
package com.jaldara.lib.savefile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including downloaderVersion, while the
 * Parcel format is defined separately in writeToParcel.
 */
public class SaveFile implements Parcelable, Serializable, Cloneable {
    /**
     * Fixed stream version; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Package-private so that SaveFileCreator, in the same package, can fill these fields directly
     * when reading a Parcel.
     */
    String id;
    String title;
    String appName;
    String packageName;
    String versionName;
    String model;
    String author;
    String shortDesc;
    String description;
    String icon;
    long size;
    long dateTimeMillis;
    String downloadCount;
    String downloadPath;
    String localPath;
    String mail;
    String date;
    String appRootModifyData;
    String language;
    String categoryTitle;

    /**
     * Private and absent from writeToParcel, so it is lost when a SaveFile crosses a Parcel,
     * though Java serialization keeps it.
     */
    private long downloaderVersion;
    
    int uid;
    /**
     * -1 means never set; a fresh SaveFile parcels and restores -1.
     */
    int versionCode = -1;
    
    String md5;
    
    String baiduUrl;
    
    String datetime;
    
    /**
     * Shared by two accessor pairs: setDownloadOver(3) followed by getTaskType() returns 3.
     */
    int type;
    String gameAppId;
    /**游戏ID**/
    String gameId;
    /**Icon本地缓存**/
    String iconCachePath;
    String userIcon;
    
    /**
     * Object.clone copies each field value into a new SaveFile, so strings are shared, and the
     * copy equals the original because md5 is the same.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    };
    
    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
    public String getGameAppId() {
        return gameAppId;
    }

    public void setGameAppId(String gameAppId) {
        this.gameAppId = gameAppId;
    }
    
    public String getIconCachePath() {
        return iconCachePath;
    }

    public void setIconCachePath(String iconCachePath) {
        this.iconCachePath = iconCachePath;
    }

    /**
     * The int argument is widened into the long field.
     */
    public void setDownloaderVersion(int downloaderVersion) {
        this.downloaderVersion = downloaderVersion;
    }
    
    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * A null field is replaced by "" and stored. After this call, writeToParcel writes "" rather
     * than null, and the restored copy holds "" as well.
     */
    public String getBaiduUrl() {
        if(this.baiduUrl == null) baiduUrl = "";
        return baiduUrl;
    }

    public void setBaiduUrl(String baiduUrl) {
        this.baiduUrl = baiduUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getDateTimeMillis() {
        return dateTimeMillis;
    }

    public void setDateTimeMillis(long dateTimeMillis) {
        this.dateTimeMillis = dateTimeMillis;
    }

    public String getModel() {
        return model;
    }
    
    public void setModel(String model) {
        this.model = model;
    }
    
    public String getCategoryTitle() {
        return categoryTitle;
    }
    
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }
        
    public String getLanguage() {
        return language;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }
    
    public String getAppRootModifyData() {
        return appRootModifyData;
    }
    
    public void setAppRootModifyData(String appRootModifyData) {
        this.appRootModifyData = appRootModifyData;
    }
    
    /**
     * Reads type, the same field as getTaskType, and returns the int itself rather than a boolean.
     */
    public int isDownloadOver() {
        return type;
    }

    public void setDownloadOver(int downloadOver) {
        this.type = downloadOver;
    }
    
    public String getDate() {
        if(date==null)date="";
        return date;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
    
    public int getUid() {
        return uid;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    public String getMail() {
        if(mail==null)mail="";
        return mail;
    }
    
    public void setMail(String mail) {
        this.mail = mail;
    }
    
    public String getLocalPath() {
        if(localPath==null)localPath="";
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
    
    public String getId() {
        if(id==null)id = "";
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getTitle() {
        if(title==null)title="";
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getAppName() {
        if(appName==null) appName = "";
        return appName;
    }
    
    public void setAppName(String appName) {
        this.appName = appName;
    }
    
    /**
     * Returns "" instead of null, which ArchiveServiceClient treats as no package and so skips
     * binding.
     */
    public String getPackageName() {
        if(packageName==null) packageName = "";
        return packageName;
    }
    
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    
    public String getVersionName() {
        if(versionName==null)versionName = "";
        return versionName;
    }
    
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    
    public int getVersionCode() {
        return versionCode;
    }
    
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    
    public String getAuthor() {
        if(author==null)author="";
        return author;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }
    
    public String getShortDesc() {
        if(shortDesc==null)shortDesc="";
        return shortDesc;
    }
    
    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }
    
    public String getDescription() {
        if(description==null)description="";
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getIcon() {
        if(icon==null) icon="";
        return icon;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    /**
     * Returns null when unset, unlike the getters here that substitute "".
     */
    public String getDownloadCount() {
        return downloadCount;
    }
    
    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }
    

    /**
     * Android locates this object through the field name CREATOR when unparcelling, and
     * SaveFileCreator rebuilds the instance.
     */
    public static final Creator<SaveFile> CREATOR = new SaveFileCreator();
    
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeString(model);
        dest.writeString(author);
        dest.writeString(shortDesc);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeLong(size);
        dest.writeLong(dateTimeMillis);
        dest.writeString(downloadCount);
        dest.writeString(downloadPath);
        dest.writeInt(uid);
        dest.writeInt(versionCode);
        dest.writeString(mail);
        dest.writeString(localPath);
        dest.writeString(date);
        dest.writeString(appRootModifyData);
        dest.writeString(language);
        dest.writeString(categoryTitle);
        dest.writeString(md5);
        dest.writeString(baiduUrl);
        dest.writeString(datetime);
        dest.writeInt(type);
        dest.writeString(gameAppId);
        dest.writeString(gameId);
        dest.writeString(iconCachePath);
        dest.writeString(userIcon);
    }
    
    /**
     * Hashes md5 alone to match equals: a null md5 gives 31 * 1 + 0 = 31, and any other md5 gives
     * 31 + md5.hashCode().
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((md5 == null) ? 0 : md5.hashCode());
        return result;
    }
    
    /**
     * Two SaveFiles are equal when their md5 values are equal or both null, and every other field
     * is ignored. Because of the getClass check, a subclass instance never equals a plain
     * SaveFile.
     */
    public boolean equals(Object obj) {
        if(this == obj)return true;
        if(obj == null) return false;
        if(getClass() != obj.getClass()) return false;
        SaveFile other = (SaveFile) obj;
        if(md5 == null){
            if(other.md5 != null)
                return false;
        }else if(!md5.equals(other.md5))
            return false;
        return true;
    }

    public void setDownloadStartTime(long currentTimeMillis) {
    }

    public long getDownloadStartTime() {
        return 0;
    }

    public int getTaskType() {
        return type;
    }

    public void setTaskType(int taskType) {
        this.type = taskType;
    }

    /**
     * Alias for downloadPath, which has no other accessor.
     */
    public String getURL() {
        return downloadPath;
    }

    public void setURL(String url) {
        this.downloadPath = url;
    }

    /**
     * Alias for size, so setContentLength and setSize overwrite each other.
     */
    public long getContentLength() {
        return size;
    }

    public void setContentLength(long contentLength) {
        this.size = contentLength;
    }

    public String getDownloadKey() {
        return md5;
    }

    /**
     * Writes md5, which equals and hashCode depend on. Changing it on an object already stored in
     * a hash set or used as a map key leaves that object in the wrong bucket.
     */
    public void setDownloadKey(String downloadKey) {
        this.md5 = downloadKey;
    }
    
}
