/*
 * Wraps one Apache HttpClient for blocking GET and POST calls that return the whole response body
 * as a byte array. Each call reads the entity into memory in 1 KB chunks. A finally block then
 * closes the streams and aborts the request, whether the read succeeded or not. Any failure,
 * checked or not, reaches the caller unwrapped through rethrow. shutdown closes the client's
 * connection manager and is the only cleanup the helper offers.
 */
package com.elvotia.gametools.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpClientHelper {
	private HttpClient client;
	public static final String TAG = HttpClientHelper.class.getSimpleName();

	/**
	 * Timeouts are in milliseconds, 12 s to connect and 18 s between reads, and the socket buffer
	 * is 8 KB.
	 */
	public HttpClientHelper() {
		this.client = null;
		this.client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(this.client.getParams(),
				12000);
		HttpConnectionParams.setSoTimeout(this.client.getParams(), 18000);
		HttpConnectionParams.setSocketBufferSize(this.client.getParams(), 8192);
	}

	public void shutdown() {
		if (this.client != null) {
			ClientConnectionManager ccm = this.client
					.getConnectionManager();
			ccm.shutdown();
		}

	}

	/**
	 * Posts raw bytes. The body is returned only for status 200 when isResponse is true;
	 * otherwise the result is null.
	 */
	public byte[] post(String url, byte[] requestBin, boolean isResponse) {
		try {
			HttpPost request = null;
			InputStream ins = null;
			ByteArrayOutputStream response = null;
			byte[] respBin = null;

			try {
				request = new HttpPost(url);
				request.setEntity(new ByteArrayEntity(requestBin));
				HttpResponse resp = this.client.execute(request);
				HttpEntity httpEntity = resp.getEntity();
				if (200 == resp.getStatusLine().getStatusCode()
						&& isResponse) {
					ins = httpEntity.getContent();
					byte[] buf = new byte[1024];
					response = new ByteArrayOutputStream();

					int len;
					while ((len = ins.read(buf)) != -1) {
						response.write(buf, 0, len);
					}

					respBin = response.toByteArray();
				}
			} finally {
				if (ins != null) {
					ins.close();
				}

				if (response != null) {
					response.close();
				}

				// Aborting even after a full read means that a non-200 response, or a body the
				// caller did not want, is never left unread on the connection.
				if (request != null) {
					request.abort();
				}
			}

			return respBin;
		} catch (Throwable e) {
			// Errors and runtime exceptions pass through unchanged too, because rethrow throws
			// whatever it receives.
			throw rethrow(e);
		}
	}

	/**
	 * Fetches url and returns the body only for status 200, gunzipped when the server marks it
	 * gzip; any other status returns null.
	 */
	public byte[] get(String url) {
		try {
			HttpGet request = null;
			InputStream ins = null;
			ByteArrayOutputStream response = null;
			byte[] respBin = null;

			try {
				request = new HttpGet(url);
				HttpResponse httpResponse = this.client.execute(request);
				HttpEntity httpEntity = httpResponse.getEntity();
				int len;
				if (200 == httpResponse.getStatusLine().getStatusCode()) {
					ins = httpEntity.getContent();
					Header encoding = httpEntity.getContentEncoding();
					// A gzip Content-Encoding header makes the body be read as gzip.
					if (encoding != null && encoding.getValue() != null
							&& encoding.getValue().trim().equalsIgnoreCase("gzip")) {
						ins = new GZIPInputStream(ins);
					}

					byte[] buf = new byte[1024];
					response = new ByteArrayOutputStream();

					while ((len = ins.read(buf)) != -1) {
						response.write(buf, 0, len);
					}

					respBin = response.toByteArray();
				}
			} finally {
				if (ins != null) {
					ins.close();
				}

				if (response != null) {
					response.close();
				}

				if (request != null) {
					request.abort();
				}
			}

			return respBin;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// passes checked exceptions on to the caller without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original Throwable is thrown as is. The
		// RuntimeException return type exists only so callers can write throw rethrow(e).
		throw (T) thrown;
	}
}
