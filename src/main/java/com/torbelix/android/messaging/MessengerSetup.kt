/*
 * Holds a messenger configuration with Room column mappings, storing public and private channel
 * lists as pipe-separated strings. The init block splits those strings into in-memory lists, which
 * Room ignores. Equality, hashing and channelsDiffer are all based on the stored strings.
 */
package com.torbelix.android.messaging

import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.torbelix.android.utils.TentaUtils
import java.util.Arrays
import java.util.Date

class MessengerSetup(
    @ColumnInfo(name = "client_id")
    val userId: Long,
    @ColumnInfo(name = "connection_token")
    val connectionToken: String,
    @ColumnInfo(name = "expiration_time")
    val expirationTime: Long,
    @ColumnInfo(name = "public_channels")
    val publicChannelSrc: String,
    @ColumnInfo(name = "private_channels")
    val privateChannelSrc: String
) {
    @Ignore
    val publicChannels: MutableList<String> = mutableListOf<String>()

    @Ignore
    val privateChannels: MutableList<String> = mutableListOf<String>()

    /**
     * A regex is needed because split takes "|" literally only when escaped: "a|b" gives
     * ["a","b"]. An empty source is skipped so the list stays empty instead of holding one ""
     * element.
     */
    init {
        if (publicChannelSrc.isNotEmpty()) {
            publicChannels.addAll(publicChannelSrc.split("\\|".toRegex()))
        }
        if (privateChannelSrc.isNotEmpty()) {
            privateChannels.addAll(privateChannelSrc.split("\\|".toRegex()))
        }
    }

    /**
     * Only the raw channel strings are compared. A null argument yields true, because these
     * non-null strings never equal null.
     */
    fun channelsDiffer(other: MessengerSetup?): Boolean {
        return publicChannelSrc != other?.publicChannelSrc || privateChannelSrc != other?.privateChannelSrc
    }

    /**
     * Public channels come first, then private ones. The result is a new list, so adding to it
     * leaves the fields unchanged.
     */
    fun getAllChannels(): List<String> {
        val allChannels: MutableList<String> = publicChannels.toMutableList()
        allChannels.addAll(privateChannels)
        return allChannels
    }

    fun hasPrivateAccess(): Boolean {
        return !privateChannels.isEmpty()
    }

    /**
     * The lists are built only from the source strings, so objects that are equal at construction
     * also hash the same.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + connectionToken.hashCode()
        result = 31 * result + expirationTime.hashCode()
        result = 31 * result + publicChannelSrc.hashCode()
        result = 31 * result + privateChannelSrc.hashCode()
        result = 31 * result + publicChannels.hashCode()
        result = 31 * result + privateChannels.hashCode()
        return result
    }

    /**
     * Compares the five constructor values. The split lists follow from them.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MessengerSetup) {
            val os: MessengerSetup = other as MessengerSetup
            return os.userId == userId && os.connectionToken == connectionToken && os.expirationTime == expirationTime && os.publicChannelSrc == publicChannelSrc && os.privateChannelSrc == privateChannelSrc
        }
        return false
    }

    override fun toString(): String {
        // Treats expirationTime as epoch milliseconds.
        val et: String = TentaUtils.DF_LOG.format(Date(expirationTime))
        return "MS $userId expirationTime: $et publicChannels: ${publicChannels.size} ${Arrays.toString(publicChannels.toTypedArray())} privateChannels: ${privateChannels.size} ${Arrays.toString(privateChannels.toTypedArray())} connectionToken: $connectionToken"
    }
}
