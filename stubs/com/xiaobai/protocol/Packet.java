// Stand-in for the maker's wire-protocol library (com.xiaobai.protocol, on no registry).
// Wire format, all ASCII, so the String and byte[] forms are the same text:
//   line 1: "XBP1 <command> <code> <b64 client> <b64 version> <b64 message>"
//   line 2: "<b64 body>"   (b64 = Base64 of the UTF-8 text)
// A request carries command 1 and code 0; a reply carries command and code 65536 when handled.
package com.xiaobai.protocol;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Packet {
	public static final int OK = 65536;
	private final ProtocolHeader header;
	private final String body;

	Packet(ProtocolHeader header, String body) {
		this.header = header;
		this.body = body;
	}

	public ProtocolHeader getHeader() {
		return header;
	}

	public String getBody() {
		return body;
	}

	/** Reads a packet from its bytes; null when they are not a packet. */
	public static Packet parse(byte[] data) throws UnsupportedEncodingException {
		return decode(new String(data, StandardCharsets.US_ASCII));
	}

	/** Reads a packet from its text; null when it is not a packet. */
	public static Packet decode(String text) throws UnsupportedEncodingException {
		int newline = text.indexOf('\n');
		String[] fields = (newline < 0 ? "" : text.substring(0, newline)).split(" ", -1);
		if (fields.length != 6 || !"XBP1".equals(fields[0])) {
			return null;
		}
		try {
			ProtocolHeader header = new ProtocolHeader(Integer.parseInt(fields[1]), Integer.parseInt(fields[2]),
					unb64(fields[5]));
			return new Packet(header, unb64(text.substring(newline + 1).trim()));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Writes a packet as text (the stand-in server writes its replies with this). */
	public static String build(int command, int code, String message, String client, String version, String body) {
		return "XBP1 " + command + " " + code + " " + b64(client) + " " + b64(version) + " " + b64(message)
				+ "\n" + b64(body);
	}

	static String b64(String s) {
		return Base64.getEncoder().encodeToString((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
	}

	static String unb64(String s) {
		return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
	}
}
