/*
 * Lets Glide load remote images as InputStreams. Each load request gets a new RemoteImageFetcher
 * for the model, keyed by the model's path. The nested factory returns a fresh, stateless loader
 * on every build call.
 */
package com.torbelix.android.metafs.bitmap

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.torbelix.android.utils.Logger
import java.io.InputStream

/**
 * A loader, which retrieves a 'model' (see [TentaImageModel]) from an HTTP request and returns an `InputStream`.
 */
class RemoteImageLoader : ModelLoader<RemoteImageModel, InputStream> {

    override fun handles(imageModel : RemoteImageModel) = true

    /**
     * The key depends only on the path, and width, height and options are ignored, so the same URL
     * requested at different sizes shares one key.
     */
    override fun buildLoadData(imageModel : RemoteImageModel, width : Int, height : Int, options : Options) : ModelLoader.LoadData<InputStream>? = ModelLoader.LoadData(ObjectKey(imageModel.path), RemoteImageFetcher(imageModel))

    class RemoteLoaderFactory : ModelLoaderFactory<RemoteImageModel, InputStream> {

        override fun build(multiFactory : MultiModelLoaderFactory) : ModelLoader<RemoteImageModel, InputStream> {
            Logger.GLIDE.e {"creating new remote image loader from factory"}
            return RemoteImageLoader()
        }

        // There is nothing to release, because build keeps no shared state between loaders.
        override fun teardown() {}
    }
}
