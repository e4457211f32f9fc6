package com.torbelix.android.components

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.torbelix.android.request.retrieveRequestManager
import com.torbelix.android.utils.Logger
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The started and expired flags are fixed when the instance is built: no start time counts as
 * started, and no expiry time as never expired.
 */
@JsonClass(generateAdapter = true)
data class Doodle(
    @Json(name = "doodle_key") internal val key: String,
    @Json(name = "images") internal val images: Map<String, String>,
    @Json(name = "click_url") internal val clickUrl: String?,
    @Json(name = "impression_url") internal val impressionUrl: String?,
    @Json(name = "interaction_url") internal val interactionUrl: String?,
    @Json(name = "starts_at") internal val startTime: Date?,
    internal val started: Boolean = startTime?.before(Date()) ?: true,
    @Json(name = "expires_at") internal val expirationTime: Date?,
    internal val expired: Boolean = expirationTime?.before(Date()) ?: false
) {

    companion object {
        @JvmStatic
        fun fromJson(json: String?): Doodle? {
            if (json.isNullOrBlank())
                return null

            return try {
                // Only the first valid entry, in list order, is used; if none is valid, get(0)
                // throws and the catch returns null.
                Moshi.Builder()
                    .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                    .build()
                    .adapter<List<Doodle>>(Types.newParameterizedType(List::class.java, Doodle::class.java))
                    .fromJson(json)
                    ?.filter(Doodle::valid)
                    ?.get(0)
            } catch (e: Exception) {
                // Any parse or lookup failure yields null rather than an exception.
                Logger.v { "error parsing doodle from $json --> ${e.message}" }
                null
            }
        }
    }

    fun localizedImageUrl(): String? {
        val locale = Locale.getDefault()
        // The lookup falls from the full tag to the language to the wildcard, e.g. "en-US", then
        // "en", then "*".
        return images[locale.toLanguageTag()]
            ?: images[locale.language]
            ?: images["*"]
    }

    /**
     * The fallback drawable shows while the image loads and if loading fails.
     */
    fun applyTo(image: ImageView, @DrawableRes fallback: Int, clickHandler: (uri: Uri) -> Any) {
        Logger.v { "applying $this" }

        //return if the doodle has expired
        if (expired) return

        //return if the doodle has no localized image
        val uri = localizedImageUrl() ?: return

        //return if the doodle has a blank url
        if (uri.isBlank()) return

        //load this doodle's localized image into the image view
        Glide.with(image.context)
            .load(uri)
            .placeholder(fallback)
            .error(fallback)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(image)

        //if the doodle has a non-empty click url
        if (!clickUrl.isNullOrBlank())

        //set a click listener on the image view which hands the click url to the handler, and sends
        //an interaction request
            image.setOnClickListener {
                clickHandler(Uri.parse(clickUrl))
                try {
                    CoroutineScope(Dispatchers.IO).launch {
                        interactionUrl?.let { retrieveRequestManager(image.context.applicationContext).load(it) }
                    }
                } catch (e: Exception) {
                    // a failed interaction request is ignored
                }
            }

        //if the doodle has a non-empty impression url
        if (!impressionUrl.isNullOrBlank())

        //send a request to the doodle's impression url
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    retrieveRequestManager(image.context.applicationContext).load(impressionUrl!!)
                } catch (e: Exception) {
                    // a failed impression request is ignored
                }
            }
    }

    /**
     * This uses the flags fixed at construction, and the image lookup depends on the current
     * default locale.
     */
    fun valid() = started && !expired && localizedImageUrl() != null
}
