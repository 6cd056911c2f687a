package com.elvotia.gametools.http;

/**
 * Reply to an archive upload: the id the server gave the new archive.
 */
public class UploadGameBackupResponse extends BaseResponse {

	public UploadGameBackupResponse() {
	}

	/**
	 * Stays 0 when the reply carried no id, so check the response code before using it.
	 */
	public int getSid() {
		return this.sid;
	}

	private static final long serialVersionUID = 1L;
	private int sid;
}
