/*
 * Produces hex strings, SHA-256 digests and HMAC-SHA256 values from strings. encodeHex looks up
 * each byte in two 256-entry tables filled in init. These tables give the high and low uppercase
 * hex digit. hmacSHA256 lowercases that output, and sha256 formats the digest itself as 64
 * lowercase hex characters.
 */
package com.torbelix.android.utils

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HashUtils {

    /**
     * The output is uppercase; with zeroTerminated, the first zero byte ends it, so bytes 1A 00 FF
     * give "1A" rather than "1A00FF".
     */
    fun encodeHex(array: ByteArray, zeroTerminated: Boolean): String {
        val res = CharArray(array.size * 2)
        var i = 0
        for (b in array) {
            val x = b.toInt() and 0xff
            if (x == 0 && zeroTerminated) {
                break
            }
            res[i++] = HEX_HIGH[x]
            res[i++] = HEX_LOW[x]
        }
        return String(res, 0, i)
    }

    @JvmStatic @JvmName("HmacSHA256")
    fun hmacSHA256(key: String, data: String): String {
        try {
            val secret_key = SecretKeySpec(key.toByteArray(), "HmacSHA256")
            val sha256 = Mac.getInstance("HmacSHA256")
            sha256.init(secret_key)
            // The 32-byte MAC becomes 64 hex characters, lowercased with the default locale.
            return encodeHex(sha256.doFinal(data.toByteArray()), false).lowercase(Locale.getDefault())
        } catch (ex: Exception) {
            throw RuntimeException("SHA-256 Cryptography Not Supported")
        }
    }

    @JvmStatic @JvmName("SHA256")
    fun sha256(vararg args: String): String {
        try {
            val md = MessageDigest.getInstance("SHA-256")
            // The parts are hashed back to back, so sha256("ab", "c") equals sha256("abc").
            for (arg in args) {
                md.update(arg.toByteArray())
            }
            val digest = md.digest()
            // Signum 1 keeps the value non-negative, and %064x restores leading zeros, so a digest
            // starting with byte 00 still gives 64 characters.
            val bigInt = BigInteger(1, digest)
            return String.format("%064x", bigInt)
        } catch (ex: NoSuchAlgorithmException) {
            throw RuntimeException("SHA-256 Cryptography Not Supported")
        }
    }

    private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    private val HEX_HIGH = CharArray(256)
    private val HEX_LOW = CharArray(256)

    init {
        for (i in 0..255) {
            // For i = 0xA7 the high table holds 'A' and the low table '7'.
            HEX_HIGH[i] = HEX_DIGITS[i.ushr(4) and 0xF]
            HEX_LOW[i] = HEX_DIGITS[i and 0xF]
        }
    }

}
