package com.renveno.game.archive.attrs;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table: the archive format's version. gsvVersion is the primary key.
 */
@DatabaseTable
public class GeneralAttribute {
    /**
     * The version is the only column and also the key, so each distinct version is one row.
     */
    @DatabaseField(id = true)
    private int gsvVersion;

    public int getGsvVersion() {
        return gsvVersion;
    }

    public void setGsvVersion(int gsvVersion) {
        this.gsvVersion = gsvVersion;
    }
}
