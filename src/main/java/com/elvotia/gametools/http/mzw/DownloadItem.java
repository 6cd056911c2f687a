/*
 * One download source inside a game's details: id, name, icon, primary and backup addresses, a
 * visibility code and a parse flag. Only the primary address has a getter. toString prints every
 * field.
 */
package com.elvotia.gametools.http.mzw;

import com.xiaobai.protocol.NotConfusedField;

public class DownloadItem implements NotConfusedField {
    protected int id;
    protected String name;
    protected String icon;
    protected String url;
    protected String backup;
    protected int visible;
    protected boolean parse;

    public String getUrl(){
        return url;
    }

    @Override
    public String toString() {
        return "DownloadItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", backup='" + backup + '\'' +
                ", visible=" + visible +
                ", parse=" + parse +
                '}';
    }
}
