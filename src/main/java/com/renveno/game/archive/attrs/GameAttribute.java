/*
 * ORMLite entity for the game an archive belongs to: package name, app name and both version forms
 * as columns with plain getters and setters.
 */
package com.renveno.game.archive.attrs;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table: the game the archive belongs to. packageName is the primary key.
 */
@DatabaseTable
public class GameAttribute {
    /**
     * One row per package name, so saving a newer version of the same game overwrites the older
     * row.
     */
    @DatabaseField(id = true)
    private String packageName;
    @DatabaseField
    private String name;
    /**
     * The numeric version, stored next to the display versionName; nothing here compares them.
     */
    @DatabaseField
    private int versionCode;
    @DatabaseField
    private String versionName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
