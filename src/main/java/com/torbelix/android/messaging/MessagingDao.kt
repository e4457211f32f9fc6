/*
 * Stores messaging settings as name/value text rows in one Room table and reads them back either
 * typed or pivoted into a MessengerSetup. Writes go through setString, which updates an existing
 * row first and inserts only when no row matched. Typed getters parse the stored text and fall
 * back to a caller default. The setup queries fold several keys into one row, both as a one-shot
 * read and as a Flow that re-emits when the table changes.
 */
package com.torbelix.android.messaging

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MessagingDao {
    /**
     * Returns the number of rows removed, which is 0 when no row has that name.
     */
    @Transaction
    @Query("DELETE from tentamessaging where name = :name")
    abstract fun delete(name: String?): Int

    /**
     * A missing key and unparsable text both give defaultValue. Stored "12.5" gives 12.5f, while
     * stored "abc" gives the default.
     */
    fun getFloat(key: String, defaultValue: Float?): Float? = getValue(key)?.let {
        var v = defaultValue
        try {
            v = it.toFloat()
        } catch (e: Exception) {
            // ignore
        }
        v
    } ?: defaultValue

    /**
     * Falls back to 0f when the key has never been written.
     */
    fun getLastTimestamp(): Float = getFloat(MESSAGING_LATEST_TIMESTAMP_KEY, 0f) ?: 0f

    fun getString(key: String, defaultValue: String?): String? = getValue(key) ?: defaultValue

    /**
     * Collects the values stored under the given keys into one row.
     * @return messenger setup (or a skeleton if not found)
     */
    @Query("SELECT COALESCE(MAX(CASE WHEN name = :cidKey THEN value END), 0) as client_id, "
            + "COALESCE(MAX(CASE WHEN name = :ctKey THEN value END), '') as connection_token,"
            + "COALESCE(MAX(CASE WHEN name = :etKey THEN value END), 0) as expiration_time,"
            + "COALESCE(MAX(CASE WHEN name = :pucKey THEN value END), '') as public_channels,"
            + "COALESCE(MAX(CASE WHEN name = :prcKey THEN value END), '') as private_channels"
            + " FROM tentamessaging;")
    /**
     * Each MAX(CASE ...) picks the single row whose name matches a key. As an aggregate without
     * GROUP BY, the query returns one row even on an empty table, and COALESCE fills in 0 or an
     * empty string for any missing key.
     */
    abstract fun getMessengerSetup(cidKey : String?,
                                   ctKey : String?,
                                   etKey : String?,
                                   pucKey : String?,
                                   prcKey : String?): MessengerSetup?

    @Query("SELECT value from tentamessaging WHERE name = :key")
    abstract fun getValue(key: String): String?

    @Transaction
    @Query("INSERT OR REPLACE INTO tentamessaging(name, value) VALUES(:key, :value)")
    abstract fun insertInternal(key: String?, value: String?)

    /**
     * Values are stored as their toString text, so 2.5f becomes "2.5", while null stays null.
     */
    fun <T> set(key: String, value: T?) = setString(key, value?.toString())

    fun setString(key: String?, value: String?) {
        // A zero update count means the name is absent, so a new row is inserted.
        if (updateInternal(key, value) <= 0)
            insertInternal(key, value)
    }

    /**
     * A null timestamp is stored as 1.0f (text "1.0") rather than left empty.
     */
    fun saveLastTimestamp(timestamp: Float?) = set(MESSAGING_LATEST_TIMESTAMP_KEY, timestamp ?: MESSAGING_DEFAULT_TIMESTAMP)

    /**
     * Observes the values stored under the given keys, collected into one row.
     * @return messenger setup (or a skeleton if not found)
     */
    @Query("SELECT COALESCE(MAX(CASE WHEN name = :cidKey THEN value END), 0) as client_id, "
            + "COALESCE(MAX(CASE WHEN name = :ctKey THEN value END), '') as connection_token,"
            + "COALESCE(MAX(CASE WHEN name = :etKey THEN value END), 0) as expiration_time,"
            + "COALESCE(MAX(CASE WHEN name = :pucKey THEN value END), '') as public_channels,"
            + "COALESCE(MAX(CASE WHEN name = :prcKey THEN value END), '') as private_channels"
            + " FROM tentamessaging;")
    abstract fun loadMessengerSetup(cidKey : String?,
                                    ctKey : String?,
                                    etKey : String?,
                                    pucKey : String?,
                                    prcKey : String?): Flow<MessengerSetup>

    fun loadMessengerSetup(): Flow<MessengerSetup> = loadMessengerSetup(
            MESSAGING_CLIENT_ID_KEY,
            MESSAGING_CONNECTION_TOKEN_KEY,
            MESSAGING_EXPIRATION_TIME_KEY,
            MESSAGING_PUBLIC_CHANNELS_KEY,
            MESSAGING_PRIVATE_CHANNELS_KEY)
    @Query("SELECT value from tentamessaging WHERE name = :key")
    abstract fun loadValue(key: String): Flow<String>

    @Transaction
    @Query("UPDATE tentamessaging SET value = :value WHERE name = :key")
    abstract fun updateInternal(key: String?, value: String?): Int

    /**
     * Runs the four writes in one transaction. A null setup writes null under each key, and the
     * setup queries then read these back as 0 or an empty string. The client id key is not written
     * here.
     */
    @Transaction
    open fun saveMessengerSetup(setup: MessengerSetup?) {
        set(MESSAGING_CONNECTION_TOKEN_KEY, setup?.connectionToken)
        set(MESSAGING_EXPIRATION_TIME_KEY, setup?.expirationTime)
        set(MESSAGING_PUBLIC_CHANNELS_KEY, setup?.publicChannelSrc)
        set(MESSAGING_PRIVATE_CHANNELS_KEY, setup?.privateChannelSrc)
    }

    companion object {
        private const val MESSAGING_LATEST_TIMESTAMP_KEY = "Messaging.lastMessageTime"
        private const val MESSAGING_CLIENT_ID_KEY = "Messaging.clientId"
        private const val MESSAGING_CONNECTION_TOKEN_KEY = "Messaging.connToken"
        private const val MESSAGING_EXPIRATION_TIME_KEY = "Messaging.expTime"
        private const val MESSAGING_PUBLIC_CHANNELS_KEY = "Messaging.publics"
        private const val MESSAGING_PRIVATE_CHANNELS_KEY = "Messaging.privates"
        private const val MESSAGING_DEFAULT_TIMESTAMP = 1.0f
    }
}
