/*
 * Configures the app's Glide instance by registering three model loaders. Favicons and tabshots
 * are decoded to Bitmaps through MetaFsImageLoader factories, and remote images are provided as
 * InputStreams through RemoteImageLoader. Registration is skipped outside the browser process, so
 * Glide in other processes has none of these loaders.
 */
package com.torbelix.android.metafs.bitmap

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.torbelix.android.process.ProcessUtils
import com.torbelix.android.utils.Logger
import java.io.InputStream

@GlideModule
class TentaGlideModule : AppGlideModule() {

    override fun registerComponents(context : Context, glide : Glide, registry : Registry) {
        // Returning early leaves the registry without loaders for FaviconModel, TabshotModel and
        // RemoteImageModel.
        if (!ProcessUtils.isBrowserProcess()) {
            return
        }
        Logger.GLIDE.v {"registering glide components in $registry"}
        super.registerComponents(context, glide, registry)
        Logger.GLIDE.d {"registering glide for favicons"}
        // Each factory is created here, but it resolves its helper and key only when Glide first
        // calls build on it.
        registry.append(FaviconModel::class.java, Bitmap::class.java, MetaFsImageLoader.MetaFsLoaderFactory<FaviconModel>(context, TentaImageModel.SupportedType.FAVICON))
        Logger.GLIDE.d {"registering glide for tabshots"}
        registry.append(TabshotModel::class.java, Bitmap::class.java, MetaFsImageLoader.MetaFsLoaderFactory<TabshotModel>(context, TentaImageModel.SupportedType.TABSHOT))
        Logger.GLIDE.d {"registering glide for remote images"}
        registry.append(RemoteImageModel::class.java, InputStream::class.java, RemoteImageLoader.RemoteLoaderFactory())
    }

    /**
     * Turns off Glide's manifest scanning, so this annotated module is the only one that
     * configures Glide.
     */
    override fun isManifestParsingEnabled() = false
}
