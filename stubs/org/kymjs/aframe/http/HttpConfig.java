// Stand-in for KJFrameForAndroid's org.kymjs.aframe.http.HttpConfig (on no registry): the settings
// of a KJHttp post.
package org.kymjs.aframe.http;

public class HttpConfig {
	String contentType = "multipart/form-data";
	String charSet = "UTF-8";

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}
}
