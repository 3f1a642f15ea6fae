package com.app.util.io;

import com.db.value.Column;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * A byte array stream whose buffer can be read back directly.
 *
 */
public class ReadableByteStream extends ByteArrayInputStream {
	static public boolean verbose;

	static public byte[] readAll(InputStream source) throws IOException {
		boolean verbosity = verbose;
		byte[] bytes;

		if (source instanceof ReadableByteStream) {
			ReadableByteStream stream = (ReadableByteStream) source;

			return stream.toBytes();
		}
		else {
			bytes = source.readAllBytes();
			if (verbosity) {
				Column.flag = !Column.flag;
			}
		}

		return bytes;
	}

	public byte[] toBytes() {
		return Arrays.copyOfRange(buf, pos, count);
	}

	public ReadableByteStream(byte[] bytes) {
		super(bytes);
	}

	public ReadableByteStream(byte[] bytes, int offset, int length) {
		super(bytes, offset, length);
	}
}
