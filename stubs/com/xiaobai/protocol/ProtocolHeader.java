// Stand-in for the maker's wire-protocol library (com.xiaobai.protocol, on no registry):
// the header of a Packet. A reply carries command and code 65536 when the server handled it.
package com.xiaobai.protocol;

public class ProtocolHeader {
	private final int command;
	private final int code;
	private final String message;

	ProtocolHeader(int command, int code, String message) {
		this.command = command;
		this.code = code;
		this.message = message;
	}

	public int getCommand() {
		return command;
	}

	public int getCode() {
		return code;
	}

	/** The same value as getCode(). */
	public int getResultCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
