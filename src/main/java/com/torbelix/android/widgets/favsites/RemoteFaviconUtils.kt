/*
 * Builds bitmaps for favorite-site tiles: either a generated one-letter icon taken from a URL's
 * main domain or a title, or favicons loaded from local paths into a cache the caller owns.
 * loadAll counts every site as processed once it is a cache hit, loads, fails, or has no favicon
 * path, and calls the completion callback when that count equals the list size. Local loads report
 * back through a listener, so the callback can run after loadAll has returned.
 */
package com.torbelix.android.widgets.favsites

import android.content.Context
import android.graphics.Bitmap
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.logic.R
import com.torbelix.android.metafs.bitmap.BitmapLoader
import com.torbelix.android.metafs.bitmap.TentaImageModel
import com.torbelix.android.utils.DomainUtils
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.bitmap.FaviconUtils
import java.util.Locale

class RemoteFaviconUtils(val context: Context) {

    companion object {
        /**
         * Returns only the first character, upper-cased with the default locale, not the whole
         * capitalized string; for example "example" gives "E", and null or empty input gives null.
         */
        private fun capitalizeFirstLetter(string: String?): String? {
            return string?.takeIf { it.isNotEmpty() }
                    ?.run {
                        substring(0, 1).uppercase(Locale.getDefault())
                    }
        }
    }

    fun getFallbackIcon(url: String?, title: String?): Bitmap? {
        return if (url?.isNotEmpty() == true) {
            val mainDomain = capitalizeFirstLetter(DomainUtils.getMainDomain(url))
            // The domain letter wins; the title is used only when the main domain is null or
            // empty, and if both fail no icon is made.
            val initialLetter = mainDomain ?: capitalizeFirstLetter(title)
            initialLetter?.let {
                try {
                    val iconSize = context.resources.getDimensionPixelSize(R.dimen.card_icon_size)
                    FaviconUtils.getGenerated(context, initialLetter, false, iconSize)
                } catch (ex: Exception) {
                    null
                }
            }
        } else null
    }

    fun loadAll(favoriteSites: List<SpeedDial>, iconCache: MutableMap<String,
            Bitmap>, notifyFaviconsFinishedLoading: () -> Unit) {
        // This counter is shared by the synchronous branches and the listener callbacks; with an
        // empty list no iteration runs, so notifyFaviconsFinishedLoading is never called.
        var processedFavoritesCount = 0
        favoriteSites.forEach {
            // The cache is keyed by URL, so a hit skips loading entirely but still counts toward
            // completion.
            if (iconCache.contains(it.url)) {
                processedFavoritesCount++
                if (processedFavoritesCount == favoriteSites.size) {
                    notifyFaviconsFinishedLoading()
                }
                Logger.APPWIDGET.d { "We already have an icon in cache for ${it.name}" }
            } else if (it.faviconPath?.isNotEmpty() == true) {
                BitmapLoader.loadLocal(context, it.faviconPath!!, TentaImageModel.SupportedType.FAVICON, object : BitmapLoader.BitmapLoadedListener {
                    override fun onBitmapFailed(url: String?) {
                        processedFavoritesCount++
                        if (processedFavoritesCount == favoriteSites.size) {
                            notifyFaviconsFinishedLoading()
                        }
                    }

                    override fun onBitmapLoaded(url: String, bitmap: Bitmap) {
                        Logger.APPWIDGET.d { "Loaded bitmap for ${it.name} successfully." }
                        // Only successful loads fill the cache; a failure leaves no entry, so a
                        // later loadAll tries that site again.
                        iconCache[it.url] = bitmap
                        processedFavoritesCount++
                        if (processedFavoritesCount == favoriteSites.size) {
                            notifyFaviconsFinishedLoading()
                        }
                    }
                })
            } else {
                // Sites without a favicon still count as processed
                processedFavoritesCount++
                if (processedFavoritesCount == favoriteSites.size) {
                    notifyFaviconsFinishedLoading()
                }
            }
        }
    }
}
