package com.elvotia.gametools.info;

import com.elvotia.gametools.db.BackupBean;

/**
 * UI selection state for one backup entry; enabled starts true, and selected starts false.
 */
public class BackupSelection {

	private boolean selected;

	private BackupBean backupBean;

	private boolean enabled = true;

	private String savePath;

	private String sourcePath;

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

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

}
