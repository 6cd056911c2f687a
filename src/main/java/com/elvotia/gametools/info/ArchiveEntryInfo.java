/*
 * Holds the display state of one archive list entry: title, subtitle, icon, download and selection
 * flags, plus an ArchiveBean and a UArchiveBean reference. The type is fixed by the only
 * constructor, while every other field can be changed through its setter, so list code can toggle
 * selection or the enabled state on the same object in place.
 */
package com.elvotia.gametools.info;

import android.graphics.drawable.Drawable;

import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.upload.UArchiveBean;

/**
 * 存档列表项预览信息
 *
 */
public class ArchiveEntryInfo {

    private String title;
    private String subtitle;
    private boolean downloaded;
    private Drawable icon;
    private boolean selected;
    /**
     * Entries start enabled until setEnabled(false) is called, while selected and downloaded start
     * false.
     */
    private boolean enabled = true;
    private ArchiveBean archiveBean;
    /**
     * Independent of archiveBean: both references can be set, either one, or neither, and nothing
     * here keeps them in step.
     */
    private UArchiveBean uArchiveBean;
    /**
     * Fixed at construction, so the type cannot change after the entry is created.
     */
    private final int type;

    public ArchiveEntryInfo(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArchiveBean getArchiveBean() {
        return archiveBean;
    }

    public void setArchiveBean(ArchiveBean archiveBean) {
        this.archiveBean = archiveBean;
    }

    public UArchiveBean getUArchiveBean() {
        return uArchiveBean;
    }

    public void setUArchiveBean(UArchiveBean uArchiveBean) {
        this.uArchiveBean = uArchiveBean;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 存档列表项预览信息标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * 存档列表项预览信息副标题
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * 存档列表项预览信息图标
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

}
