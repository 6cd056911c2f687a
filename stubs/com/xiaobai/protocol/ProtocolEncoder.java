// Stand-in for the maker's wire-protocol library (com.xiaobai.protocol, on no registry):
// wraps a request's JSON into a Packet (format in Packet.java).
package com.xiaobai.protocol;

import java.nio.charset.StandardCharsets;

public class ProtocolEncoder {
	private final String client;
	private final String version;

	/** new ProtocolEncoder(deviceId, "1") */
	public ProtocolEncoder(String client, String version) {
		this.client = client;
		this.version = version;
	}

	/** new ProtocolEncoder(1, "uid") */
	public ProtocolEncoder(int version, String client) {
		this(client, String.valueOf(version));
	}

	/** Encodes a request (command 1) as the packet's ASCII bytes. */
	public byte[] encode(String json) {
		return Packet.build(1, 0, "", client, version, json).getBytes(StandardCharsets.US_ASCII);
	}
}
