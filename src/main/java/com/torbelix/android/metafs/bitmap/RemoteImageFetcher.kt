/*
 * Fetches the bytes of a remote image for Glide: loadData sends a GET through the request manager,
 * wraps the whole response body in an in-memory stream and hands that stream to the callback. Any
 * error thrown along the way is reported as a load failure instead.
 */
package com.torbelix.android.metafs.bitmap

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.GlideException
import com.torbelix.android.metafs.MetaFsModule
import com.torbelix.android.request.HttpMethod
import com.torbelix.android.request.retrieveRequestManager
import com.torbelix.android.utils.Logger
import java.io.ByteArrayInputStream
import java.io.InputStream

class RemoteImageFetcher(private val model : RemoteImageModel) : DataFetcher<InputStream> {

    override fun loadData(priority : Priority, callback : DataFetcher.DataCallback<in InputStream>) {
        try {
            val response = retrieveRequestManager(MetaFsModule.context).load(model.path, method = HttpMethod.GET, addAgent = true, followRedirects = false)
            val inputStream = ByteArrayInputStream(response.body)
            Logger.GLIDE.i {"input stream fetched for %s".format(model)}
            callback.onDataReady(inputStream)
        } catch (x : Throwable) {
            callback.onLoadFailed(GlideException(x.message, x))
        }
    }

    /**
     * There is nothing to release or stop here, because the stream is held in memory and the
     * request finishes inside loadData.
     */
    override fun cleanup() {}

    override fun cancel() {}

    override fun getDataClass() = InputStream::class.java

    override fun getDataSource() = DataSource.LOCAL
}
