package com.elvotia.gametools.http;

import java.io.Serializable;

/**
 * Picture payload sent to the server: raw bytes plus name and suffix.
 */
public class PictureReq implements Serializable {

	public PictureReq() {
	}

	public String fileSuffix;
	public String filename;
	public byte[] pictureBytes;
}
