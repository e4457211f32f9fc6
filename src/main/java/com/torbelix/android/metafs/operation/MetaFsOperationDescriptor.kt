/*
 * Describes an operation as a Type plus a Bundle of arguments that can be passed as a Parcelable.
 * writeToParcel writes the type's ordinal and then the bundle, and the private parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.torbelix.android.metafs.operation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.torbelix.android.metafs.util.MiscUtils

class MetaFsOperationDescriptor : Parcelable {
    enum class Type {
        CANCEL, RESUME, PAUSE, SNAPSHOT, REKEY, BATCH, LIST, ENCRYPT, DECRYPT, MOVE, DOWNLOAD,
        CREATE_FOLDER, RENAME_FILE, RENAME_FOLDER, DELETE_FILE, DELETE_FOLDER, MOVE_FILE,
        WRITE_FILE, READ_FILE, GET_FILE_METADATA,
    }

    val type: Type
    val args: Bundle?

    private constructor(parcel: Parcel) {
        // Decodes by ordinal, so reordering or inserting Type constants changes which type an
        // existing parcel decodes to.
        type = Type.values()[parcel.readInt()]
        // The class's own loader is passed so app classes stored in the Bundle can be
        // unmarshalled.
        args = parcel.readBundle(MetaFsOperationDescriptor::class.java.classLoader)
    }

    constructor(type: Type) {
        this.type = type
        // Starts with an empty Bundle that callers fill with arguments.
        this.args = Bundle()
    }

    override fun toString(): String {
        val desc = MiscUtils.toString(args)
        return "OpD[$type $desc]"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.ordinal)
        dest.writeBundle(args)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaFsOperationDescriptor> =
            object : Parcelable.Creator<MetaFsOperationDescriptor> {
                override fun createFromParcel(parcel: Parcel): MetaFsOperationDescriptor =
                    MetaFsOperationDescriptor(parcel)

                override fun newArray(size: Int): Array<MetaFsOperationDescriptor?> =
                    arrayOfNulls(size)
            }
    }
}
