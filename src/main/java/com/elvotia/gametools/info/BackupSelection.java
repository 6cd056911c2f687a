/*
 * Pairs a BackupBean with the selection flag, enabled state and title text that a list shows for
 * it; every field is a plain mutable property.
 */
package com.elvotia.gametools.info;

import com.elvotia.gametools.db.BackupBean;

public class BackupSelection {

	private boolean selected;

	private BackupBean backupBean;

	/**
	 * Starts true, so a new selection is usable until setEnabled(false) is called; selected starts
	 * false.
	 */
	private boolean enabled = true;

	private String title;

	private String subtitle;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public BackupBean getBackupBean() {
		return backupBean;
	}

	public void setBackupBean(BackupBean backupBean) {
		this.backupBean = backupBean;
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

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

}
