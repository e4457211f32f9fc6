/*
 * Represents one logged file operation as a Room-mapped row that can also be sent through an
 * Android Parcel and sorted by id. The operation status is stored as a plain Int, the ordinal of
 * IMetaFsOperation.Status, and opStatus turns it back into the enum. The Parcel constructor reads
 * fields in exactly the order that writeToParcel writes them, so the two must change together.
 */
package com.torbelix.android.metafs.repo.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.android.repo.data.IModel
import java.util.Date
import java.util.Locale

class MetaFsLog(
    @ColumnInfo(name = "_id") override val id: Long,
    @ColumnInfo(name = "file_name") var fileName: String,
    @ColumnInfo(name = "file_path") var filePath: String,
    @ColumnInfo(name = "local") var isLocal: Boolean,
    @ColumnInfo(name = "file_size") var fileSize: Long,
    operationStatus: Int,
    @ColumnInfo(name = "operation_type") var operationType: Int,
    @ColumnInfo(name = "log_time") val logTime: Date
) : IModel, Parcelable, Comparable<MetaFsLog> {

    // Stored as the ordinal of IMetaFsOperation.Status; set through setOperationStatus(Status)
    @ColumnInfo(name = "operation_status")
    var operationStatus: Int = operationStatus
        private set

    companion object {
        /**
         * Marker for fileSize when the size is not known; -1 can never be a real byte count.
         */
        const val FILE_SIZE_UNKNOWN = -1L
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<MetaFsLog> {
            override fun createFromParcel(source: Parcel): MetaFsLog {
                return MetaFsLog(source)
            }

            override fun newArray(size: Int): Array<MetaFsLog?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads must follow writeToParcel's order. The !! calls throw if a null string was read, but
     * writeToParcel always writes the two non-null fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() == 1.toByte(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        Date(parcel.readLong())
    )

    /**
     * Indexes values() by the stored ordinal, so operationStatus must be between 0 and the number
     * of Status constants minus one, or this throws.
     */
    val opStatus: IMetaFsOperation.Status
        get() = IMetaFsOperation.Status.values()[this.operationStatus]

    fun setOperationStatus(operationStatus: IMetaFsOperation.Status) {
        this.operationStatus = operationStatus.ordinal
    }

    /**
     * Locale.US keeps the %d digits unlocalized. Status and type are printed as raw ints, not enum
     * names.
     */
    override fun toString(): String {
        return "[MetaFsLog %d: %s (local: %s) %s %s]".format(
            Locale.US, id, filePath, isLocal, operationStatus, operationType
        );
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(fileName)
        dest.writeString(filePath)
        // Encoded as one byte, 1 for true and 0 for false, which the Parcel constructor compares
        // against 1.
        dest.writeByte(if (isLocal) 1 else 0)
        dest.writeLong(fileSize)
        dest.writeInt(operationStatus)
        dest.writeInt(operationType)
        // Stored as epoch milliseconds and rebuilt with Date(long).
        dest.writeLong(logTime.time)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns only the sign of the Long difference instead of truncating it to Int. For example,
     * ids 5 and 3 give diff 2, so the result is 1.
     */
    override fun compareTo(other: MetaFsLog): Int {
        val diff = (this.id - other.id)
        return if (diff < 0) {
            -1
        } else {
            if (diff > 0) {
                1
            } else {
                0
            }
        }
    }
}
