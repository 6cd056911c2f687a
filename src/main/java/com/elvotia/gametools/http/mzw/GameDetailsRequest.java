/*
 * Query sent for game details: the app id and package name, plus device, client and paging fields.
 * Every field is a boxed type set only through its setter. Fields never set stay null, and Gson
 * leaves null fields out of the JSON by default, so only assigned values are sent.
 */
package com.elvotia.gametools.http.mzw;

import com.xiaobai.protocol.NotConfusedField;

public class GameDetailsRequest implements NotConfusedField {
    protected Integer appid; //	游戏id
    protected String brand;//手机品牌
    protected String cpu;//CPU型号
    protected Integer density;//手机屏幕分辨率
    protected Integer fromid;//系统分配渠道id
    protected String locale;//语言
    protected String model;//手机型号
    protected Integer mzwversion;//	木蚂蚁版本号
    protected String packagename;//包名
    /**
     * loadGameDetails requests page 1 with 10 entries and keeps only the first result.
     */
    protected Integer pagenum;//页码
    protected Integer pagesize;//每页多少条数据
    protected String source;//系统分配渠道名
    protected Integer sysversion;//系统版本

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDensity(Integer density) {
        this.density = density;
    }

    public void setSysversion(Integer sysversion) {
        this.sysversion = sysversion;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setFromid(Integer fromid) {
        this.fromid = fromid;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setAppid(Integer appid) {
        this.appid = appid;
    }

    public void setMzwversion(Integer mzwversion) {
        this.mzwversion = mzwversion;
    }
}
