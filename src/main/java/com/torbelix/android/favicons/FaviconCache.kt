package com.torbelix.android.favicons

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import androidx.appcompat.widget.AppCompatImageView

/**
 * Loads, generates and stores favicon bitmaps, with an initials-based fallback when no stored icon
 * exists.
 */
interface FaviconCache {
    /**
     * Tries to load the native favicon associated with a URL. If it cannot obtain a favicon, it uses
     * the initials of the site as a fallback.
     *
     * @param address URL in String form
     * @param title only the initials are used to generate the fallback icon, the title itself is
     *        not displayed.
     * @param iconPath path to the saved PNG image
     * @param iconView ImageView in which the retrieved favicon has to be displayed
     * @param inverted displays the resulting fallback icon in inverted colors
     * @param sizes size in px of the drawn initials. The size of the icon is exactly double the
     *        size of the initials.
     */
    fun load(address: String?, title: String?, iconPath: String?, iconView: AppCompatImageView,
        inverted: Boolean, vararg sizes: Int)

    /**
     * Draws only the initials icon into the view, skipping any stored favicon.
     */
    fun loadFallback(address: String?, title: String?, iconView: AppCompatImageView,
                             inverted: Boolean, vararg sizes: Int)

    /**
     * Same fallback as above, but returned as a Bitmap instead of being shown; the result may be
     * null.
     */
    fun loadFallback(address: String?, title: String?, context: Context,
                     inverted: Boolean, vararg sizes: Int): Bitmap?


    /**
     * Returns a synthesized image with initials and background of random color.
     *
     * @param context Android app Context object
     * @param iconChar URL or domain of the site (only the first Char is used as initial!)
     * @param inverted white initial on colored background (true) or vice versa (false)
     * @param size size in px there you want to display the icon. The size of the initials is
     *        exactly half the size of the icon.
     *
     * @return Bitmap object containing the generated image.
     */
    fun getGenerated(context: Context, iconChar: String, inverted: Boolean, size: Int): Bitmap

    /**
     * Reads from storage, so this is annotated to keep it off the main thread.
     */
    @WorkerThread
    fun get(context: Context, path: String?): Bitmap?

    fun cacheFavicons(favicons: List<FaviconEntity>?)

    /**
     * Same threading rule as get; returns the PNG as raw bytes, or null.
     */
    @WorkerThread
    fun getPngBytes(context: Context, path: String?): ByteArray?

}
