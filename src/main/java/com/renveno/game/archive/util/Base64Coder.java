/*
 * Encodes bytes to Base64 text and decodes it back, using the standard alphabet and '=' padding,
 * through lookup tables built once in the static block. The encoder sizes its output array up
 * front and writes full lines of 4-char groups, each line ending in a newline. It then writes the
 * remaining full groups and a padded tail for a last one or two bytes. The decoder first compacts
 * whitespace out of the input in place, decodes the last group (the only one that may be padded)
 * into the end of the result, then fills the front from the other groups.
 */
package com.renveno.game.archive.util;

import java.util.logging.Logger;

public class Base64Coder {
	static Logger logger = Logger.getLogger(Base64Coder.class.getName());

	static int lineLength = 76;
	/**
	 * Maps an input byte to its 6-bit value, or -1 for any byte outside the alphabet; it is
	 * indexed by the byte itself, so only bytes 0 to 127 can be looked up.
	 */
	private final static byte[] decodeTable = new byte[255];
	/**
	 * Maps a 6-bit value 0 to 63 to its character: A-Z, a-z, 0-9, '+', '/'.
	 */
	private final static char[] encodeTable = new char[64];
	static {
		for (int i = 0; i < 255; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) ('a' + j);
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) ('0' + j);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}
	
	/**
	 * Wraps output at 76 characters per line.
	 */
	public static String encode(byte[] s) {
		return encode(s, 76);
	}

	protected static final boolean isWhitespace(byte octect) {
		return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
	}

	/**
	 * 0x3d is '='.
	 */
	protected static final boolean isPadding(byte octect) {
		return (octect == 0x3d);
	}

	public static String encode(byte[] octetString, int lineLength) {
		// A line too short for one 4-char group means no wrapping at all.
		if (lineLength < 4)
			lineLength = Integer.MAX_VALUE;
		if (octetString == null) {
			return null;
		}
		// Despite the name this is the input length in bits, e.g. 4 bytes give 32.
		int bits6 = octetString.length * 8;

		if (bits6 == 0) {
			return "";
		}
		int lineBreaks = 0;
		// Counts 3-byte groups, rounding up: 32 bits are one full group plus a partial one, so 2.
		int numTriplets = bits6 % 24;
		if (numTriplets == 0) {
			numTriplets = (bits6 / 24);
		} else {
			numTriplets = (bits6 / 24) + 1;
		}
		int quadrupletsPerLine = (lineLength / 4);
		// One newline follows each full line except the last; with the default 76 characters there
		// are 19 groups per line, so 40 groups give (40 - 1) / 19 = 2 breaks.
		lineBreaks = (numTriplets - 1) / quadrupletsPerLine;
		int quadrupletNumber = 0;
		// Exact size: 4 characters per group, padding included, plus one per line break.
		char[] encodedCharArray = new char[numTriplets * 4 + lineBreaks];
		int encodedIndex = 0;
		int octetStringIndex = 0;
		int nextSeparatorIndex = quadrupletsPerLine;

		for (int i = 0; i < lineBreaks; i++) {
			// The bound reduces to quadrupletsPerLine, so each pass writes exactly one full line
			// of groups.
			for (int j = 0; j < ((nextSeparatorIndex - i)
					* quadrupletsPerLine - ((nextSeparatorIndex - (i + 1)) * quadrupletsPerLine)); j++) {
				quadrupletNumber++;
				byte k = octetString[(octetStringIndex++)];
				byte l = octetString[(octetStringIndex++)];
				byte i1 = octetString[(octetStringIndex++)];

				// Splits three bytes into four 6-bit values; the XOR clears the sign bits that >>
				// copies in for negative bytes, e.g. byte 0xFF >> 2 is -1, and -1 ^ 0xc0 casts to
				// 0x3f.
				byte b1 = (byte) (k & 0x3);
				byte b2 = (byte) ((k & 0xffffff80) == 0 ? k >> 2 : k >> 2 ^ 0xc0);

				byte b3 = (byte) ((l & 0xffffff80) == 0 ? l >> 4 : l >> 4 ^ 0xf0);

				byte b4 = (byte) ((i1 & 0xffffff80) == 0 ? i1 >> 6 : i1 >> 6 ^ 0xfc);

				encodedCharArray[(encodedIndex++)] = encodeTable[b2];
				encodedCharArray[(encodedIndex++)] = encodeTable[(b3 | b1 << 4)];

				// (l & 0xf) * 4 is the second byte's low nibble shifted left by 2, joined with the
				// top 2 bits of the third byte.
				encodedCharArray[(encodedIndex++)] = encodeTable[(b4 | (l & 0xf)
						* 4)];

				encodedCharArray[(encodedIndex++)] = encodeTable[(i1 & 0x3f)];
			}

			// 10 is '\n'; one ends each full line.
			encodedCharArray[(encodedIndex++)] = 10;
		}
		// Writes the full groups left after the wrapped lines, up to bits / 24 groups in total.
		for (int i = quadrupletNumber; i < bits6 / 24; i++) {
			byte b3 = octetString[(octetStringIndex++)];
			byte b4 = octetString[(octetStringIndex++)];
			byte b5 = octetString[(octetStringIndex++)];

			byte b1 = (byte) (b3 & 0x3);
			byte b2 = (byte) ((b3 & 0xffffff80) == 0 ? b3 >> 2 : b3 >> 2 ^ 0xc0);

			byte b6 = (byte) ((b4 & 0xffffff80) == 0 ? b4 >> 4 : b4 >> 4 ^ 0xf0);

			byte b7 = (byte) ((b5 & 0xffffff80) == 0 ? b5 >> 6 : b5 >> 6 ^ 0xfc);

			encodedCharArray[(encodedIndex++)] = encodeTable[b2];
			encodedCharArray[(encodedIndex++)] = encodeTable[(b6 | b1 << 4)];

			encodedCharArray[(encodedIndex++)] = encodeTable[(b7 | (b4 & 0xf)
					* 4)];

			encodedCharArray[(encodedIndex++)] = encodeTable[(b5 & 0x3f)];
		}
		// One byte remains: its 8 bits give two characters, the second holding the byte's low 2
		// bits shifted up, followed by two '='.
		if (bits6 % 24 == 8) {
			byte b1 = octetString[octetStringIndex];
			byte b2 = (byte) (b1 & 0x3);
			byte b3 = (byte) ((b1 & 0xffffff80) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);

			encodedCharArray[(encodedIndex++)] = encodeTable[b3];
			encodedCharArray[(encodedIndex++)] = encodeTable[(b2 << 4)];

			encodedCharArray[(encodedIndex++)] = '=';
			encodedCharArray[(encodedIndex++)] = '=';
		} else if (bits6 % 24 == 16) {
			byte b1 = octetString[(octetStringIndex++)];
			byte b2 = octetString[octetStringIndex];
			byte b3 = (byte) (b2 & 0xf);
			byte b4 = (byte) (b1 & 0x3);
			byte b5 = (byte) ((b1 & 0xffffff80) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);

			byte b6 = (byte) ((b2 & 0xffffff80) == 0 ? b2 >> 4 : b2 >> 4 ^ 0xf0);

			encodedCharArray[(encodedIndex++)] = encodeTable[b5];
			encodedCharArray[(encodedIndex++)] = encodeTable[(b6 | b4 << 4)];

			encodedCharArray[(encodedIndex++)] = encodeTable[(b3 << 2)];

			encodedCharArray[(encodedIndex++)] = '=';

		}

		return new String(encodedCharArray);
	}

	/**
	 * String.getBytes uses the platform's default charset.
	 */
	public static final byte[] decode(String encodedString) {
		return encodedString == null ? null : decode(encodedString.getBytes());
	}

	protected static final byte[] decode(byte[] base64String) {

		// Whitespace is removed in place, so the array is overwritten; only its first dataLength
		// bytes are read after this.
		int dataLength = stripWhitespace(base64String);

		int numberQuadruple = dataLength / 4;
		// Once whitespace is gone the text must be whole 4-char groups; empty input yields an
		// empty array.
		if (dataLength % 4 != 0) {
			throw new RuntimeException("error get bytes");
		}
		if (numberQuadruple == 0) {
			return new byte[0];
		}

		// the last quadruple may carry padding, so it is decoded first into the tail of the result
		int i = 3 * (numberQuadruple - 1);
		byte f = 0;
		byte c = 0;
		byte e = 0;
		byte bits01 = 0;
		byte bits23 = 0;
		byte bits45 = 0;
		byte[] result;

		// Start of the last group, e.g. 12 characters give index 8.
		int lastData = (numberQuadruple - 1) * 4;
		f = decodeTable[base64String[lastData++]];
		c = decodeTable[base64String[lastData++]];

		if (f == -1 || c == -1) {
			throw new RuntimeException("error get bytes");
		}
		bits23 = base64String[lastData++];
		bits45 = base64String[lastData++];
		e = decodeTable[bits23];
		bits01 = decodeTable[bits45];
		if (e == -1 || bits01 == -1) {
			// 'xx==' carries one byte; the second character's low 4 bits must then be zero.
			if (isPadding(bits23) && isPadding(bits45)) {
				if ((c & 0xf) != 0) {
					throw new RuntimeException("error get bytes");
				}
				result = new byte[3 * (numberQuadruple - 1) + 1];
				// All 6 bits of the first character and the top 2 bits of the second make the
				// first byte.
				result[i++] = (byte) (f << 2 | c >> 4);

			} else if (!isPadding(bits23) && isPadding(bits45)) {

				// 'xxx=' carries two bytes; the third character's low 2 bits must then be zero.
				if ((e & 0x3) != 0) {
					throw new RuntimeException("error get bytes");
				}

				result = new byte[3 * (numberQuadruple - 1) + 2];
				result[i++] = (byte) (f << 2 | c >> 4);
				result[i++] = (byte) ((c & 0xf) << 4 | (e >> 2 & 0xf));

			} else {
				// Any other non-alphabet character in the last group, such as '=' followed by a
				// data character, is rejected.
				throw new RuntimeException("error get bytes");
			}
		} else {
			result = new byte[3 * (numberQuadruple - 1) + 3];
			result[i++] = (byte) (f << 2 | c >> 4);
			result[i++] = (byte) ((c & 0xf) << 4 | (e >> 2 & 0xf));
			// After the byte cast, e << 6 keeps only e's low 2 bits, joined with all 6 bits of the
			// last character.
			result[i++] = (byte) (e << 6 | bits01);
		}

		// Restarts at the front to decode every group before the last into the first 3 * (n - 1)
		// bytes.
		i = 0;
		int index = 0;
		for (int quad = numberQuadruple - 1; quad > 0; quad--) {

			f = decodeTable[base64String[index++]];
			c = decodeTable[base64String[index++]];
			e = decodeTable[base64String[index++]];
			bits01 = decodeTable[base64String[index++]];
			if (f == -1 || c == -1 || e == -1 || bits01 == -1) {
				throw new RuntimeException("error get bytes");
			}
			result[i++] = (byte) (f << 2 | c >> 4);
			result[i++] = (byte) ((c & 0xf) << 4 | (e >> 2 & 0xf));
			result[i++] = (byte) (e << 6 | bits01);
		}
		return result;
	}

	/**
	 * Moves the bytes that are not whitespace to the front of data and returns their count; null
	 * gives 0.
	 */
	protected static int stripWhitespace(byte[] data) {
		int bytesCopied = 0;
		if (data != null) {
			for (byte b : data) {
				if (!isWhitespace(b))
					data[bytesCopied++] = b;
			}
		}
		return bytesCopied;
	}
}
