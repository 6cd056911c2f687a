/*
 * Rebuilds SaveFile objects from a Parcel on behalf of SaveFile.CREATOR, reading the values in
 * exactly the order writeToParcel wrote them.
 */
package com.jaldara.lib.savefile.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implemented as a raw Creator, so createFromParcel and newArray return Object and Object[] and
 * callers cast the results.
 */
final class SaveFileCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {        
        return createSaveFile(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createSaveFileArray(size);
    }

    /**
     * Assigns fields directly, bypassing getters, so a null written to the parcel comes back null.
     * downloaderVersion is private and not in the parcel, so it stays 0.
     */
    public SaveFile createSaveFile(Parcel in) {
        SaveFile saveFile = new SaveFile();
        saveFile.id = in.readString();
        saveFile.title = in.readString();
        saveFile.appName = in.readString();
        saveFile.packageName = in.readString();
        saveFile.versionName = in.readString();
        saveFile.model = in.readString();
        saveFile.author = in.readString();
        saveFile.shortDesc = in.readString();
        saveFile.description = in.readString();
        saveFile.icon = in.readString();
        saveFile.size = in.readLong();
        saveFile.dateTimeMillis = in.readLong();
        saveFile.downloadCount = in.readString();
        saveFile.downloadPath = in.readString();
        saveFile.uid = in.readInt();
        saveFile.versionCode = in.readInt();
        saveFile.mail = in.readString();
        saveFile.localPath = in.readString();
        saveFile.date = in.readString();
        saveFile.appRootModifyData = in.readString();
        saveFile.language = in.readString();
        saveFile.categoryTitle = in.readString();
        saveFile.md5 = in.readString();
        saveFile.baiduUrl = in.readString();
        saveFile.datetime = in.readString();
        saveFile.type = in.readInt();
        saveFile.gameAppId = in.readString();
        saveFile.gameId = in.readString();
        saveFile.iconCachePath = in.readString();
        saveFile.userIcon = in.readString();
        return saveFile;
    }

    /**
     * Returns an array of the given length with every slot null, for example an empty array for 0.
     */
    public SaveFile[] createSaveFileArray(int size) {
        return new SaveFile[size];
    }
}
