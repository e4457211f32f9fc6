package com.avast.android.utils.crypto;

import androidx.annotation.NonNull;

import com.avast.android.utils.LH;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utils class that computes hashes of various basic objects (byte array, string, input stream).
 **/
public final class HashUtils {
	/**
	 * Lower-case hex digits used by {@link #toHex(byte[])}
	 */
	public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();


	/**
	 * Computes the specified hash over the text and returns a hex string representation of the result. The text
	 * is encoded according to the {@code textEncoding} parameter
	 *
	 * @param text         the text to be hashed
	 * @param hashAlg      the hash algorithm
	 * @param textEncoding the text encoding
	 * @return hash value in hexadecimal lower-case format
	 * @throws NoSuchAlgorithmException in case the {@code hashAlg} is not supported
	 * @throws UnsupportedEncodingException in case the {@code textEncoding} is not supported
	 */
	@NonNull
	public static String hashAsHex(@NonNull String text,
								   @NonNull String hashAlg,
								   @NonNull String textEncoding) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		// A charset name the platform does not know throws UnsupportedEncodingException before any
		// hashing.
		return hashAsHex(text.getBytes(textEncoding), hashAlg);
	}

	/**
	 * Computes MD5 hash of the given text in UTF-8 encoding, returns hex string representation.
	 *
	 * @param text the text to be hashed
	 * @return MD5 in hexadecimal lower-case format or an empty string if MD5 hash is not supported
	 */
	@NonNull
	public static String md5AsHex(@NonNull String text) {
		try {
			// A hex digest is never empty, so an empty result always means failure. The failure is
			// also logged.
			return hashAsHex(text, "MD5", "UTF-8");
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			LH.utils.wtf(e, "HashUtils.md5AsHex() failed");
		}

		return "";
	}

	/**
	 * Computes SHA1 hash of the given text in UTF-8 encoding, returns hex string representation.
	 *
	 * @param text the text to be hashed
	 * @return SHA1 hash in hexadecimal lower-case format or an empty string if SHA1 hash is not supported
	 */
	@NonNull
	public static String sha1AsHex(@NonNull String text) {
		try {
			// A SHA-1 digest is 20 bytes, so the result is 40 characters.
			return hashAsHex(text, "SHA1", "UTF-8");
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			LH.utils.wtf(e, "HashUtils.sha1AsHex() failed");
		}

		return "";
	}

	/**
	 * Computes SHA512 hash of the given text in UTF-8 encoding, returns hex string representation.
	 *
	 * @param text the text to be hashed
	 * @return SHA512 hash in hexadecimal lower-case format or an empty string if SHA512 hash is not supported
	 */
	@NonNull
	public static String sha512AsHex(@NonNull String text) {
		try {
			// A SHA-512 digest is 64 bytes, so the result is 128 characters.
			return hashAsHex(text, "SHA-512", "UTF-8");
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			LH.utils.wtf(e, "HashUtils.sha512AsHex() failed");
		}

		return "";
	}

	/**
	 * Converts the byte array into the string of hexadecimal characters
	 *
	 * @param bytes the byte array
	 * @return the hex dump
	 */
	@NonNull
	public static String toHex(@NonNull byte[] bytes) {
		// Two characters per byte, e.g. bytes {0x0F, (byte) 0xA0} give "0fa0".
		final char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			final int val = bytes[i] & 0x000000FF;        // lose the sign
			chars[i * 2] = HEX_DIGITS[val >>> 4];        // No sanitizing of the upperbound required
			chars[(i * 2) + 1] = HEX_DIGITS[val & 0x0f];
		}
		return new String(chars);
	}

	/**
	 * Computes a hash of the specified array and returns a hex string representation of the result.
	 * The hex string is lower-case.
	 *
	 * @param digestAlg the hash algorithm (see "Standard Algorithm Names" in the Java Security docs)
	 * @return hash value in hexadecimal lower-case format
	 * @throws NoSuchAlgorithmException in case the {@code digestAlg} is not supported
	 */
	@NonNull
	public static String hashAsHex(@NonNull byte[] bytes, @NonNull String digestAlg) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance(digestAlg);
		// The whole array is hashed; an empty array still gives the algorithm's full-length digest
		// of no input.
		digest.update(bytes, 0, bytes.length);

		return HashUtils.toHex(digest.digest());
	}

	/**
	 * Computes MD5 digest of the given byte array and returns hex string representation. The hex string is lower-case.
	 *
	 * @return hex string MD5 representation or an empty string if MD5 hash is not supported
	 */
	@NonNull
	public static String md5AsHex(@NonNull byte[] bytes) {
		try {
			// An MD5 digest is 16 bytes, so the result is 32 characters; an empty string means
			// failure.
			return hashAsHex(bytes, "MD5");
		} catch (NoSuchAlgorithmException e) {
			LH.utils.wtf(e, "HashUtils.md5AsHex() failed");
		}

		return "";
	}

	/**
	 * Computes SHA1 digest of the given byte array and returns hex string representation. The hex string is lower-case.
	 *
	 * @return hex string SHA1 representation or an empty string if SHA1 hash is not supported
	 */
	@NonNull
	public static String sha1AsHex(@NonNull byte[] bytes) {
		try {
			return hashAsHex(bytes, "SHA1");
		} catch (NoSuchAlgorithmException e) {
			LH.utils.wtf(e, "HashUtils.sha1AsHex() failed");
		}

		return "";
	}

	/**
	 * Computes a hash of the content accessible through the given {@link InputStream} and returns a hex string
	 * representation of the result. The hex string is lower-case.
	 *
	 * @return hex string representation
	 * @throws IOException in case of an I/O error while reading from the stream
	 * @throws NoSuchAlgorithmException in case the given hashing algorithm is not supported
	 */
	@NonNull
	public static String hashAsHex(@NonNull InputStream in, @NonNull String digestAlg) throws NoSuchAlgorithmException, IOException {
		MessageDigest digest = MessageDigest.getInstance(digestAlg);
		DigestInputStream digestInputStream = new DigestInputStream(in, digest);
		// 51200 bytes is 50 KiB. Data read into the buffer is discarded; only the digest updates
		// matter. The stream is read to its end and not closed here, so the caller keeps
		// ownership.
		byte[] buffer = new byte[51200];
		// Reading through the stream updates the digest
		while (digestInputStream.read(buffer, 0, 51200) != -1) {
		}

		// This is the same digest object passed in above; digest() finishes it and resets it.
		return HashUtils.toHex(digestInputStream.getMessageDigest().digest());
	}

	/**
	 * Calls {@link #hashAsHex(InputStream, String)} with the MD5 digest algorithm
	 */
	@NonNull
	public static String md5AsHex(@NonNull InputStream in) {
		try {
			// An I/O error partway through the stream also produces the empty string after
			// logging, not a partial hash.
			return hashAsHex(in, "MD5");
		} catch (NoSuchAlgorithmException | IOException e) {
			LH.utils.wtf(e, "HashUtils.md5AsHex() failed");
		}

		return "";
	}
}
