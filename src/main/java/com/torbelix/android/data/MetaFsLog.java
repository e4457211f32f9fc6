/*
 * Holds one MetaFs log entry: file name and path, local flag, size, operation status and type, and
 * creation time. It moves that entry between a database row, a Parcel and the caller.
 * createFromCursor reads eight consecutive columns from an optional offset, in the order of the
 * log data source's select list. The Parcel constructor must read fields in the same order that
 * continueParcelling writes them after the base class's fields. Enums are stored in the database
 * by their value but in parcels by their ordinal.
 */
package com.torbelix.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.torbelix.android.services.metafs.MetaFsOperation;

public class MetaFsLog extends ATentaData<MetaFsLog> {

    /**
     * Each constant carries the integer stored in the operation_type column. get maps a stored
     * integer back to its constant and throws RuntimeException for any other number, such as 3, so
     * a row with an unknown type makes createFromCursor throw.
     */
    public enum MetaFsLogOpType {
        RECENT(1), DOWNLOAD(2);

        private final int value;

        public static MetaFsLogOpType get(int value) {
            for(MetaFsLogOpType t: MetaFsLogOpType.values()) {
                if(t.value == value) {
                    return t;
                }
            }
            throw new RuntimeException("Could not get type for value: " + value);
        }

        MetaFsLogOpType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * -1 is outside the range of real file sizes.
     */
    public static final long FILE_SIZE_UNKNOWN = -1;

    private String fileName;
    private String filePath;
    private boolean local;
    private long fileSize;
    private MetaFsOperation.Status operationStatus;
    private MetaFsLogOpType operationType;
    private long creationTime;
    public static final Parcelable.Creator<MetaFsLog> CREATOR = new Parcelable.Creator<MetaFsLog>() {
        @Override
        public MetaFsLog createFromParcel(Parcel source) {
            return new MetaFsLog(source);
        }

        @Override
        public MetaFsLog[] newArray(int size) {
            return new MetaFsLog[size];
        }
    };

    /**
     * Every instance is tagged METAFS_LOG, including those built by the full constructor through
     * this().
     */
    public MetaFsLog() {
        type = ITentaData.Type.METAFS_LOG;
    }

    /**
     * creationTime is not set here and stays 0 until it is read from a cursor or parcel.
     */
    public MetaFsLog(int id, @NonNull String fileName, @NonNull String filePath,
                     boolean local, long fileSize, @NonNull MetaFsOperation.Status status,
                     @NonNull MetaFsLogOpType operationType) {
        this();
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
        this.local = local;
        this.fileSize = fileSize;
        this.operationStatus = status;
        this.operationType = operationType;
    }

    /**
     * Enums are rebuilt from ordinals, not stored values. DOWNLOAD has ordinal 1 but value 2, so
     * reordering the constants changes what a parcel written earlier decodes to.
     */
    private MetaFsLog(Parcel parcel) {
        super(parcel);
        fileName = parcel.readString();
        filePath = parcel.readString();
        local = (parcel.readByte() != 0);
        fileSize = parcel.readLong();
        operationStatus = MetaFsOperation.Status.values() [parcel.readInt()];
        operationType = MetaFsLogOpType.values() [parcel.readInt()];
        creationTime = parcel.readLong();
    }

    @Override
    public int compareTo(@NonNull MetaFsLog o) {
        // Orders by id only, and folds the difference to -1, 0 or 1.
        long diff = id - o.id;
        return diff < 0 ? -1 : diff > 0 ? 1 : 0;
    }

    @Override
    public String toString() {
        return String.format("[MetaFsLog %d: %s (local: %s) %s %s]", id, filePath, local,
                operationStatus, operationType);
    }

    public static MetaFsLog createFromCursor(MetaFsLog log, Cursor cursor, int... offset) {
        // Without an offset, reading starts at column 0. A caller whose rows put other columns
        // first passes the index of the log's _id column. col moves forward by one after each
        // read.
        int col = offset != null && offset.length >= 1 ? offset[0] : 0;
        log.id = cursor.getInt(col++);
        log.fileName = cursor.getString(col++);
        log.filePath = cursor.getString(col++);
        log.local = (cursor.getInt(col++) != 0);
        log.fileSize = cursor.getLong(col++);
        log.operationStatus = MetaFsOperation.Status.get(cursor.getInt(col++));
        log.operationType = MetaFsLogOpType.get(cursor.getInt(col++));
        log.creationTime = cursor.getLong(col++);
        return log;
    }

    @Override
    protected void continueParcelling(Parcel parcel, int i) {
        parcel.writeString(fileName);
        parcel.writeString(filePath);
        parcel.writeByte((byte) (local ? 1 : 0));
        parcel.writeLong(fileSize);
        parcel.writeInt(operationStatus.ordinal());
        parcel.writeInt(operationType.ordinal());
        parcel.writeLong(creationTime);
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public MetaFsOperation.Status getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(MetaFsOperation.Status operationStatus) {
        this.operationStatus = operationStatus;
    }

    public MetaFsLogOpType getOperationType() {
        return operationType;
    }

    public void setOperationType(MetaFsLogOpType operationType) {
        this.operationType = operationType;
    }
}
