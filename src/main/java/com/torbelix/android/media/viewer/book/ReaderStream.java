/*
 * Read stream over a file in the meta file system that also keeps reading state as named
 * parameters on that file. The last read position is stored under lastReadCfi and the bookmark
 * text under bookmarks. The stream counts as closed when mvFile is null. Once closed, reads return
 * -1, the setters do nothing and the getters return null.
 */
package com.torbelix.android.media.viewer.book;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.services.metafs.util.MetaFsReadStream;
import com.torbelix.fs.MetaFileSystem;
import com.torbelix.fs.data.StringValue;

import java.io.IOException;

class ReaderStream extends MetaFsReadStream {

    ReaderStream(@NonNull final MetaFileSystem mfs, @NonNull final String path) throws IOException {
        super(mfs, path);
    }

    @Override
    public int read(@NonNull final byte[] buffer, final int offset, final int length) throws IOException {
        // Reports end of stream instead of passing the read to the parent.
        if (this.isClosed())
            return -1;
        return super.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        super.close();
    }

    public boolean isClosed() {
        return this.mvFile == null;
    }

    void markLastRead(@NonNull final String vCfi) {
        if (this.mvFile == null) return;
        this.mvFile.setParam("lastReadCfi", vCfi);
    }

    @Nullable
    String getLastRead() {
        if (this.mvFile == null)
            return null;
        // getParam fills this holder, and its value is what gets returned.
        final StringValue value = new StringValue();
        mvFile.getParam("lastReadCfi", value);
        return value.getValue();
    }

    public void bookmark(@NonNull final String bookmarks) {
        if (this.mvFile == null) return;
        this.mvFile.setParam("bookmarks", bookmarks);
    }

    @Nullable
    public String getBookmarks() {
        if (this.mvFile == null)
            return null;
        final StringValue value = new StringValue();
        mvFile.getParam("bookmarks", value);
        return value.getValue();
    }

}
