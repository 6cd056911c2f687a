// Stand-in for KJFrameForAndroid's org.kymjs.aframe.http.KJFileParams (on no registry): the text
// fields and file streams of a multipart post, in the order they were put.
package org.kymjs.aframe.http;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class KJFileParams {
	final Map<String, String> params = new LinkedHashMap<String, String>();
	final Map<String, InputStream> files = new LinkedHashMap<String, InputStream>();
	final Map<String, String> fileNames = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	public void put(String key, InputStream value, String fileName) {
		files.put(key, value);
		fileNames.put(key, fileName);
	}
}
