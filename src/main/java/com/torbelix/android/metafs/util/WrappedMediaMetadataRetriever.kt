/*
 * Makes close() call release(), so the retriever can be closed.
 */
package com.torbelix.android.metafs.util

import android.media.MediaMetadataRetriever

class WrappedMediaMetadataRetriever : MediaMetadataRetriever() {
    override fun close() {
        super.release()
    }
}
