/*
 * Persists one downloadable game as an OrmLite table row and serves as the download manager's task
 * object through the Downloadable interface. The key field is the row id, and it is the only input
 * to equals and hashCode. As a result, items with the same key count as one in hashed collections.
 * The other fields hold display data and download progress. The checked flag is never saved.
 */
package com.elvotia.gametools.mzw.other;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaobai.libs.base.download.manager.Downloadable;

import java.io.Serializable;

/**
 * 游戏db模板
 */
@DatabaseTable
public class GameItem implements Downloadable, Serializable {
    /**
     * Fixed so that serialized instances stay readable after changes to the fields.
     */
    private static final long serialVersionUID = -6421735655352924805L;
    @DatabaseField
    private String title;//名称
    @DatabaseField
    private String iconUrl;//icon链接
    @DatabaseField
    private String packagename;//包名
    @DatabaseField
    private String filetype;//文件类型
    @DatabaseField
    private String downloadPath;//下载路径
    /**
     * Primary key of the table. setKey and setDownloadKey both write it, and equality is based on
     * it alone.
     */
    @DatabaseField(id = true)
    private String mKey;
    @DatabaseField
    private String mSavepath;
    @DatabaseField
    private String mURL;
    /**
     * Opaque task type owned by the download manager. It is stored and returned unchanged.
     */
    @DatabaseField
    private int mTaskType;
    /**
     * Total content length in bytes, as set through setContentLength.
     */
    @DatabaseField
    private long mLength;
    @DatabaseField
    private long mStartTime;
    /**
     * Has no DatabaseField annotation, so it is not stored. A reloaded item always starts
     * unchecked.
     */
    private boolean checked;

    @Override
    public int getTaskType() {
        return mTaskType;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    @Override
    public void setTaskType(int mTaskType) {
        this.mTaskType = mTaskType;
    }

    @Override
    public String getSavePath() {
        return mSavepath;
    }

    @Override
    public void setSavePath(String mSavepath) {
        this.mSavepath = mSavepath;
    }

    @Override
    public String getURL() {
        return mURL;
    }

    @Override
    public String getDownloadKey() {
        return mKey;
    }

    @Override
    public void setDownloadStartTime(long startTime) {
        mStartTime = startTime;
    }

    @Override
    public long getDownloadStartTime() {
        return mStartTime;
    }

    @Override
    public void setURL(String url) {
        mURL = url;
    }

    @Override
    public long getContentLength() {
        return mLength;
    }

    @Override
    public void setContentLength(long length) {
        mLength = length;
    }

    @Override
    public void setDownloadKey(String key) {
        mKey = key;
    }

    /**
     * Hashes only the key, so it agrees with equals. A null key gives 31*1+0 = 31. Otherwise the
     * result is 31 + key.hashCode().
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mKey == null) ? 0 : mKey.hashCode());
        return result;
    }

    /**
     * Compares keys only. Two items with null keys are equal, and so are two items with the same
     * key but different titles or paths.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        GameItem other = (GameItem) obj;
        if (mKey == null) {
            if (other.mKey != null)
                return false;
        } else if (!mKey.equals(other.mKey))
            return false;
        return true;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * @return the checked
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * @param checked the checked to set
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
