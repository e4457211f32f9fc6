package com.torbelix.android.utils

import gardaria.Gardaria

/**
 * Kotlin accessors for the Gardaria crypto functions.
*/

object CryptoUtils {
    /**
     * Thin pass-through. Iterations, key length, byte count and hash bits reach Gardaria
     * unchanged, so their units and valid ranges are whatever it defines.
     */
    fun calculatePBKDF(forBytes: ByteArray, salt: ByteArray, pbkdfIteration: Long, keyLength: Long): ByteArray {
        return Gardaria.calculatePBKDF(forBytes, salt, pbkdfIteration, keyLength)
    }

    fun getRandomBytes(byteCount: Long): ByteArray {
        return Gardaria.getRandomBytes(byteCount)
    }

    fun calculateHash(forBytes: ByteArray, hashBits: Long): ByteArray {
        return Gardaria.calculateHash(forBytes, hashBits)
    }

    fun calculateMurmurHash(forBytes: ByteArray): Long {
        return Gardaria.calculateMurmurHash(forBytes)
    }
}
