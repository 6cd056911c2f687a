package com.elvotia.gametools.http;

import java.util.List;

/**
 * Request to delete the user's archives: ids of own-server archives and of MZW archives.
 */
public class DeleteBackupRequest extends BaseRequest {

	public DeleteBackupRequest() {
	}

	/**
	 * Own-server archive ids go here. MZW archive ids go in mzwIds instead.
	 */
	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public void setMzwIds(List<String> mzwIds) {
		this.mzwIds = mzwIds;
	}

	private static final long serialVersionUID = 1L;
	private List<String> ids;
	private List<String> mzwIds;
}
