/*
 * Serializable bean for one comment on an archive. The four-argument constructor fills sid, uname,
 * phone and content. savefrom is outside that constructor and is set on its own through
 * setSavefrom.
 */
package com.elvotia.gametools.http.bean;

import java.io.Serializable;

/**
 * One comment as posted on an archive.
 */
public class ArchiveCommentPostBean implements Serializable {
    private int sid;
    private String uname;
    private String phone;
    private String content;
    /**
     * Starts false, so a bean built by either constructor stands for a non-MZW archive until
     * setSavefrom(true) is called.
     */
    private boolean savefrom = false;

    public ArchiveCommentPostBean() {
    }

    /**
     * Leaves savefrom at its false default. A caller posting on an MZW archive must call
     * setSavefrom afterwards.
     */
    public ArchiveCommentPostBean(int sid, String uname, String phone, String content) {
        this.sid = sid;
        this.uname = uname;
        this.phone = phone;
        this.content = content;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * True when the archive is an MZW one (cid 1).
     */
    public void setSavefrom(boolean savefrom) {
        this.savefrom = savefrom;
    }
}
