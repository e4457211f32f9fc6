/*
 * Holds the state of one download for listing, built either from a live session snapshot or from a
 * finished-download log entry. Id, log id, name, path and the local flag are fixed. Finish time,
 * size, status and percentage can be updated as the download progresses. Two instances are equal
 * when their ids match.
 */
package com.torbelix.android.media.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.services.metafs.MetaFsOperation;

import java.util.Date;

/**
 * Download file info
 */
public class DownloadFileInfo {

    /**
     * For active downloads this is the session id. DownloadFileManager passes the negated log id
     * for history entries, so log 7 becomes -7 and stays apart from session ids.
     */
    private final long id;
    /**
     * Key used to look up the stored download record when retrying.
     */
    private final int logId;
    private final String name;
    private final String path;
    private final boolean local;
    private Date finishTime;
    private long size;
    private MetaFsOperation.Status status;
    /**
     * History entries use -1 here, and snapshots without progress use 0.
     */
    private int percentage;

    public DownloadFileInfo(long id, int logId, @NonNull String name, @NonNull String path,
                            boolean local, @Nullable Date finishTime, long size,
                            @NonNull MetaFsOperation.Status status, int percentage) {
        this.id = id;
        this.logId = logId;
        this.name = name;
        this.path = path;
        this.local = local;
        this.finishTime = finishTime;
        this.size = size;
        this.status = status;
        this.percentage = percentage;
    }

    @Override
    public String toString() {
        // Name and percentage are left out of this text.
        return String.format("[%d %d %s %s %s %d %s]", id, logId, path, local, finishTime, size, status);
    }

    public long getId() {
        return id;
    }

    public int getLogId() {
        return logId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isLocal() {
        return local;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public MetaFsOperation.Status getStatus() {
        return status;
    }

    public void setStatus(MetaFsOperation.Status status) {
        this.status = status;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;

        // isAssignableFrom also accepts subclasses as equal candidates.
        if (!DownloadFileInfo.class.isAssignableFrom(obj.getClass())) return false;

        final DownloadFileInfo other = (DownloadFileInfo) obj;
        // Only the id is compared, so a changed status or progress does not affect equality.
        return id == other.id;
    }
}
