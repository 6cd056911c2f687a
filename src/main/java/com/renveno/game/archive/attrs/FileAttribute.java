/*
 * ORMLite entity for an archive's own description: name, descriptions, creation time and date,
 * copy path and icon, each a column with a plain getter and setter.
 */
package com.renveno.game.archive.attrs;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table: the archive's own description. createTime is the primary key; icon is a Base64 PNG.
 */
@DatabaseTable
public class FileAttribute {
    /**
     * Because createTime is the key, two attributes with the same millisecond value are the same
     * row to ORMLite.
     */
    @DatabaseField(id = true)
    private long createTime;
    @DatabaseField
    private String name;
    @DatabaseField
    private String description;
    @DatabaseField
    private String shortDesc;
    /**
     * A text date kept apart from the numeric createTime; nothing here keeps the two in step.
     */
    @DatabaseField
    private String createDate;
    /**
     * Stored as text as given; nothing here checks it.
     */
    @DatabaseField
    private String copyPath;
    /**
     * Base64 text, so a large image makes this column large.
     */
    @DatabaseField
    private String icon;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCopyPath() {
        return copyPath;
    }

    public void setCopyPath(String copyPath) {
        this.copyPath = copyPath;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
