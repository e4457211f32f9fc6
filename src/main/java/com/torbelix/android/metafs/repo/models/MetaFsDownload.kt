/*
 * Read model for a download joined with its log, filled from downloads_view. The view inner-joins
 * metafs_logs and metafs_downloads on _id and prefixes log columns with l_, so Room fills the
 * embedded MetaFsLog. createFor builds a new unsaved instance, which MetaFsDao.startDownload
 * splits into the two table rows. The object can also be parcelled in a fixed field order that the
 * private constructor reads back.
 */
package com.torbelix.android.metafs.repo.models

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Embedded

import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.android.repo.data.IModel

import java.io.File
import java.util.Date

/**
 * The inner join leaves out log entries that have no download row.
 */
@DatabaseView(viewName = "downloads_view", value = "SELECT D._id, D.cr_time as download_time, D.url, D.cookie, D.zone_id, D.origin, D.total_size, D.validator, " +
    "D.active, L._id as l__id, L.file_name as l_file_name, L.file_path as l_file_path, L.local as l_local, L.file_size as l_file_size, " +
    "L.operation_status as l_operation_status, L.operation_type as l_operation_type, L.cr_time as l_log_time " +
    "FROM metafs_logs L INNER JOIN metafs_downloads D ON D._id = L._id")
class MetaFsDownload(
    @ColumnInfo(name = "_id") override val id: Long, @ColumnInfo(name = "download_time") val downloadTime: Date,
    @ColumnInfo(name = "url") var url: String, @ColumnInfo(name = "cookie") var cookie: String?,
    @ColumnInfo(name = "zone_id") val zoneId: Long, @ColumnInfo(name = "origin") var origin: String?,
    @ColumnInfo(name = "total_size") var totalSize: Long, @ColumnInfo(name = "validator") var validator: String?,
    @Embedded(prefix = "l_") val log: MetaFsLog) : IModel, Parcelable {

    // The download time is not parcelled and comes back as the epoch.
    private constructor(parcel: Parcel) : this(
        id = parcel.readLong(), downloadTime = Date(0L), url = parcel.readString()!!,
        cookie = parcel.readString(), zoneId = parcel.readLong(), origin = parcel.readString(),
        totalSize = parcel.readLong(), validator = parcel.readString(),
        log = parcel.readParcelable(MetaFsDownload::class.java.classLoader)!!)

    /**
     * The write order must match the parcel constructor's read order exactly. Adding a field means
     * changing both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(url)
        dest.writeString(cookie)
        dest.writeLong(zoneId)
        dest.writeString(origin)
        dest.writeLong(totalSize)
        dest.writeString(validator)
        dest.writeParcelable(log, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MetaFsDownload> {
            override fun createFromParcel(source: Parcel): MetaFsDownload {
                return MetaFsDownload(source)
            }

            override fun newArray(size: Int): Array<MetaFsDownload?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds an unsaved download with id 0 on both parts and one timestamp for the download
         * time and the log time. The status's enum ordinal becomes the stored operation_status, so
         * reordering the Status constants changes what stored numbers mean. Example: destFile
         * "/sdcard/x/a.zip" gives the file name "a.zip".
         */
        fun createFor(
            sourceUrl: String, cookie: String?, zoneId: Long, origin: String?, totalSize: Long, validator: String?,
            destFile: String, local: Boolean, downloadedSize: Long, status: IMetaFsOperation.Status
        ): MetaFsDownload {
            val now = Date()
            val name = File(destFile).name
            val log = MetaFsLog(0L, name, destFile, local, downloadedSize, status.ordinal, MetaFsLiterals.DOWNLOAD, now)
            return MetaFsDownload(0L, now, sourceUrl, cookie, zoneId, origin, totalSize, validator, log)
        }
    }
}
