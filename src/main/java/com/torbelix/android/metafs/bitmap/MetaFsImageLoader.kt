/*
 * Supplies Glide with a loader that turns an image model into a Bitmap by giving each request a
 * MetaFsImageFetcher built from a helper, a key and the model. The nested factory picks the helper
 * from the type byte it was constructed with and reads the key from that helper using the context.
 * Both are lazy, so neither is resolved until Glide first calls build, and every loader built
 * afterwards shares the same helper and key.
 */
package com.torbelix.android.metafs.bitmap

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.torbelix.android.metafs.data.MetaFsHelper
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.utils.Logger

/**
 * A loader, which retrieves a 'model' (see [TentaImageModel]) from Metafs and returns a `Bitmap`.
 */
class MetaFsImageLoader<T : TentaImageModel> private constructor(private val helper: MetaFsHelper, private val metaFsKey: String) : ModelLoader<T, Bitmap> {

    /**
     * Accepts every model of type T, because the model class a factory is registered for already
     * narrows which requests reach this loader.
     */
    override fun handles(imageModel : T) = true

    /**
     * Width, height and options are ignored, and the cache key is the model path alone, so two
     * models with the same path share one key.
     */
    override fun buildLoadData(imageModel : T, width : Int, height : Int, options : Options) = ModelLoader.LoadData(ObjectKey(imageModel.path), MetaFsImageFetcher(helper, metaFsKey, imageModel))

    class MetaFsLoaderFactory<T : TentaImageModel>(context : Context, @TentaImageModel.SupportedType type : Byte) : ModelLoaderFactory<T, Bitmap> {
        /**
         * Lazy-loaded Metafs helper instance.
         */
        private val metaFsHelper = lazy {
            Logger.GLIDE.v {"assigning metafs helper for ${TentaImageModel.typeString(type)}"}
            // Any byte other than TABSHOT or FAVICON falls back to the tabshots helper; for
            // example, SOMETHING_ELSE_REMOTE (2) gets tabshotsHelper.
            when (type) {
                TentaImageModel.SupportedType.TABSHOT -> retrieveMetaFsManager().tabshotsHelper
                TentaImageModel.SupportedType.FAVICON -> retrieveMetaFsManager().faviconHelper
                else -> retrieveMetaFsManager().tabshotsHelper
            }
        }
        /**
         * Lazy loading the Metafs key that's set for type of requests (favicons, tabshots, etc.).
         */
        private val metaFsKey = lazy { metaFsHelper.value.getKey(context) }

        override fun build(multiFactory : MultiModelLoaderFactory) : ModelLoader<T, Bitmap> {
            Logger.GLIDE.i {"creating new metafs image loader from factory on ${metaFsHelper.value}"}
            // Reading metaFsKey.value also forces metaFsHelper, because the key's lambda reads the
            // helper first.
            return MetaFsImageLoader(metaFsHelper.value, metaFsKey.value)
        }

        override fun teardown() {}
    }
}
