/*
 * ORMLite entity for an archive's author, holding uid, name and mail as columns with plain getters
 * and setters.
 */
package com.renveno.game.archive.attrs;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table: who made the archive. uid is the primary key.
 */
@DatabaseTable
public class Author {
    /**
     * ORMLite treats uid as the row key, so two authors with the same uid are one row.
     */
    @DatabaseField(id = true)
    private int uid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String mail;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }
}
