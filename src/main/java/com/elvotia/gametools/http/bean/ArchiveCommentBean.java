/*
 * Comment record that builds on the posted comment fields and adds the commenter's uid and ip, an
 * id, answer, reply count, creation time and two flags. Both public constructors take uid and ip
 * at creation. The remaining values come through setters.
 */
package com.elvotia.gametools.http.bean;

public class ArchiveCommentBean extends ArchiveCommentPostBean{
    private String usericon;
    private String sfid;
    private int id;
    private int uid;
    private String answer;
    private int replycount;
    private int ctime;
    private String ip;
    /**
     * Both flags start false, and only their setters change them.
     */
    private boolean ifhide = false;
    private boolean userfrom = false;
    /**
     * Leaves this class's reference fields null and its numbers 0.
     */
    protected ArchiveCommentBean(){
        super();
    }
    /**
     * Passes sid, uname, usericon and content to the parent constructor, then keeps uid and ip
     * here.
     */
    public ArchiveCommentBean(int sid, String uname, String usericon, String content,int uid, String ip) {
        super(sid, uname, usericon, content);
        this.uid = uid;
        this.ip = ip;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    /**
     * Delegates to the six-argument constructor, reading four of its values from the posted bean
     * in the order shown.
     */
    public ArchiveCommentBean(ArchiveCommentPostBean archiveCommentPostBean,int uid, String ip) {
        this(archiveCommentPostBean.getSid(), archiveCommentPostBean.getUname(), archiveCommentPostBean.getPhone(),
                archiveCommentPostBean.getContent(),uid , ip);
    }

    public int getId() {
        return id;
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Starts at 0 until setReplycount is called.
     */
    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public boolean isIfhide() {
        return ifhide;
    }

    public void setIfhide(boolean ifhide) {
        this.ifhide = ifhide;
    }

    public boolean isUserfrom() {
        return userfrom;
    }

    public void setUserfrom(boolean userfrom) {
        this.userfrom = userfrom;
    }
}
