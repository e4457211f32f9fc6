/*
 * Turns input streams into byte arrays, strings or arrays of lines, and copies one stream into
 * another or into a file. The stream-to-stream copy overloads funnel into the four-argument copy,
 * which reads into a buffer until end of stream and reports the cumulative byte count to an
 * optional StreamReaderObserver after each chunk. The string helpers decode as UTF-8 and close
 * what they read. readStreamToByteArray and the copy methods leave the input stream open and close
 * an output only when they opened it themselves.
 */
package com.avast.android.utils.io;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.avast.android.utils.LH;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StreamUtils {

	/** Hears the running count of bytes read so far. */
	public interface StreamReaderObserver {
		/**
		 * Called once per chunk read, not per byte, with the total so far; e.g. 2,500 bytes read
		 * through a 1024-byte buffer typically report 1024, 2048, then 2500.
		 */
		void onProgressChanged(long total);
	}

	@NonNull
	public static byte[] readStreamToByteArray(@NonNull InputStream is) throws IOException {
		return readStreamToByteArray(is, (StreamReaderObserver) null);
	}

	@NonNull
	public static byte[] readStreamToByteArray(@NonNull InputStream is, @Nullable StreamReaderObserver observer) throws IOException {
		// Collects everything in memory until read returns -1; the stream is not closed, and the
		// running total is an int.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len, totalLen = 0;

		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);

			totalLen += len;
			if (observer != null) {
				observer.onProgressChanged(totalLen);
			}
		}

		return bos.toByteArray();
	}

	@NonNull
	public static String streamToString(@NonNull InputStream is) throws IOException {
		// The input stream is closed in finally whether decoding succeeds or throws; an encoding
		// failure is logged and yields an empty string.
		try {
			return streamToString(new InputStreamReader(is, StandardCharsets.UTF_8));
		} catch (UnsupportedEncodingException e) {
			LH.utils.e(e, "StreamUtils.streamToString() failed");
			return "";
		} finally {
			IOUtils.close(is);
		}
	}

	@NonNull
	public static String[] streamToStringArray(@NonNull InputStream is) throws IOException {
		try {
			// Closes the stream the same way, but an encoding failure yields an empty array
			// instead of throwing.
			return streamToStringArray(new InputStreamReader(is, StandardCharsets.UTF_8));
		} catch (UnsupportedEncodingException e) {
			LH.utils.e(e, "StreamUtils.streamToString() failed");
		} finally {
			IOUtils.close(is);
		}

		return new String[0];
	}

	@NonNull
	public static String streamToString(@Nullable InputStreamReader inputStreamReader) throws IOException {
		// A null reader gives an empty string rather than an exception.
		if (inputStreamReader == null) {
			return "";
		}

		StringWriter writer = new StringWriter();
		char[] buffer = new char[0x80];

		try {
			BufferedReader isReader = new BufferedReader(inputStreamReader);
			int count;
			while ((count = isReader.read(buffer)) != -1) {
				writer.write(buffer, 0, count);
			}
		} catch (UnsupportedEncodingException e) {
			LH.utils.e(e, "StreamUtils.streamToString() failed");
		} finally {
			// The reader is closed even on failure; after a logged UnsupportedEncodingException,
			// whatever was read before it is returned.
			IOUtils.close(inputStreamReader);
		}

		return writer.toString();
	}

	@NonNull
	public static String[] streamToStringArray(@Nullable InputStreamReader inputStreamReader) throws IOException {
		String[] results;

		List<String> stringList = new ArrayList<>();
		if (inputStreamReader != null) {

			// readLine strips the line terminators, and closing the BufferedReader also closes the
			// wrapped reader; a null reader yields an empty array.
			try (BufferedReader isReader = new BufferedReader(inputStreamReader)) {
				String line;

				while ((line = isReader.readLine()) != null) {
					stringList.add(line);
				}
			}
		}

		results = stringList.toArray(new String[stringList.size()]);
		return results;
	}

	/**
	 * Writes from {@code is} to {@code file}.
	 *
	 * @return byte count written
	 */
	public static long copy(@NonNull InputStream is, @NonNull File file) throws IOException {
		// The file is created or truncated, its parent folder must already exist, and the input
		// stream stays open.
		try (FileOutputStream os = new FileOutputStream(file)) {
			return StreamUtils.copy(is, os);
		}
	}

	/**
	 * Writes from {@code is} to {@code os}.
	 *
	 * @return byte count written
	 */
	public static long copy(@NonNull InputStream is,
			@NonNull OutputStream os) throws IOException {
		byte[] buffer = new byte[50 * 1024];
		return copy(is, os, buffer);
	}

	/**
	 * Writes from {@code is} to {@code os} using the given {@code buffer} for the
	 * transfer.
	 *
	 * @return byte count written
	 */
	public static long copy(@NonNull InputStream is,
			@NonNull OutputStream os, @NonNull byte[] buffer) throws IOException {
		return copy(is, os, buffer, null);
	}

	public static long copy(@NonNull InputStream is,
			@NonNull OutputStream os, @Nullable StreamReaderObserver readerObserver) throws IOException {
		byte[] buffer = new byte[50 * 1024];
		return copy(is, os, buffer, readerObserver);
	}

	public static long copy(@NonNull InputStream is,
			@NonNull OutputStream os, @NonNull byte[] buffer,
			@Nullable StreamReaderObserver readerObserver)
			throws IOException {
		int count;
		long total = 0;
		// The buffer must be non-empty, since a zero-length read returns 0 instead of -1 and this
		// loop would never end; neither stream is flushed or closed here.
		while ((count = is.read(buffer, 0, buffer.length)) != -1) {
			os.write(buffer, 0, count);
			total += count;
			if (readerObserver != null) {
				readerObserver.onProgressChanged(total);
			}
		}
		return total;
	}
}
