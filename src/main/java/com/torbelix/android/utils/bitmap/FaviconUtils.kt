/*
 * Fetches, stores, reads back and draws favicons for tabs, bookmarks and synced entries. Remote
 * icons are downloaded with Glide and handed to SaveBitmapTask for storage, and stored icons are
 * read back by path through BitmapLoader. When no stored path exists or reading fails, the load
 * paths take one letter from the address's main domain or from the title and draw a round letter
 * badge, memoised in memory by letter, colour scheme and size. Results of background loads are
 * posted to the main thread before the ImageView is touched, and save() does its work on the sync
 * thread.
 */
package com.torbelix.android.utils.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.WorkerThread
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torbelix.android.favicons.FaviconCache
import com.torbelix.android.favicons.FaviconEntity
import com.torbelix.android.logic.R
import com.torbelix.android.metafs.bitmap.BitmapLoader
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.metafs.bitmap.TentaImageModel
import com.torbelix.android.metafs.bitmap.TextDrawable
import com.torbelix.android.metafs.util.SaveBitmapTask
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.entities.zone.TabSpec
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.utils.retrieveCardsRepository
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.sync.models.Bookmark
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.DomainUtils
import com.torbelix.android.utils.LogBody
import com.torbelix.android.utils.Logger
import com.avast.android.logging.LogcatLogger
import com.torbelix.android.utils.TentaImageUtils
import java.util.Locale

/**
 * As a Kotlin object there is one instance per process, so generatedIcons is shared by every
 * caller.
 */
object FaviconUtils : FaviconCache
{
    @DrawableRes
    private val placeholderIconRes = R.drawable.ic_logo_mini_placeholder

    @ColorRes
    private val foregroundColorRes = R.color.favicon_gen_foreground

    @ColorRes
    private val backgroundColorRes = R.color.favicon_gen_background

    // Holds generated badges by key. Only getGenerated writes here and nothing in this object
    // removes entries, so the map grows by one bitmap for each distinct letter, scheme and size.
    private val generatedIcons = hashMapOf<String, Bitmap>()

