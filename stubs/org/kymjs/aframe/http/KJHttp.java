// Stand-in for KJFrameForAndroid's org.kymjs.aframe.http.KJHttp (on no registry): a multipart/form-data
// POST on a worker thread (HttpURLConnection); the reply text or the failure goes to the callback on
// the main thread.
package org.kymjs.aframe.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class KJHttp {
	private final HttpConfig config;

	public KJHttp(HttpConfig config) {
		this.config = config;
	}

	public void urlPost(final String url, final KJFileParams params, final StringCallBack callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				try {
					String boundary = "----KJHttp" + System.nanoTime();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setChunkedStreamingMode(8192);
					conn.setRequestProperty("Content-Type", config.contentType + "; boundary=" + boundary);
					OutputStream out = conn.getOutputStream();
					for (Map.Entry<String, String> e : params.params.entrySet()) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
								+ "\"\r\nContent-Type: text/plain; charset=" + config.charSet + "\r\n\r\n")
								.getBytes(config.charSet));
						out.write(e.getValue().getBytes(config.charSet));
						out.write("\r\n".getBytes(config.charSet));
					}
					for (Map.Entry<String, InputStream> e : params.files.entrySet()) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
								+ "\"; filename=\"" + params.fileNames.get(e.getKey())
								+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(config.charSet));
						try (InputStream in = e.getValue()) {
							copy(in, out);
						}
						out.write("\r\n".getBytes(config.charSet));
					}
					out.write(("--" + boundary + "--\r\n").getBytes(config.charSet));
					out.close();
					code = conn.getResponseCode();
					if (code != 200) {
						throw new java.io.IOException("HTTP " + code);
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						copy(in, body);
					}
					final String result = body.toString(config.charSet);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onSuccess(result);
							}
						}
					});
				} catch (final Exception e) {
					final int errorNo = code;
					main.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onFailure(e, errorNo, e.getMessage());
							}
						}
					});
				}
			}
		}).start();
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}
