package com.torbelix.android.sync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import java.util.Date

/**
 * One row per key name for each encrypted entity; deleting the parent SyncEncryptedEntity removes
 * its rows through the cascade.
 */
@Entity(tableName = "sync_nigori", primaryKeys = ["entity_id", "key_name"],
    indices=[Index("entity_id")],
    foreignKeys = [ForeignKey(entity = SyncEncryptedEntity::class,
        parentColumns=["_id"],
        childColumns=["entity_id"],
        onDelete=ForeignKey.CASCADE)])
class SyncNigoriEntity(
    // Corresponding SyncEncryptedEntity's ID
    @ColumnInfo(name="entity_id")
    var entityId: Long = 0,
    @ColumnInfo(name="key_name")
    var keyName: String,
    // One of PASSPHRASE_TYPE_DEFAULT or PASSPHRASE_TYPE_CUSTOM
    @ColumnInfo(name="passphrase_type", defaultValue = "2")
    var passphraseType: Int,
    @ColumnInfo(name="passphrase", typeAffinity = ColumnInfo.BLOB)
    var passphrase: ByteArray?,
    @ColumnInfo(name="salt", typeAffinity = ColumnInfo.BLOB)
    var salt: ByteArray?,
    // Corresponding key ID string
    @ColumnInfo(name="id_string")
    override var idString: String?,
    // Corresponding client ID string
    @ColumnInfo(name="client_id_string")
    override var clientIdString: String?,
    @ColumnInfo(name="synced", defaultValue = "0")
    override var isSynced: Boolean,
    @ColumnInfo(name="migration_time")
    val migrationTime: Date
): ISyncy {

    companion object {
        /**
         * Must stay equal to the passphrase_type column default of "2", so rows inserted without a
         * type count as default-passphrase keys.
         */
        const val PASSPHRASE_TYPE_DEFAULT = 2
        const val PASSPHRASE_TYPE_CUSTOM = 4
    }

    /** True if this key is for a custom passphrase ([passphraseType] == PASSPHRASE_TYPE_CUSTOM) */
    val isForCustomPassphrase get() = passphraseType == PASSPHRASE_TYPE_CUSTOM

    /** True when we have a custom passphrase key that is not set yet */
    fun needsPassword(): Boolean = isForCustomPassphrase && (passphrase == null || passphrase!!.size == 0)

    /**
     * Each field is cut to a fixed width: entityId to 2 characters, keyName to 8. The
     * passphrase and salt print only as "<set>" when present. For entityId 123 and keyName
     * "keystore_x" this shows "12" and "keystore". Null fields print as "null".
     */
    override fun toString(): String = String.format("SyncNigori [%1\$2.2s|%2\$s %3\$8.8s passphrase: %4\$s, salt: %5\$s]",
        entityId, passphraseType, keyName,
        passphrase?.let{ "<set>" },
        salt?.let{ "<set>" })

    /** For instantiation in code; a missing migration time becomes the epoch */
    @Ignore constructor(keyName: String, passphraseType: Int, passphrase: ByteArray?, salt: ByteArray?,
                        migrationTime: Date?, idString: String?, clientIdString: String?,
                        synced: Boolean): this(0, keyName, passphraseType, passphrase, salt,
        idString, clientIdString, synced, migrationTime ?: Date(0))

    /** Prepares an unsynced entity with an empty key name, using [idString] as both ID strings */
    @Ignore constructor(idString:String, passphrase: ByteArray, passphraseType: Int): this("",
        passphraseType, passphrase, null, Date(0), idString, idString, false)
}