    override fun cacheFavicons(favicons: List<FaviconEntity>?)
    {
        // A null or empty list starts no requests.
        if (favicons == null || favicons.isEmpty()) return

        val app = AppVM.app
        favicons.forEach {
            val id = it.id
            val url = it.iconUrl
            // Entries with an id of 0 or a blank URL are skipped, because the saved file is tied
            // to the id and the URL.
            if (id != 0L && url.isNotBlank())
            {

                Logger.BSYNC.d { "caching favicon $id :: $url" }

                // The memory cache is skipped and no transformation is applied, so the bitmap
                // reaches SaveBitmapTask as decoded. submit() starts the load with no view target
                // attached.
                Glide.with(app)
                    .asBitmap()
                    .load(RemoteImageModel(url))
                    .dontTransform()
                    .skipMemoryCache(true)
                    .listener(object : RequestListener<Bitmap>
                    {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean
                        {
                            Logger.GLIDE.dt(e) { "favicon failed loading from $url" }
                            // Returning true marks the failure as handled, so Glide does not pass
                            // it on to the target.
                            return true
                        }

                        override fun onResourceReady(
                            bitmap: Bitmap,
                            model: Any,
                            target: Target<Bitmap>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean
                        {
                            Logger.GLIDE.d { "favicon loaded from $url -> $bitmap" }
                            try
                            {
                                // Saving runs right here on Glide's callback thread. Any exception
                                // is logged so that one bad icon does not break the loop over the
                                // rest of the batch.
                                SaveBitmapTask.forSimpleFavicon(app, id, bitmap!!, url).run()
                            }
                            catch (e: Exception)
                            {
                                logger().e { e }
                            }
                            // Returning true consumes the bitmap, so the submitted target never
                            // receives it.
                            return true
                        }
                    })
                    .submit()
            }
        }
    }

    @WorkerThread
    override fun get(context: Context, path: String?): Bitmap?
    {
        // A null path throws at the !! operator. getPngBytes catches that exception and returns
        // null.
        return BitmapLoader.getLocal(context, path!!, TentaImageModel.SupportedType.FAVICON)
    }

    override fun getGenerated(context: Context, iconChar: String, inverted: Boolean, size: Int): Bitmap
    {
        // generated icons are cached per character, colour scheme and size
        val hint = "%s_%s_%d".format(Locale.US, iconChar, inverted, size)
        var bitmap = generatedIcons[hint]
        if (bitmap == null)
        {
            logger().d { "Generating icon [$iconChar]" }
            val canvas = Canvas()
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bitmap)
            val paint = Paint()
            // inverted swaps the two colours: the circle takes the foreground colour and the
            // letter takes the background colour. Otherwise the circle is background and the
            // letter is foreground.
            paint.color = ContextCompat.getColor(context, if (inverted) foregroundColorRes else backgroundColorRes)
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            // With size 48 the radius is 24, so the circle is centred at (24, 24) and touches all
            // four edges of the square.
            val radius = size / 2f
            canvas.drawCircle(radius, radius, radius, paint)
            val drawable = TextDrawable(context).apply {
                text = iconChar
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.favicon_fallback_text_size).toFloat()
                )
                setTextColor(ContextCompat.getColor(context, if (inverted) backgroundColorRes else foregroundColorRes))
                textAlign = Layout.Alignment.ALIGN_CENTER
            }
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            // Integer centring works like this: with size 48 and an intrinsic width of 20, left is
            // 14 and the text spans 14 to 34. If the text is larger than size, the offset goes
            // negative and the canvas clips the text.
            val left = (size - intrinsicWidth) / 2
            val top = (size - intrinsicHeight) / 2
            drawable.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight)
            drawable.draw(canvas)
            logger().d { "Generated icon [$iconChar] -> ${bitmap.byteCount} bytes" }

            generatedIcons[hint] = bitmap
        }
        return bitmap
    }

    @WorkerThread
    override fun getPngBytes(context: Context, path: String?): ByteArray?
    {
        return try
        {
            // An exception from get(), including the one from a null path, ends in the catch below
            // and the method returns null.
            val bitmap = get(context, path)
            TentaImageUtils.toByteArray(bitmap, Bitmap.CompressFormat.PNG, false)
        }
        catch (e: Exception)
        {
            logger().e { e }
            null
        }
    }

    fun load(tab: Tab?, iconView: AppCompatImageView, inverted: Boolean, vararg sizes: Int)
    {
        // A null tab gets the placeholder. Otherwise the tab's URL, title and stored favicon path
        // go to the shared load().
        if (tab == null)
        {
            logger().e { "Address is null, setting default icon" }
            iconView.setImageResource(placeholderIconRes)
        }
        else
        {
            load(tab.url, tab.title, tab.favicon, iconView, inverted, *sizes)
        }
    }

    // Bookmarks are always drawn in the non-inverted colours.
    fun load(bookmark: Bookmark?, iconView: AppCompatImageView, vararg sizes: Int)
    {
        if (bookmark == null)
        {
            logger().e { "Bookmark is null, setting default icon" }
            iconView.setImageResource(placeholderIconRes)
        }
        else
        {
            load(bookmark.url, bookmark.title, bookmark.favicon, iconView, false, *sizes)
        }
    }

    override fun load(
        address: String?, title: String?, iconPath: String?,
        iconView: AppCompatImageView, inverted: Boolean, vararg sizes: Int
    )
    {
        val context = iconView.context
        // A null or empty path goes straight to a generated badge, with no attempt to read a
        // stored file.
        if (iconPath.isNullOrEmpty())
        {
            loadFallback(address, title, iconView, inverted, *sizes)
        }
        else
        {
            // The listener may be called off the main thread, so both callbacks post their work to
            // the main thread before touching iconView.
            BitmapLoader.loadLocal(
                context, iconPath, TentaImageModel.SupportedType.FAVICON,
                object : BitmapLoader.BitmapLoadedListener
                {
                    override fun onBitmapFailed(url: String?)
                    {
                        AppExecutor.launchOnMainThread { loadFallback(address, title, iconView, inverted, *sizes) }
                    }

                    override fun onBitmapLoaded(url: String, bitmap: Bitmap)
                    {
                        AppExecutor.launchOnMainThread { iconView.setImageBitmap(bitmap) }
                    }
                })
        }
    }

    override fun loadFallback(
        address: String?, title: String?, iconView: AppCompatImageView, inverted: Boolean, vararg sizes: Int
    )
    {
        val context = iconView.context
        // Only the first entry of sizes is used. With none given, the card_icon_size dimension
        // applies.
        val size = if (sizes.isNotEmpty()) sizes[0]
        else context.resources.getDimensionPixelSize(R.dimen.card_icon_size)

        // The letter comes from the first character of the main domain, uppercased in the default
        // locale. For example, if DomainUtils.getMainDomain returns "example.com", the letter is
        // "E". A null or blank domain leaves tempText null.
        var tempText = if (!address.isNullOrBlank())
            DomainUtils.getMainDomain(address)?.takeIf { it.isNotBlank() }?.substring(0, 1)?.uppercase(
                Locale.getDefault()
            ) else null

        // The title is used only when the address gave no letter. An empty title leaves tempText
        // null.
        if (tempText == null && !title.isNullOrEmpty())
            tempText = title.substring(0, 1).uppercase(Locale.getDefault())

        if (tempText == null)
        {
            Logger.GLIDE.e { "Both title and address are empty, setting default icon" }
            iconView.setImageResource(placeholderIconRes)
            return
        }

        // Drawing the badge needs resource lookups and a bitmap allocation. If either throws, the
        // placeholder is shown instead.
        try
        {
            iconView.setImageBitmap(getGenerated(context, tempText, inverted, size))
        }
        catch (e: Exception)
        {
            logger().e { "Failed to load fallback icon" }
            iconView.setImageResource(placeholderIconRes)
        }
    }

    // Derives the letter the same way as the ImageView variant, but returns null in the two cases
    // where that variant sets the placeholder, so the caller picks its own default.
    override fun loadFallback(
        address: String?, title: String?, context: Context, inverted: Boolean, vararg sizes: Int
    ): Bitmap?
    {
        val size = if (sizes.isNotEmpty()) sizes[0]
        else context.resources.getDimensionPixelSize(R.dimen.card_icon_size)

        var tempText = if (!address.isNullOrBlank())
            DomainUtils.getMainDomain(address)?.takeIf { it.isNotBlank() }?.substring(0, 1)?.uppercase(
                Locale.getDefault()
            ) else null

        if (tempText == null && !title.isNullOrEmpty())
            tempText = title.substring(0, 1).uppercase(Locale.getDefault())

        if (tempText == null)
        {
            Logger.GLIDE.e { "Both title and address are empty, return null to set default icon" }
            return null
        }

        return try
        {
            getGenerated(context, tempText, inverted, size)
        }
        catch (e: Exception)
        {
            logger().e { "Failed to load fallback icon" }
            null
        }
    }

    fun save(context: Context, tab: TabModel, iconUrl: String)
    {
        // The staleness check, the request setup and the else branch all run on the sync thread.
        AppExecutor.launchOnSyncThread {
            // SaveBitmapTask.FaviconSaver decides whether this tab needs a fresh download of
            // iconUrl. If it does not, the existing favicon id is reused below.
            if (SaveBitmapTask.FaviconSaver.shouldRefresh(context, tab, iconUrl))
            {
                logger().d { "loading favicon $iconUrl for $tab" }
                val bitmapSaverListener = object : SaveBitmapTask.BitmapSaverListener
                {
                    override fun onBitmapFailed()
                    {
                        // A failed save marks iconUrl as invalid in the zone repository. The call
                        // is posted to the sync thread.
                        AppExecutor.launchOnSyncThread { retrieveZoneRepository().invalidateFavicon(iconUrl) }
                    }

                    override fun onBitmapSaved(data: TabSpec?)
                    {
                        // Cards are updated only when the saver returns a TabSpec, using its URL
                        // and new faviconId. A null result updates nothing.
                        if (data != null)
                        {
                            AppExecutor.launchOnAsyncThread {
                                retrieveCardsRepository()
                                    .updateMissingFavicons(data.url, iconUrl, data.faviconId)
                            }
                        }
                    }
                }
                try
                {
                    // Both the memory cache and the disk cache are disabled, so each refresh
                    // downloads the icon again instead of reusing an earlier copy.
                    Glide.with(context)
                        .asBitmap()
                        .load(RemoteImageModel(iconUrl))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(object : RequestListener<Bitmap>
                        {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean
                            {
                                // A download failure invalidates the URL directly on Glide's
                                // callback thread, not through the sync thread as in
                                // onBitmapFailed.
                                retrieveZoneRepository().invalidateFavicon(iconUrl)
                                return true
                            }

                            override fun onResourceReady(
                                bitmap: Bitmap,
                                model: Any,
                                target: Target<Bitmap>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean
                            {
                                if (bitmap != null)
                                {
                                    // Storing the bitmap and then invoking bitmapSaverListener
                                    // both happen inside SaveBitmapTask.forFavicon.
                                    SaveBitmapTask.forFavicon(context, tab, bitmapSaverListener, bitmap, iconUrl).run()
                                }
                                return true
                            }
                        })
                        .submit()
                }
                catch (e: Exception)
                {
                    logger().e { e }
                }
            }
            else
            {
                logger().d { "not loading favicon $iconUrl for $tab, because we have a recent one" }
                // The tab already has a recent favicon, so cards missing one are pointed at the
                // tab's existing faviconId without downloading.
                retrieveCardsRepository()
                    .updateMissingFavicons(tab.url, iconUrl, tab.faviconId)
            }
        }
    }

}

/**
 * The favicon log (GLIDE channel): the lambda gives a message or a Throwable.
 */
private object FaviconLog {
    /**
     * Debug messages go to the GLIDE channel through dv.
     */
    fun d(message: () -> Any?) = Logger.GLIDE.dv(message)

    /**
     * Error messages are wrapped in LogBody. A Throwable is passed as is, any other value becomes
     * its string, and null becomes an empty message.
     */
    fun e(message: () -> Any?) = Logger.GLIDE.log(LogcatLogger.Level.ERROR) {
        message().let { if (it is Throwable) LogBody(it) else LogBody(it?.toString() ?: "") }
    }
}

/**
 * Returns the single FaviconLog instance, so every log call in this object goes through it.
 */
private fun logger() = FaviconLog
