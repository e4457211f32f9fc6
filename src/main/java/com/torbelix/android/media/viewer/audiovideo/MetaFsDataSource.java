/*
 * Feeds ExoPlayer bytes from a file inside a MetaFileSystem. open seeks a MetaFsReadStream to the
 * requested position, wraps it in a buffer sized to the file system block, and counts how many
 * bytes the request allows; read hands out at most that count and reports end of input when it
 * reaches zero or the stream ends. close drops the stream and clears the opened flag so the next
 * open starts fresh, and the Factory gives ExoPlayer a new instance per request sharing one file
 * system.
 */
package com.torbelix.android.media.viewer.audiovideo;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.torbelix.android.services.metafs.util.MetaFsReadStream;
import com.torbelix.fs.MetaFileSystem;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper for MetaFileSystem that makes it a DataSource for ExoPlayer
 */
public class MetaFsDataSource implements DataSource {

    @NonNull private final MetaFileSystem mfs;
    private final int mfsBlockSize;

    private Uri uri;
    private InputStream inputStream;
    private long bytesRemaining;
    private boolean opened;

    public MetaFsDataSource(@NonNull MetaFileSystem mfs, int mfsBlockSize) {
        this.mfs = mfs;
        this.mfsBlockSize = mfsBlockSize;
    }

    /**
     * Vault reads are local, so no transfer is reported to bandwidth listeners.
     */
    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // A second open before close returns the remaining count and keeps the current stream,
        // ignoring the new spec.
        if(opened) {
            return bytesRemaining;
        }

        uri = dataSpec.uri;
        MetaFsReadStream mfsStream = new MetaFsReadStream(mfs, uri.getPath());
        mfsStream.seek(dataSpec.position);
        inputStream = new BufferedInputStream(mfsStream, mfsBlockSize);

        // Example: with no length set, a 1000-byte file opened at position 400 gives 600; an
        // explicit length is used as is.
        bytesRemaining = dataSpec.length == C.LENGTH_UNSET
                ? mfsStream.getSize() - dataSpec.position : dataSpec.length;
        opened = true;

        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // A zero-length request returns 0 before the end check, so it never reports end of input.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        } else {

            // The request is capped by what remains: 600 remaining and readLength 4096 asks for
            // 600; the int cast holds because the minimum never exceeds readLength.
            int bytesRead = inputStream.read(buffer, offset,
                    (int) Math.min(bytesRemaining, (long) readLength));

            if(bytesRead == -1) {
                return C.RESULT_END_OF_INPUT;
            }

            bytesRemaining -= (long) bytesRead;
            return bytesRead;
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        // The finally block resets the stream and the opened flag even if closing throws, so a
        // later open starts over.
        try {
            uri = null;
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            opened = false;
        }
    }

    /**
     * Factory
     */
    public static final class Factory implements DataSource.Factory {

        @NonNull private final MetaFileSystem mfs;
        private final int mfsBlockSize;

        public Factory(@NonNull MetaFileSystem mfs, int mfsBlockSize) {
            this.mfs = mfs;
            this.mfsBlockSize = mfsBlockSize;
        }

        @Override
        public DataSource createDataSource() {
            return new MetaFsDataSource(this.mfs, this.mfsBlockSize);
        }
    }
}
