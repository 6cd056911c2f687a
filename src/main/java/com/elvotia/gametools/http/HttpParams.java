package com.elvotia.gametools.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Builds URL query strings.
 */
public class HttpParams {

	/**
	 * Joins the entries as key=value pairs with '&', each value URL-encoded as UTF-8.
	 */
	public static String toQueryString(Map<String, String> params) {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// The separator goes only between pairs, so an empty map gives "" and one entry gives
			// key=value.
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(entry.getKey()).append('=');
			// A null value still writes "key=" with nothing after it. The key is appended as
			// given. Example: {q="a b"} gives "q=a+b".
			if (entry.getValue() != null) {
				builder.append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
			}
		}
		return builder.toString();
	}
}
