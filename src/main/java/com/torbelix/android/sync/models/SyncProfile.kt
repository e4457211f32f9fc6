package com.torbelix.android.sync.models

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Junction
import androidx.room.Relation

import com.torbelix.android.sync.entities.ISyncy
import com.torbelix.android.sync.entities.SyncEncryptedEntity
import com.torbelix.android.sync.entities.SyncFlagEntity
import com.torbelix.android.sync.entities.SyncMarkerEntity
import com.torbelix.android.sync.entities.SyncNigoriEntity
import com.torbelix.android.sync.entities.SyncProfileEntity
import com.torbelix.android.sync.entities.ZoneHistoryEntity
import com.torbelix.android.sync.repo.SyncDataTypes
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils

import java.util.UUID

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * Sync Profile. A container for sync data which is to be used by sync engine.
 * These data are entities such as flags, encryptedData, etc. It contains helper properties and
 * functions but none of them make database queries.
 */
class SyncProfile(
        @Embedded @JvmField val profile: SyncProfileEntity,
        @Relation(parentColumn = "_id", entityColumn = "sp_id", entity = SyncFlagEntity::class)
        val flags: MutableList<SyncFlagEntity>,
        @Relation(parentColumn = "_id", entityColumn = "sp_id", entity = SyncMarkerEntity::class)
        val markers: MutableList<SyncMarkerEntity>,
        @Relation(parentColumn = "_id", entityColumn = "sp_id", entity = SyncEncryptedEntity::class)
        val encryptedEntities: MutableList<SyncEncryptedEntity>,
        @Relation(parentColumn = "_id",
                entityColumn = "entity_id",
                entity = SyncNigoriEntity::class,
                associateBy = Junction(SyncEncryptedEntity::class,
                        parentColumn = "sp_id",
                        entityColumn = "_id"))
        @JvmField val nigoris: MutableList<SyncNigoriEntity>,
       @Relation(parentColumn = "_id",
               entityColumn = "id_string",
               entity = SyncingBookmark::class,
               associateBy = Junction(SyncEncryptedEntity::class,
                       parentColumn = "sp_id",
                       entityColumn = "id_string"))
       @JvmField val bookmarks: MutableList<SyncingBookmark>,
       @Relation(parentColumn = "_id",
               entityColumn = "id_string",
               entity = ZoneHistoryEntity::class,
               associateBy = Junction(SyncEncryptedEntity::class,
                       parentColumn = "sp_id",
                       entityColumn = "id_string"))
       val historyItems: MutableList<ZoneHistoryEntity>
) {
    /**
     * List of changes that will be committed by sync. Reading it never gives null.
     */
    @Ignore
    var changes: MutableList<IChanges<ISyncy>>? = null
        set(value) {
            // Sorting happens in place on the list handed in, so the caller's list is reordered
            // too. The elements' natural order decides the order of changes.
            value?.sort()
            field = value
        }
        get() = field ?: mutableListOf()

    /**
     * Commitable Passphrase. Once passphrase is set here it will be used to update nigoris entity
     * by SyncEngine before it commits any new changes.
     */
    @Ignore
    var commitablePassphrase: CommitablePassphrase? = null
        // The passphrase can only be set through setCommitablePassphrase and is never cleared in
        // this class.
        private set

    /**
     * Construct SyncProfile just with profile. The result will have empty datatypes and list
     */
    @Ignore
    public constructor(profile: SyncProfileEntity) : this(
            profile,
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf()
    )

    // An enabled flag for any other datatype does not make the profile count as enabled.
    companion object {
        /**
         * Datatype ids of which at least one must be enabled for the profile to count as enabled
         */
        @JvmField
        val enabledDataTypeIds = listOf(
                SyncDataTypes.SYNC_DATATYPE_BOOKMARKS,
                SyncDataTypes.SYNC_DATATYPE_HISTORY
        )
    }

    // ## methods

    /**
     * Adds given entity to changes list. Changes are sorted regardless when they are added.
     */
    fun addChange(change: IChanges<ISyncy>) {
        if (this.changes == null)
            this.changes = mutableListOf()
        val list = this.changes!!
        list.add(change)
        // storing the list keeps a change added to a freshly created list; the setter sorts it
        this.changes = list
    }

    /**
     * Finds existing enabled flag
     * @param datatypeId ID of datatype that flag is representing
     * @return true if flag by ID is found and true if its value is true
     */
    fun isEnabled(datatypeId: Int): Boolean {
        // Only the first flag with the id is consulted, and duplicates are ignored.
        for (flag in this.flags) {
            if (flag.datatypeId == datatypeId) {
                return flag.isEnabled
            }
        }
        // A missing flag counts as disabled.
        return false
    }

    fun setEnabled(datatypeId: Int, enabled: Boolean) {
        // The first matching flag is updated. Otherwise a new flag is linked to this profile id.
        // Nothing is written to the database here.
        val found = this.flags.find { it.datatypeId == datatypeId }
        if (found != null)
            found.isEnabled = enabled
        else
            this.flags.add(SyncFlagEntity(this.profile.id, datatypeId, enabled))
    }

    /**
     * Finds encrypted entity whose id string matches the given one.
     * If none of them match then it will return the first one whose client defined id is matching,
     * or null if no matching entity is found.
     * @param idString idString of reference object
     * @param clientIdString client defined id of reference object
     * @return encrypted entity that is best match or null if does not exist
     */
    fun findEncryptedEntity(
            idString: String,
            clientIdString: String): SyncEncryptedEntity? {
        // An exact id match anywhere in the list beats a client id match found earlier. Among
        // client id matches, the first in list order is kept.
        var clientCreated: SyncEncryptedEntity? = null
        for (entity in encryptedEntities) {
            if (idString == entity.idString) {
                return entity
            }
            if (clientCreated == null && clientIdString == entity.clientIdString) {
                clientCreated = entity
            }
        }
        return clientCreated
    }

    /**
     * Add encrypted data to profile or update existing entity with new one
     */
    @JvmOverloads
    fun addEncryptedData(
            idString: String,
            clientDefinedId: String,
            datatypeId: Int,
            data: ByteArray?,
            deleted: Boolean = false,
            version: Long = 0): SyncEncryptedEntity {
        // This stays null when nothing matches, and then a new entity is appended below.
        var foundInEP: SyncEncryptedEntity? = null
        // 47745 is the nigori datatype; when nigoris exist, their entity is reused
        if (this.nigoris.isNotEmpty() && datatypeId == SyncDataTypes.SYNC_DATATYPE_NIGORI) {
            foundInEP = this.findNigorisEntity()
        } else {
            for (entity in encryptedEntities) {
                // match by id string, or by client defined id for entities not yet versioned
                if (entity.idString == idString || (
                                entity.version == 0L && entity.idString == clientDefinedId)) {
                    foundInEP = entity
                    break
                }
            }
        }

        // if found then update and return it
        if (foundInEP != null) {
            // Every field is overwritten, so omitted defaults still apply: version goes back to 0
            // and deleted to false. A null data replaces existing bytes.
            foundInEP.idString = idString
            foundInEP.clientIdString = clientDefinedId
            foundInEP.data = data
            foundInEP.isDeleted = deleted
            foundInEP.version = version
            return foundInEP
        } else {

            // otherwise add as new
            val newEnterprise = SyncEncryptedEntity(
                    this.profile.id,
                    idString,
                    clientDefinedId,
                    datatypeId,
                    data)
            newEnterprise.isDeleted = deleted
            newEnterprise.version = version
            this.encryptedEntities.add(newEnterprise)
            if (datatypeId == SyncDataTypes.SYNC_DATATYPE_NIGORI) {
                Logger.trace { "added new encrypted entity for nigori: $newEnterprise" }
            }
            return newEnterprise
        }
    }

    /**
     * Finds or creates [SyncEncryptedEntity] for nigoris and sets its id string to the given one.
     */
    public fun findOrCreateNigorisEncryptedEntity(idString: String): SyncEncryptedEntity {
        // The id string is overwritten even when an existing entity is returned.
        val nigorisEntplus = this.findOrCreateNigorisEncryptedEntity()
        nigorisEntplus.idString = idString
        return nigorisEntplus
    }

    public fun findOrCreateNigorisEncryptedEntity(): SyncEncryptedEntity {
        val nigorisEnterpriseProfile = this.findNigorisEntity()

        return when (nigorisEnterpriseProfile) {
            null -> {
                // A fresh UUID serves as both id and client id, so later lookups by client id find
                // this entity until a server id replaces it.
                val clientId = UUID.randomUUID().toString()

                this.addEncryptedData(
                        idString = clientId,
                        clientDefinedId = clientId,
                        datatypeId = SyncDataTypes.SYNC_DATATYPE_NIGORI,
                        data = null)
            }
            else -> nigorisEnterpriseProfile
        }
    }

    /**
     * Finds nigori encrypted entity with biggest version.
     */
    fun findNigorisEntity(): SyncEncryptedEntity? {
        var result: SyncEncryptedEntity? = null
        for (entity in encryptedEntities) {
            // The strict comparison keeps the first entity on equal versions.
            if (entity.datatypeId == SyncDataTypes.SYNC_DATATYPE_NIGORI
                    && (result == null || result.version < entity.version)) {
                result = entity
            }
        }
        return result
    }

    /**
     * Upsert method for bookmarks, using the bookmark's client id string.
     */
    public fun addBookmark(uid: String, bookmark: SyncingBookmark): SyncingBookmark? {
        // The uid becomes the id string. The bookmark's own client id is used for the fallback
        // match.
        return this.addBookmark(uid, bookmark.clientIdString, bookmark)
    }

    /**
     * Upsert method for bookmarks.
     * @param idString string representation of ID
     * @param clientIdString string representation of bookmark client id
     * @param bookmark bookmark that will be added
     * @return Bookmark as commited, null if no encrypted entity is found for it
     */
    public fun addBookmark(
            idString: String,
            clientIdString: String?,
            bookmark: SyncingBookmark
    ): SyncingBookmark? {

        // look for encrypted entity to link it
        val foundProfile = this.findEncryptedEntity(idString, clientIdString ?: idString)

        // Without a matching encrypted entity, nothing is added and null is returned.
        if (foundProfile != null) {
            val foundEnterpriseProfIdStr = foundProfile.idString
            val foundEnterpriseProfClientIdStr = foundProfile.clientIdString ?: foundEnterpriseProfIdStr

            // This matches by the entity's id, or by a bookmark still carrying its client id as
            // its id, one that never received a server id.
            var familiar = this.bookmarks.find {
                it.idString == foundEnterpriseProfIdStr ||
                        (it.clientIdString == foundEnterpriseProfClientIdStr &&
                                it.idString == it.clientIdString)
            } // << find

            // only this present bookmark must be result. It was found or new is used in its place
            var finalResultBookmark = bookmark

            // if found then update
            if (familiar != null) {
                // The id comes from the encrypted entity here, as it does for a new bookmark
                // below.
                familiar.idString = foundProfile.idString
                familiar.title = bookmark.title
                familiar.url = bookmark.url
                // A parent id of 0 or less keeps the existing parent.
                if (bookmark.parentId > 0)
                    familiar.parentId = bookmark.parentId
                familiar.faviconUrl = bookmark.faviconUrl
                // parent id string is kept for deleted entities
                if (!foundProfile.isDeleted) {
                    familiar.parentIdString = bookmark.parentIdString
                }
                // The stored instance is returned, not the one passed in.
                finalResultBookmark = familiar
            } // << found
            else {
                // otherwise add it as new with the id string of the encrypted entity
                bookmark.idString = foundProfile.idString
                this.bookmarks.add(bookmark)
            } // << not-found

            // return result bookmark. either modified or new one
            return finalResultBookmark
        } // << encrypted entity not found

        return null // no result for new bookmark.
    }

    /**
     * Auxiliary method for adding history
     * @param uid id string of the encrypted entity to link the history to
     * @param history of one visited website
     * @return success result of operation
     */
    fun addHistory(
            uid: String,
            history: ZoneHistoryEntity
    ): Boolean {
        val clientIdString = history.clientIdString

        // A null client id falls back to the uid, so matching then uses the uid twice.
        val foundProfile = this.findEncryptedEntity(uid, clientIdString ?: uid)

        Logger.BSYNC.d { "adding history %s to %s".format(history, foundProfile) }

        if (foundProfile != null) {
            val historyUrl = history.url

            var familiar: ZoneHistoryEntity? = null

            // An id match ends the search at once. The first url match is only a fallback, so with
            // items [A url=x, B id=match] the result is B.
            for (item in this.historyItems) {
                when {
                    foundProfile.idString == item.idString -> {
                        familiar = item
                        break
                    }
                    // for when previous client defined ID now has new server defined ID
                    foundProfile.clientIdString == item.idString && item.idString == item.clientIdString -> {
                        familiar = item
                        break
                    }
                }
                if (familiar == null && item.url == historyUrl) {
                    familiar = item
                }
            }

            if (familiar != null) {
                // Equal access times do not count as newer. The title and time are then left
                // alone, apart from a missing title.
                if (history.lastAccessTime.after(familiar.lastAccessTime)) {
                    if (history.title != null) {
                        familiar.title = history.title
                    }
                    familiar.lastAccessTime = history.lastAccessTime
                }
                // otherwise only fill in a missing title
                else if (familiar.title == null) {
                    familiar.title = history.title
                }

                // in any case always update ID string
                familiar.idString = foundProfile.idString
            }
            else {
                history.idString = foundProfile.idString
                this.historyItems.add(history)
            }

            // This returns true both when an item was merged and when one was added.
            return true
        }

        return false
    }

    /**
     * Add provided entity to list of nigoris. If a nigori with the same key name exists,
     * it will be updated to values of given nigori entity
     * @param syncEntity encrypted entity that must be created prior calling this method
     * @param nigori nigori entity that must be added or updated
     * @return the added nigori, or the existing one that was updated; null if key name is blank
     */
    public fun addNigori(
            syncEntity: SyncEncryptedEntity,
            nigori: SyncNigoriEntity
    ): SyncNigoriEntity? {
        // key name must be present
        if (nigori.keyName.isNullOrBlank()) {
            return null
        }

        // The match is by key name only. The existing object is updated in place so other
        // references to it see the new values.
        var added = this.nigoris.firstOrNull { it.keyName == nigori.keyName }

        // nigori is found and now must be used to update its attributes
        if (added != null) {
            // This rebinds the nigori to the given encrypted entity, even if it pointed to another
            // one.
            added.entityId = syncEntity.id
            added.keyName = nigori.keyName
            added.passphraseType = nigori.passphraseType
            added.passphrase = nigori.passphrase
            added.idString = syncEntity.idString
            added.clientIdString = syncEntity.clientIdString
        }
        else {
            added = nigori
            nigori.idString = syncEntity.idString
            nigori.clientIdString = syncEntity.clientIdString
            nigori.entityId = syncEntity.id
            this.nigoris.add(nigori)
        }

        return added
    }

    /**
     * Creates or updates the marker for a datatypeId token
     */
    fun addProgressMarker(datatypeId: Int, marker: ByteArray?) {
        val existing = this.markers.firstOrNull { it.datatypeId == datatypeId }
        if (existing != null) {
            // The token is replaced even when the new marker is null.
            existing.token = marker
            return
        } else {
            this.markers.add(SyncMarkerEntity(this.profile.id, datatypeId, marker))
        }
    }

    /**
     * Returns true if some of supported data-types are enabled
     */
    public fun isEnabled() = this.flags.any { it.isEnabled && enabledDataTypeIds.contains(it.datatypeId) }

    /**
     * Returns list of datatypes that are enabled
     */
    public val enabledDataTypes: ArrayList<Int>
        get() {
            // All enabled flags are listed here, not only those in enabledDataTypeIds. A new list
            // is built on each read.
            val enabled = arrayListOf<Int>()
            for (flag in this.flags) {
                if (flag.isEnabled) {
                    enabled.add(flag.datatypeId)
                }
            }
            return enabled
        }

    /**
     * Returns true if changes list was not null and not empty.
     */
    fun hasChanges() = this.changes?.isNotEmpty() == true

    /**
     * Sets the passphrase that is to be committed.
     * Sync engine will do the commit if all other requirements are met
     */
    public fun setCommitablePassphrase(passphraseType: Int, passphrase: ByteArray) {
        // This replaces any previously set passphrase.
        commitablePassphrase = CommitablePassphrase(passphraseType, passphrase)
    }

    /**
     * Get marker token for progress marker by datatype id.
     * Returns empty byte array whenever marker or its token is not found.
     * @param forDataType datatype id of marker
     */
    public fun getProgressMarker(forDataType: Int): ByteArray {
        // A missing marker and a null token both give an empty array, never null.
        return this.markers.find { it.datatypeId == forDataType }?.token ?: byteArrayOf()
    }

    /**
     * Nigori entity with the latest migration time, or null if there are no nigoris.
     */
    public val activeNigori: SyncNigoriEntity?
        get() {
            // The fold is seeded with the first nigori and only a strictly later migration time
            // replaces it, so ties keep the earliest in list order.
            return nigoris.fold(nigoris.firstOrNull(), { nf: SyncNigoriEntity?, nt: SyncNigoriEntity ->
                when {
                    nf == null -> nt
                    nt.migrationTime.after(nf.migrationTime) -> nt
                    else -> nf
                }
            })
        }

    /**
     * Returns true if any nigori entity needs a custom passphrase from the user.
     */
    public fun needsCustomPassphrase(): Boolean {
        return nigoris.any { it.needsPassword() }
    }

    // All three conditions must hold: pending changes, no nigori waiting for a custom passphrase,
    // and at least one nigori.
    public fun shouldCommit(): Boolean {
        return this.hasChanges() && !this.needsCustomPassphrase() && this.nigoris.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact classes, so an instance of a subclass is never equal to a
        // SyncProfile.
        if (SyncProfile::class.java != other?.javaClass) return false

        other as SyncProfile

        // Markers and commitablePassphrase take no part in equality. Because the changes getter
        // never returns null, a null list and an empty list compare equal.
        if (profile != other.profile) return false
        if (flags != other.flags) return false
        if (encryptedEntities != other.encryptedEntities) return false
        if (nigoris != other.nigoris) return false
        if (bookmarks != other.bookmarks) return false
        if (historyItems != other.historyItems) return false
        if (changes != other.changes) return false

        return true
    }

    override fun toString(): String {
        // This walks every list and includes the hash code, so each call costs as much as hashing
        // the whole profile.
        val status = if (isEnabled()) "enabled" else "disabled"
        val needsPassword = if (needsCustomPassphrase()) ", needs custom passphrase!" else ""
        val summary = String.format(
                "SP %1\$s -- %2\$s %3\$s%4\$s\n%5\$s flags, %6\$s markers, %7\$s encrypteddata [%8\$s nigoris, %9\$s bookmarks, %10\$s history, %11\$s changes]",
                this.hashCode(), profile, status, needsPassword,
                flags.size, markers.size, encryptedEntities.size,
                nigoris.size, bookmarks.size, historyItems.size, changes?.size ?: 0)
        val changesPart = if (hasChanges())
            "\n     \n     changes:\n     ${TentaUtils.arrayToString(changes!!.map { it.toString() }.toTypedArray(), "\n")}\n     ".trimIndent()
        else ""
        return summary + changesPart +
                "\n    \n    nigoris:\n    ${TentaUtils.arrayToString(nigoris.map { it.toString() }.toTypedArray(), "\n")}\n    ".trimIndent()
    }

    // This hashes the same fields as equals, keeping both consistent. The hash follows mutable
    // lists, so changing them after storing the profile in a hash-based collection changes its
    // hash.
    override fun hashCode(): Int {
        var result = profile.hashCode()
        result = 31 * result + flags.hashCode()
        result = 31 * result + encryptedEntities.hashCode()
        result = 31 * result + nigoris.hashCode()
        result = 31 * result + bookmarks.hashCode()
        result = 31 * result + historyItems.hashCode()
        result = 31 * result + (changes?.hashCode() ?: 0)
        return result
    }

    public val isInitialSyncInProgress: Boolean
        get() {
            // no markers yet means initial sync has not finished
            return this.markers.isEmpty()
        }

    /**
     * Returns true if the profile contents are local: either initial sync is in progress,
     * or a bookmark looks locally created.
     */
    public val isLocal: Boolean
        get() {
            // Until the first marker arrives, all contents count as local.
            if (this.isInitialSyncInProgress)
                return true

            // a bookmark with id 1 and parent id 0, or a bookmark under the bookmarks root
            // that is not synced
            for (bookmark in this.bookmarks) {
                // A bookmark with id 1 and parent id 0 marks the profile as local.
                if (bookmark.id == 1L && bookmark.parentId == 0L)
                    return true

                // The literal comes first, so a null parent id string just fails the match.
                if ("BOOKMARKS_ROOT" == bookmark.parentIdString && !bookmark.isSynced)
                    return true
            }

            return false
        }
} // << Sync Profile
