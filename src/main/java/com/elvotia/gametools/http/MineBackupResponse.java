package com.elvotia.gametools.http;

import java.util.List;

/**
 * Server response that carries the user's saved game list. The list may be null if never set.
 */
public class MineBackupResponse extends BaseResponse {

	public MineBackupResponse() {
	}

	public List<SaveGameBean> getSaveGameList() {
		return this.saveGameList;
	}

	public void setSaveGameList(List<SaveGameBean> saveGameList) {
		this.saveGameList = saveGameList;
	}

	private static final long serialVersionUID = 1L;
	private List<SaveGameBean> saveGameList;
}
