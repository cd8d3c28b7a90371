/*
 * Thin wrapper over android.util.Base64 that encodes a byte range with NO_WRAP and decodes with
 * DEFAULT flags.
 */
package com.galdedex.app.utils.common;

import android.util.Base64;

import java.io.IOException;

public class JavaBase64 {

	public static String encode(byte[] data, int offset, int len) {
		// NO_WRAP drops line breaks but keeps padding: 5 bytes encode to 8 characters, the last of
		// them '='.
		return Base64.encodeToString(data, offset, len, Base64.NO_WRAP);
	}

	/** Malformed input is reported as an IOException. */
	public static byte[] decode(String str) throws IOException {
		try {
			return Base64.decode(str, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Only the message is carried over; the original exception is not attached as the
			// cause.
			throw new IOException(e.getMessage());
		}
	}
}
