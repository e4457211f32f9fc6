/*
 * Stores a sync profile and its related rows (flags, progress markers, encrypted entities, nigori
 * rows, bookmarks and zone history) in Room, and rebuilds the profile's pending local changes. The
 * write path is persistChanges: it updates the stored profile, upserts each related collection in
 * a fixed order, then returns getSyncProfile. getSyncProfile reads the profile and calls
 * loadChanges to attach the sorted list of unsynced changes. Most upserts use the same pattern:
 * insert with IGNORE, then update every row whose returned row id is -1. Bookmarks are matched by
 * id_string or client_id_string, and the bookmark whose id_string is BOOKMARKS_ROOT anchors
 * clearing and turning sync off.
 */
package com.torbelix.android.sync.repo

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.torbelix.android.favicons.FaviconEntity
import com.torbelix.android.sync.entities.BookmarkEntity
import com.torbelix.android.sync.entities.ISyncy
import com.torbelix.android.sync.entities.SyncEncryptedEntity
import com.torbelix.android.sync.entities.SyncFlagEntity
import com.torbelix.android.sync.entities.SyncMarkerEntity
import com.torbelix.android.sync.entities.SyncNigoriEntity
import com.torbelix.android.sync.entities.SyncProfileEntity
import com.torbelix.android.sync.entities.ZoneHistoryEntity
import com.torbelix.android.sync.models.IChanges
import com.torbelix.android.sync.models.SyncProfile
import com.torbelix.android.sync.models.SyncUpdateChangeSet
import com.torbelix.android.sync.models.SyncingBookmark
import com.torbelix.android.sync.models.SyncingBookmarkChange
import com.torbelix.android.sync.models.SyncingHistoryChange
import com.torbelix.android.sync.models.SyncingNigoriChange
import com.torbelix.android.sync.models.ZoneHistory
import com.torbelix.android.utils.Logger

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SyncDao {

    @Transaction
    open suspend fun clearSyncedBrowsingData(profile: SyncProfile) {
        // Deletes every history row of the target zone, not only rows that are already synced.
        deleteSyncedZoneHistory(profile.profile.targetZoneId)
        // deleteSyncedBookmarks keeps the root and its direct children. If no row has id_string
        // BOOKMARKS_ROOT, rootId is null, both SQL comparisons become NULL, and no bookmark is
        // deleted.
        deleteSyncedBookmarks(getBookmarkIdForIdString("BOOKMARKS_ROOT"))
    }

    /**
     * A null profile is left alone. Otherwise the unsynced bookmark, history and nigori changes of
     * the profile's row id are merged into one list. A null query result counts as empty. The list
     * is sorted by the IChanges natural ordering and replaces profile.changes.
     */
    internal fun loadChanges(profile: SyncProfile?) {
        if (profile != null) {
            val changes: MutableList<IChanges<ISyncy>> = ArrayList()
            val profileId = profile.profile.id
            // Generic types are erased at runtime, so these casts check nothing. They only need
            // each change class to implement IChanges.
            @Suppress("UNCHECKED_CAST")
            changes.addAll((getChangedBookmarks(profileId) ?: ArrayList()) as Collection<IChanges<ISyncy>>)
            @Suppress("UNCHECKED_CAST")
            changes.addAll((getChangedHistoryItems(profileId) ?: ArrayList()) as Collection<IChanges<ISyncy>>)
            @Suppress("UNCHECKED_CAST")
            changes.addAll((getChangedNigoris(profileId) ?: ArrayList()) as Collection<IChanges<ISyncy>>)
            changes.sort()
            Logger.BSYNC.i { "applying changes to profile $profile\n${changes.joinToString("\n")}" }
            profile.changes = changes
            // All bookmarks are loaded only while the profile's list is empty. Repeated
            // getSyncProfile calls during initial sync therefore don't add duplicates. The
            // reconnect loop in upsertBookmarks walks this list.
            if (profile.isInitialSyncInProgress && profile.bookmarks.isEmpty()) {
                profile.bookmarks.addAll(getBookmarks())
            }
        }
    }

    /* insert new nigori from assigning client's passphrase */
    @Transaction
    open fun addNigoriWithCustomPassphrase(profile: SyncProfile): SyncProfile? {
        // Acts only when exactly one pending change exists. Null changes (size null) or any other
        // count returns null and writes nothing.
        if (profile.changes?.size == 1) {
            val change = profile.changes!![0]
            val zoneId = profile.profile.targetZoneId
            try {
                val entity: SyncEncryptedEntity? = change.entity
                if (entity != null) {
                    // The encrypted entity is inserted first, so its row id can be found just
                    // below. An id conflict is ignored.
                    insertEncryptedEntity(entity);
                }
                val nigori: SyncNigoriEntity? = change.data as SyncNigoriEntity?
                if (nigori != null) {
                    // Looks the encrypted row up by the entity's idString in either id column. If
                    // nothing matches, including when entity is null, the nigori keeps its current
                    // entityId.
                    val entityId: Long? = getEncryptedEntityId(entity?.idString)
                    nigori.entityId = entityId ?: nigori.entityId
                }
                // A nigori that is still linked to entity row 0 is not inserted. Example: entity
                // null and entityId 0 means no insert.
                if (nigori != null && nigori.entityId != 0L) {
                    insertNigori(nigori)
                }
                // Reloads the profile so the caller sees the pending changes that follow the
                // insert.
                val encryptedProfile = getSyncProfile(zoneId)
                return encryptedProfile
            } catch (e: Exception) {
                throw e
            }
        }
        return null;
    }

    /**
     * Null entries are skipped. Deleted entries are removed by id_string. The rest are inserted,
     * and conflicting ones are updated. Example: incoming [A, null, deleted B, C] deletes B and
     * inserts [A, C]. If the result is [5, -1], then C is updated.
     */
    fun upsertEncryptedEntities(incoming: List<SyncEncryptedEntity?>) {
        val entities: MutableList<SyncEncryptedEntity> = ArrayList()
        for (encEntity in incoming) {
            if (encEntity == null) {
                continue
            } else if (encEntity.isDeleted) {
                // A deleted entity must carry an idString, or the not-null assertion throws.
                deleteEncrypted(encEntity.idString!!)
            } else {
                entities.add(encEntity)
            }
        }
        /** insertions can fail, so we'll check */
        val insertions = insertEncryptedEntities(entities)
        val updates: MutableList<SyncEncryptedEntity?> = ArrayList()
        // Insertion results line up with the filtered entities list, not with incoming, so index i
        // must be used on entities.
        for (i in insertions.indices) {
            if (insertions[i] == -1L) {
                updates.add(entities[i])
            }
        }
        if (updates.isNotEmpty()) {
            updateEncryptedEntities(updates.filterNotNull())
        }
    }

    @Transaction
    open fun getSyncProfile(zoneId: Long?): SyncProfile? {
        // Also serves as the existence check inside persistChanges.
        val syncProfile: SyncProfile? = getSyncProfileInternal(zoneId)
        // Every write path ends here, so the returned profile always has freshly computed pending
        // changes.
        loadChanges(syncProfile)
        return syncProfile
    }

    fun loadDefaultSyncedHistory(): Flow<List<ZoneHistory>> {
        // Uses the stored profile's target zone if one exists. Otherwise it uses the zone that the
        // COALESCE fallback in getDefaultSyncTargetZoneId picks.
        return loadSyncedHistory(getDefaultSyncTargetZoneId());
    }

    @Transaction
    open fun persistChanges(profile: SyncProfile?, remoteChanges: SyncUpdateChangeSet, mobileRootId: String?): SyncProfile? {
        return if (profile != null) {
            // Nothing is written unless a profile row already exists for the target zone. A null
            // profile also returns null.
            if (getSyncProfileInternal(profile.profile.targetZoneId) == null) {
                null
            } else {
                // The custom passphrase branch writes only the profile row and the nigori changes.
                // Flags, markers, bookmarks and history are left untouched.
                if (profile.needsCustomPassphrase()) {
                    updateSyncProfile(profile.profile)
                    val zoneId = profile.profile.targetZoneId
                    val nigoris = remoteChanges.getChanges<ISyncy>(SyncDataTypes.SYNC_DATATYPE_NIGORI).values
                    for (change in nigoris) {
                        // Skips any entry in the nigori map whose own data type is not nigori.
                        if (change.dataTypeId != SyncDataTypes.SYNC_DATATYPE_NIGORI) {
                            continue
                        }
                        val incomingEntity = change.entity
                        // Throws ClassCastException if a nigori change carries other data or null
                        // data.
                        val incomingNigori = change.data as SyncNigoriEntity
                        // The entity goes in before its nigori, so upsertNigoris can resolve
                        // entityId through getEncryptedEntityId.
                        upsertEncryptedEntities(listOf(incomingEntity))
                        upsertNigoris(listOf(incomingNigori))
                    }
                    getSyncProfile(zoneId)
                } else {
                    val zoneId = profile.profile.targetZoneId
                    updateSyncProfile(profile.profile)
                    upsertSyncFlags(profile.flags)
                    upsertProgressMarkers(profile.markers)
                    // Encrypted entities must precede nigoris for the same entityId lookup.
                    upsertEncryptedEntities(profile.encryptedEntities)
                    upsertNigoris(profile.nigoris)
                    // Bookmarks and history take only the remote changes of their own data type,
                    // and each may be an empty map.
                    upsertBookmarks(profile, remoteChanges.getChanges(SyncDataTypes.SYNC_DATATYPE_BOOKMARKS))
                    upsertHistoryItems(profile, remoteChanges.getChanges(SyncDataTypes.SYNC_DATATYPE_HISTORY))
                    getSyncProfile(zoneId)
                }
            }
        } else {
            null
        }
    }

    @Transaction
    open fun turnSyncOff(profile: SyncProfile) {
        // Deletes the profile row(s) of the zone.
        truncateSyncProfile(profile.profile.targetZoneId)
        val bookmarkRootId: Long? = getBookmarkIdForIdString("BOOKMARKS_ROOT")
        // Detach has to run before the reset. The reset makes the root's children unsynced, and
        // detach only clears client_id_string on synced rows, so reversing the order would leave
        // those children's client ids in place. A null rootId makes both statements match nothing.
        detachBookmarkIdStrings(bookmarkRootId)
        resetBookmarkRootSynced(bookmarkRootId)
    }

    /**
     * We will mark `forDataTypes` in sync profile, if any of the collections
     * fail to mark... it all rolls back.
     */
    @Transaction
    open fun turnSyncOn(profile: SyncProfile, vararg forDataTypes: Int) {
        val spId = profile.profile.id
        val flags: MutableList<SyncFlagEntity> = ArrayList()
        val dts = if (forDataTypes.isEmpty()) SyncDataTypes.SUPPORTED_DATA_TYPES else forDataTypes
        for (dt in dts) {
            flags.add(SyncFlagEntity(spId, dt, true))
        }
        upsertSyncFlags(flags)
    }

    fun updateNigori(profile: SyncProfile, nigori: SyncNigoriEntity): SyncProfile? {
        val result = updateNigori(nigori)
        return getSyncProfile(profile.profile.targetZoneId)
    }

    @Transaction
    open fun upsertBookmarks(profile: SyncProfile, changesMap: Map<String, IChanges<SyncingBookmark>>) {
        if (changesMap.isEmpty()) {
            return
        }
        val localChanges: MutableMap<String, SyncingBookmark> = HashMap()
        for (change in changesMap.entries) {
            // Each value must be a SyncingBookmarkChange, or this cast throws.
            val baseChange = change.value as SyncingBookmarkChange
            val syncEntity = baseChange.entity
            val update = baseChange.data as SyncingBookmark?
            if (update == null) {
                continue
            }
            if (syncEntity != null && syncEntity.isDeleted) {
                // A zero row id is resolved from the update's idString. If that lookup finds
                // nothing, id stays 0 and the delete targets _id 0.
                var id: Long = update.id
                if (id == 0L) {
                    val parentId = getBookmarkIdForIdString(update.idString)
                    if (parentId != null) id = parentId
                }
                deleteBookmark(id)
                continue
            }
            val syncIdString = change.key
            var clientIdString = update.clientIdString
            // The update's own client id takes precedence. The entity's client id is the fallback.
            if (clientIdString == null && syncEntity != null) {
                clientIdString = syncEntity.clientIdString
            }
            // An existing row matches either by sync id string or by a non-null client id string.
            val syncBookmark: SyncingBookmark? = getBookmarkForIdString(syncIdString, clientIdString)
            if (syncBookmark == null) {
                var rowIds = -1L
                try {
                    // Inserts only when the update has no row id. A nonzero id leaves rowIds at
                    // -1, so the bookmark becomes a deferred update.
                    if (update.id == 0L) {
                        rowIds = insertBookmark(update)
                    }
                } catch (e: Exception) {
                    // a failed insertion is handled as an update below
                }
                // Both an ignored insert (-1) and an exception end up in localChanges. A later
                // change with the same sync id overwrites an earlier one.
                if (rowIds == -1L) {
                    localChanges[syncIdString] = update
                }
            } else {
                localChanges[syncIdString] = update
            }
        }
        for (localChange in localChanges.entries) {
            val syncIdString = localChange.key
            val syncBookmark = localChange.value
            var updates = 0
            try {
                // Parent resolution example: data parentId 7 and parentIdString X, where X maps to
                // row 12, gives parentId 12. If parentIdString is blank or unknown, 7 is kept.
                var parentId: Long = syncBookmark.parentId
                val remoteParentIdString = syncBookmark.parentIdString
                val actualParentId: Long? =
                    if (remoteParentIdString == null || remoteParentIdString.isBlank()) 0L
                    else getBookmarkIdForIdString(syncBookmark.parentIdString)
                if (actualParentId != null && actualParentId != 0L && actualParentId != parentId) {
                    parentId = actualParentId
                }
                // A bookmark whose parent resolves to 0 is not updated.
                if (parentId != 0L) {
                    // Rows are matched by the original sync id, or by client id for rows whose
                    // id_string still equals client_id_string. Both id strings are then rewritten.
                    updates = updateBookmark(
                            syncIdString, syncBookmark.idString, syncBookmark.clientIdString,
                            parentId, syncBookmark.url, syncBookmark.title, syncBookmark.isSynced
                    )
                }
            } catch (e: Exception) {
                // a bookmark that fails to update is skipped
            }
        }
        /** after updating, we need to "connect" them with a valid id, if a hierarchy update set the parent id  */
        for (sb in profile.bookmarks.indices) {
            // Walks profile.bookmarks, which loadChanges fills during initial sync, so outside
            // initial sync this list may be empty.
            val bookmark = profile.bookmarks[sb]
            val sid = bookmark.idString
            val encEntity = getEncryptedEntity(sid)
            var cid = bookmark.clientIdString
            if (cid == null && encEntity != null) {
                cid = encEntity.clientIdString
            }
            // Row id is looked up by sync id or by client id, with the client id taken from the
            // encrypted entity if the bookmark has none. A null result makes the later updates
            // match no row.
            val id: Long? = getBookmarkIdForIdString(sid, cid)
            // Only bookmarks without a positive parent are reattached. If the parent id string is
            // unknown, the existing parentId is written back.
            if (bookmark.parentId <= 0L) {
                if (bookmark.parentIdString != null && !bookmark.parentIdString!!.isBlank()) {
                    val parentId = getBookmarkIdForIdString(bookmark.parentIdString)
                    if (parentId != null) bookmark.parentId = parentId
                    updateBookmarkHierarchy(id, bookmark.parentId)
                }
            }
            if (bookmark.faviconUrl == null || bookmark.faviconUrl!!.isBlank()) {
                continue
            }
            // Reuses an existing favicon row for the URL. Otherwise it inserts one with an empty
            // file name and uses the row id that REPLACE returns.
            var faviconId: Long? = getFaviconIdForUrl(bookmark.faviconUrl!!)
            if (faviconId == null || faviconId == 0L) {
                faviconId = insertFavicon(FaviconEntity(bookmark.faviconUrl!!,""))
            }
            // re-set with proper value
            if (faviconId != 0L) {
                bookmark.faviconId = faviconId
                if (id != null) {
                    updateBookmarkFavicon(id, faviconId)
                }
            }
        }
        /** update bookmarks as we expect they're synced */
        for (change in changesMap.values) {
            // Marks every non-deleted changed bookmark synced, looked up by its final id strings
            // after the updates above.
            if (change !is SyncingBookmarkChange) continue
            val baseChange: SyncingBookmarkChange = change
            val data = baseChange.data
            val syncEntity = baseChange.entity
            if (data != null && (syncEntity == null || !syncEntity.isDeleted)) {
                setBookmarkSynced(getBookmarkIdForIdString(data.idString, data.clientIdString))
            }
        }

        // Runs last, so reparenting has already happened. It deletes rows whose parent is neither
        // -1 nor the _id of a folder.
        val headlessCount: Int = removeHeadlessBookmarks()
    }

    @Transaction
    open fun upsertHistoryItems(profile: SyncProfile, changesMap: Map<String, IChanges<ZoneHistoryEntity>>) {
        // Remote history items without an idString take their map key. Example: key h1 with null
        // idString gives idString h1.
        val update: MutableList<ZoneHistoryEntity> = ArrayList()
        for (baseChange in changesMap.entries) {
            val value = baseChange.value.data
            if (value != null) {
                if (value.idString == null) {
                    value.idString = baseChange.key
                }
                update.add(value)
            }
        }
        // With no remote items, pending profile history changes are used instead. Changes in
        // UPDATED_ENTRY state and entities with a blank idString are skipped.
        if (update.isEmpty()) {
            if (profile.changes != null) {
                val historyChanges: MutableList<IChanges<*>> = ArrayList()
                for (change in profile.changes!!) {
                    if (change.dataTypeId != SyncDataTypes.SYNC_DATATYPE_HISTORY
                            || change.state == IChanges.UPDATED_ENTRY) {
                        continue
                    }
                    historyChanges.add(change)
                }
                for (baseChange in historyChanges) {
                    val entity = baseChange.data
                    if (entity is ZoneHistoryEntity) {
                        if (entity.idString.isNullOrBlank()) continue
                        update.add(entity)
                    }
                }
            }
        }
        if (update.isEmpty()) return
        // Results line up with update. Any -1 is rewritten by zone_id and url, which changes every
        // row sharing that pair.
        val result = insertHistoryItems(update)

        val updateList: MutableList<ZoneHistoryEntity> = ArrayList()
        for (i in result.indices) {
            if (result[i] == -1L) {
                updateList.add(update[i])
            }
        }
        if (updateList.isNotEmpty()) {
            for (sync in updateList) {
                updateHistoryItemInternal(
                    sync.zoneId, sync.url, sync.idString ?: "WHAT?",
                    sync.clientIdString, sync.isSynced
                )
            }
        }
        // Marks all history rows of the target zone synced, including rows outside this batch.
        setHistoryItemsSynced(profile.profile.targetZoneId)
    }

    @Transaction
    open fun upsertNigoris(list: List<SyncNigoriEntity>) {
        /** maintain the relation stuff */
        for (nigori in list) {
            // Each nigori's entityId is resolved from the encrypted entity whose id matches its
            // idString, so entities must already be stored. The list items are changed in place.
            if (0L == nigori.entityId) {
                val entityId: Long? = getEncryptedEntityId(nigori.idString)
                nigori.entityId = entityId ?: nigori.entityId
            }
        }
        val insertions = insertNigoris(list)
        val updates: MutableList<SyncNigoriEntity> = ArrayList()
        for (i in insertions.indices) {
            if (insertions[i] == -1L) {
                val new: SyncNigoriEntity = list[i]
                // insertion failed, we need to check what we do.
                val existing: SyncNigoriEntity? = getNigori(new.entityId, new.keyName)
                val nigori: SyncNigoriEntity
                if (existing == null) {
                    nigori = new
                } else {
                    existing.idString = new.idString
                    existing.salt = new.salt
                    // A stored passphrase survives an incoming null. Examples: existing p and new
                    // null keeps p; existing p and new q gives q; existing null always takes the
                    // new value.
                    if (existing.passphrase == null || new.passphrase != null) {
                        existing.passphrase = new.passphrase
                    }
                    existing.isSynced = true
                    nigori = existing
                }
                updateNigori(nigori)
                updates.add(nigori)
            }
        }
    }

    @Transaction
    open fun upsertProgressMarkers(list: List<SyncMarkerEntity>) {
        // Same insert-then-update pattern. The index of each -1 result selects the marker from
        // list.
        val insertions = insertProgressMarkers(list)
        val updates: MutableList<SyncMarkerEntity> = ArrayList()
        for (i in insertions.indices) {
            if (insertions[i] == -1L) {
                updates.add(list[i])
            }
        }
        if (updates.isNotEmpty()) {
            updateProgressMarkers(updates.filterNotNull())
        }
    }

    @Transaction
    open fun upsertSyncFlags(list: List<SyncFlagEntity>) {
        // Flags already present for a profile and data type come back as -1 and are updated
        // instead.
        val insertions = insertSyncFlags(list)
        val updates: MutableList<SyncFlagEntity> = ArrayList()
        for (i in insertions.indices) {
            if (insertions[i] == -1L) {
                updates.add(list[i])
            }
        }
        if (updates.isNotEmpty()) {
            updateSyncFlags(updates)
        }
    }


    @Transaction
    open fun getSyncProfile(zoneId: Long?, email: String?): SyncProfile? {
        // Like getSyncProfile, but the row must also match the email exactly.
        val syncProfile: SyncProfile? = getSyncProfileInternal(zoneId, email)
        loadChanges(syncProfile)
        return syncProfile
    }

    /**
     * Returns the row id of the first profile targeting the zone, or null.
     */
    @Transaction
    @Query("SELECT _id FROM sync_profile WHERE target_zone_id = :zoneId LIMIT 1")
    abstract fun getSyncProfileId(zoneId: Long): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrReplaceSyncProfile(profileEntity: SyncProfileEntity): Long

    /**
     * The Flow emits again whenever Room sees the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM sync_profile WHERE target_zone_id = :zoneId LIMIT 1")
    abstract fun loadSyncProfile(zoneId: Long?): Flow<SyncProfile>

    /**
     * Matches by primary key and returns the number of rows updated, 0 if none.
     */
    @Update
    abstract fun updateSyncProfile(profile: SyncProfileEntity): Int

    /**
     * Returns the first profile row for the zone without loading changes.
     */
    @Transaction
    @Query("SELECT * FROM sync_profile WHERE target_zone_id = :zoneId LIMIT 1")
    abstract fun getSyncProfileInternal(zoneId: Long?): SyncProfile?

    @Transaction
    @Query("SELECT * FROM sync_profile WHERE target_zone_id = :zoneId AND email_address = :email LIMIT 1")
    abstract fun getSyncProfileInternal(zoneId: Long?, email: String?): SyncProfile?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertSyncProfile(profileEntity: SyncProfileEntity): Long

    /**
     * LIKE treats % and _ in the email as wildcards. SQLite's LIKE ignores ASCII case by default.
     */
    @Query("SELECT * FROM sync_profile WHERE target_zone_id = :targetZoneId AND email_address LIKE :email LIMIT 1")
    abstract fun getSyncProfileEntity(targetZoneId: Long?, email: String): SyncProfileEntity?

    @Query("DELETE FROM sync_profile WHERE target_zone_id = :zoneId")
    abstract fun truncateSyncProfile(zoneId: Long)

    /**
     * Inserts the given profile values directly with SQL.
     */
    @Deprecated("")
    @Query("INSERT INTO sync_profile(target_zone_id, email_address, store_birthday, server_chips, last_update_time, last_commit_time) VALUES (:targetZoneId, :email, :storeBirthday, :chips, :updated, :committed)")
    abstract fun addSyncProfile(targetZoneId: Long, email: String?, storeBirthday: String?, chips: ByteArray?, updated: Long, committed: Long)

    @Query("SELECT COUNT(*) FROM sync_profile")
    abstract fun countSyncProfiles(): Int

    @Deprecated("")
    @Query("SELECT * FROM sync_flags")
    abstract fun getFlags(): List<SyncFlagEntity>

    /**
     * Returns one row id per flag, with -1 for each flag ignored on conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertSyncFlags(flags: List<SyncFlagEntity>): List<Long>

    @Update
    abstract fun updateSyncFlags(flags: List<SyncFlagEntity>)

    /**
     * INSERT OR REPLACE deletes a conflicting row and inserts a new one.
     */
    @Query("INSERT OR REPLACE INTO sync_flags(sp_id, datatype_id, enabled) VALUES (:spId, :datatypeId, :enabled)")
    abstract fun enableSyncFor(spId: Long, datatypeId: Int, enabled: Boolean)

    /**
     * Counts flag rows of profiles that target the zone, whatever their enabled value.
     */
    @Query("SELECT COUNT(datatype_id) FROM sync_flags F LEFT OUTER JOIN sync_profile SP ON (SP._id = F.sp_id) WHERE target_zone_id = :targetZoneId")
    abstract fun countSyncOn(targetZoneId: Long): Int

    @Query("DELETE FROM bookmarks WHERE _id = :bookmarkId")
    abstract fun deleteBookmark(bookmarkId: Long)

    /**
     * Returns -1 when a conflict is ignored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertBookmark(bookmark: BookmarkEntity): Long

    /**
     * parent_id -1 is exempt. A row under folder 5 survives only while row 5 exists with is_folder
     * = 1.
     */
    @Query("DELETE FROM bookmarks WHERE parent_id != -1 AND parent_id NOT IN (SELECT DISTINCT _id FROM bookmarks WHERE is_folder = 1)")
    abstract fun removeHeadlessBookmarks(): Int

    /**
     * Matches by sync id, or by client id on rows whose id_string still equals client_id_string.
     */
    @Query("DELETE FROM bookmarks WHERE id_string = :idString OR (id_string == client_id_string AND id_string = :clientIdString)")
    abstract fun deleteBookmark(idString: String, clientIdString: String)

    /**
     * Returns the number of rows changed. Every row matching either condition is rewritten.
     */
    @Query("UPDATE bookmarks SET id_string = :idString, client_id_string = :clientIdString, parent_id = :parentId, url = :url, title = :title, synced = :synced WHERE id_string = :originalIdString OR (id_string = client_id_string AND client_id_string = :clientIdString)")
    abstract fun updateBookmark(originalIdString: String?, idString: String?, clientIdString: String?, parentId: Long, url: String?, title: String?, synced: Boolean): Int

    @Query("UPDATE bookmarks SET parent_id = :parentId WHERE _id = :id")
    abstract fun updateBookmarkHierarchy(id: Long?, parentId: Long?)

    @Query("UPDATE bookmarks SET favicon_id = :faviconId WHERE _id = :id")
    abstract fun updateBookmarkFavicon(id: Long, faviconId: Long)

    /**
     * Only the root's direct children are marked unsynced.
     */
    @Query("UPDATE bookmarks SET synced = 0 WHERE parent_id = :rootId")
    abstract fun resetBookmarkRootSynced(rootId: Long?)

    @Query("UPDATE bookmarks SET synced = 1")
    abstract fun setBookmarksSynced()

    /**
     * A null id matches no row.
     */
    @Query("UPDATE bookmarks SET synced = 1 WHERE _id = :bookmarkId")
    abstract fun setBookmarkSynced(bookmarkId: Long?)

    /**
     * Every row with a client id gets it back as id_string and is marked unsynced.
     */
    @Query("UPDATE bookmarks SET id_string = client_id_string, synced = 0 WHERE client_id_string IS NOT NULL")
    abstract fun resetBookmarkIdStrings()

    /**
     * The root row is excluded. A null rootId makes the condition NULL, so nothing changes.
     */
    @Query("UPDATE bookmarks SET client_id_string = NULL WHERE synced = 1 AND _id <> :rootId")
    abstract fun detachBookmarkIdStrings(rootId: Long?)

    /**
     * Keyed by zone and url, so duplicates of a url in one zone are all updated.
     */
    @Query("UPDATE zone_history SET id_string = :idString, client_id_string = :clientIdString, synced = :synced WHERE zone_id = :zoneId AND url = :url")
    abstract fun updateHistoryItemInternal(zoneId: Long, url: String, idString: String, clientIdString: String?, synced: Boolean)

    @VisibleForTesting
    @Query("SELECT * FROM zone_history WHERE zone_id = :zoneId")
    abstract fun getHistoryItems(zoneId: Long): List<ZoneHistoryEntity>

    @Query("UPDATE zone_history SET synced = 1 WHERE zone_id = :zoneId")
    abstract fun setHistoryItemsSynced(zoneId: Long)

    @Query("DELETE FROM sync_entities WHERE id_string = :idString")
    abstract fun deleteEncrypted(idString: String)

    /**
     * Matches either id column. If several rows match, Room returns the first.
     */
    @Query("SELECT * FROM sync_entities WHERE id_string = :idString OR client_id_string = :idString")
    abstract fun getEncryptedEntity(idString: String?): SyncEncryptedEntity?

    @Query("SELECT _id FROM sync_entities WHERE id_string = :idString OR client_id_string = :idString")
    abstract fun getEncryptedEntityId(idString: String?): Long?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertNigori(nigori: SyncNigoriEntity)

    /**
     * Results line up with the list, with -1 for each conflict, which upsertNigoris then merges.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertNigoris(list: List<SyncNigoriEntity>): List<Long>

    /**
     * A null keyName never matches, because = NULL is not true in SQL.
     */
    @Query("SELECT * FROM sync_nigori WHERE entity_id = :entityId AND key_name = :keyName")
    abstract fun getNigori(entityId: Long, keyName: String?): SyncNigoriEntity?

    @Query("SELECT SN.id_string, SN.client_id_string, _id, sp_id, SE.id_string, SE.client_id_string, datatype_id, data, deleted, version, update_time FROM sync_nigori SN LEFT OUTER JOIN sync_entities SE ON (SE._id = SN.entity_id) WHERE SE.sp_id = :profileId AND SN.synced = 0")
    @Transaction
    abstract fun getChangedNigoris(profileId: Long): List<SyncingNigoriChange>?

    @Update
    abstract fun updateNigori(nigori: SyncNigoriEntity): Int

    @Update
    abstract fun updateNigoris(list: List<SyncNigoriEntity>)

    /**
     * Folders first, then ascending parent_id.
     */
    @VisibleForTesting
    @Query("SELECT * FROM sync_bookmarks_view ORDER BY is_folder DESC, parent_id ASC")
    abstract fun getBookmarks(): List<SyncingBookmark>

    @VisibleForTesting
    @Query("SELECT * FROM sync_bookmarks_view WHERE synced = 0")
    abstract fun getBookmarksWithLocalChange(): List<SyncingBookmark>

    @VisibleForTesting
    @Query("SELECT * FROM sync_bookmarks_view WHERE synced = 1")
    abstract fun getBookmarksWithRemoteChange(): List<SyncingBookmark>?

    @Query("SELECT _id FROM bookmarks WHERE id_string = :idString")
    abstract fun getBookmarkIdForIdString(idString: String?): Long?

    @Query("SELECT _id FROM bookmarks WHERE id_string = :idString OR (client_id_string IS NOT NULL AND client_id_string = :clientIdString)")
    abstract fun getBookmarkIdForIdString(idString: String, clientIdString: String?): Long?

    @Query("SELECT COALESCE((SELECT target_zone_id FROM sync_profile LIMIT 1), (SELECT _id FROM zones WHERE active = 1 AND preset_id = 1 ORDER BY preset_id, cr_time ASC LIMIT 1))")
    abstract fun getDefaultSyncTargetZoneId(): Long?

    @Query("SELECT * FROM sync_bookmarks_view WHERE id_string = :idString")
    abstract fun getBookmarkForIdString(idString: String): SyncingBookmark?

    @Query("SELECT * FROM sync_bookmarks_view WHERE id_string = :idString OR (client_id_string IS NOT NULL AND client_id_string = :clientIdString)")
    abstract fun getBookmarkForIdString(idString: String, clientIdString: String?): SyncingBookmark?

    @Query("SELECT * FROM sync_bookmarks_view WHERE id_string = :syncIdString")
    abstract fun getSyncBookmarkEntity(syncIdString: String?): SyncingBookmark?

    @Query("SELECT * FROM sync_bookmark_changemap WHERE (se_sp_id IS NULL OR se_sp_id = :profileId) AND ((b_parent_id_string IS NULL AND b_id_string IS NULL) OR b_parent_id_string <> 'BOOKMARKS_ROOT') AND (parent_synced IS NULL OR parent_synced = 1) AND (state <> 0 OR b_synced = 0 OR se_deleted)")
    abstract fun getChangedBookmarks(profileId: Long): List<SyncingBookmarkChange>?

    @Query("SELECT * FROM sync_bookmark_changemap WHERE (se_sp_id IS NULL OR se_sp_id = :profileId) AND b_id_string = :idString AND ((b_parent_id_string IS NULL AND b_id_string IS NULL) OR b_parent_id_string <> 'BOOKMARKS_ROOT') AND (parent_synced IS NULL OR parent_synced = 1) AND (state <> 0 OR b_synced = 0 OR se_deleted)")
    abstract fun getChangedBookmark(profileId: Long, idString: String?): SyncingBookmarkChange?

    @Query("SELECT _id FROM favicons WHERE icon_url = :iconUrl")
    abstract fun getFaviconIdForUrl(iconUrl: String): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertFavicon(favicon: FaviconEntity): Long

    /**
     * Reads the view row whose _id is 1.
     */
    @Query("SELECT * FROM sync_bookmarks_view WHERE _id = 1")
    abstract fun getLocalRoot(): SyncingBookmark?

    @Query("SELECT zone_id, url, title, favicon_id, last_access_time, id_string, client_id_string, synced, ZH._id, ZH.active, ZH.cr_time, SP._id, SP.active, SP.cr_time FROM zone_history ZH LEFT OUTER JOIN sync_profile SP ON (ZH.zone_id = SP.target_zone_id) WHERE SP._id = :profileId AND ZH.synced = 0")
    abstract fun getChangedHistoryItems(profileId: Long): List<SyncingHistoryChange>?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertHistoryItems(list: List<ZoneHistoryEntity>): List<Long>

    /**
     * Returns only rows with a sync id and no client id, newest first. The title falls back to the
     * url.
     */
    @Query("SELECT H._id, H.zone_id, H.url, COALESCE(H.title, H.url) AS title, H.last_access_time, F.file_name as favicon FROM zone_history H LEFT OUTER JOIN favicons F ON (H.favicon_id = F._id) WHERE zone_id = :zoneId AND id_string IS NOT NULL AND client_id_string IS NULL ORDER BY H.last_access_time DESC")
    abstract fun loadSyncedHistory(zoneId: Long?): Flow<MutableList<ZoneHistory>>

    /**
     * Deletes all history rows of the zone, regardless of synced state.
     */
    @Query("DELETE FROM zone_history WHERE zone_id = :targetZoneId")
    @Transaction
    abstract fun deleteSyncedZoneHistory(targetZoneId: Long)

    /**
     * Returns one row id per marker, with -1 for each conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertProgressMarkers(flags: List<SyncMarkerEntity>): List<Long>

    /**
     * Each marker is matched by primary key.
     */
    @Update
    abstract fun updateProgressMarkers(flags: List<SyncMarkerEntity>)

    /**
     * Returns one row id per entity, with -1 for each conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertEncryptedEntities(entities: List<SyncEncryptedEntity>): List<Long>

    /**
     * IGNORE skips a row whose update would violate a constraint.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract fun updateEncryptedEntities(entities: List<SyncEncryptedEntity>)

    /**
     * Returns the new row id, or -1 when the conflict is ignored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertEncryptedEntity(entity: SyncEncryptedEntity): Long

    /**
     * Keeps the root and its direct children. A null rootId deletes nothing.
     */
    @Query("DELETE FROM bookmarks WHERE _id <> :rootId AND parent_id <> :rootId")
    @Transaction
    abstract fun deleteSyncedBookmarks(rootId: Long?)
}
