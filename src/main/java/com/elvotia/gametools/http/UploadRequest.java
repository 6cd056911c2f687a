package com.elvotia.gametools.http;

/**
 * Request that carries one saved game for upload.
 */
public class UploadRequest extends BaseRequest {

	public UploadRequest() {
	}

	public SaveGameBean getSaveGameBean() {
		return this.saveGameBean;
	}

	public void setSaveGameBean(SaveGameBean saveGameBean) {
		this.saveGameBean = saveGameBean;
	}

	private static final long serialVersionUID = 1L;
	private SaveGameBean saveGameBean;
}
