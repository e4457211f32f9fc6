/*
 * Builds a named analytics event whose parameters are kept in an Android Bundle. A constructor
 * derives the name, and init stamps the bundle with a timestamp, an HMAC signature, the
 * aggregator, the locale and the time zone id. The typed add overloads and applyParams append more
 * parameters and return the same event for chaining. toAppsFlyerEvent then copies the whole bundle
 * into a map.
 */
package com.torbelix.android.analytics

import android.os.Bundle
import com.torbelix.android.exceptions.TodoException
import com.torbelix.android.utils.HashUtils
import com.torbelix.android.utils.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TEventImpl(private val eventName: String): TEvent() {
    constructor(interactionType: IT): this(interactionType.name.lowercase())
    /**
     * A null or blank suffix adds nothing; otherwise it is joined with an underscore and the whole
     * name is lowercased, e.g. OPEN with suffix Tab gives open_tab.
     */
    constructor(interactionType: IT, suffix: String? = null): this(
        (interactionType.name + if (suffix.isNullOrBlank()) "" else "_$suffix").lowercase()
    )

    companion object {
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC");
        }
    }

    val bundle = Bundle()

    override val name: String = eventName

    init {
        if (name.length > 40) TodoException.throwOne("tracked event name cannot be more than 40, currently it's ${name.length} for '$name'")

        val trackedName = name
        // One timestamp feeds both signature inputs and the t field, so they carry the same value.
        val timestamp = Date().time
        // signs the event name and time with the installation fingerprint
        val signature = HashUtils.hmacSHA256("${AnalyticsManagerImpl.fingerprint}${timestamp}", "${trackedName}${timestamp}")

        bundle.putString("et", trackedName)
        bundle.putLong("t", timestamp)
        bundle.putString("s", signature)
        bundle.putLong("aggregator", AnalyticsManagerImpl.aggregator)
        bundle.putString("lang", Locale.getDefault().toString())
        bundle.putString("ut", TimeZone.getDefault().id)

        Logger.ANALYTICS.i { "created event $this" }
    }

    override fun add(param: String, value: Double) = this.also { bundle.putDouble(param, value) }
    override fun add(param: String, value: Long) = this.also { bundle.putLong(param, value) }
    override fun add(param: String, value: String) = this.also { bundle.putString(param, value) }
    /**
     * Dates are written in UTC with a literal Z, using the single formatter shared by all events.
     */
    override fun add(param: String, value: Date) = this.also { bundle.putString(param, dateFormat.format(value)) }
    /**
     * Booleans are stored as the byte 1 or 0.
     */
    override fun add(param: String, value: Boolean) = this.also { bundle.putByte(param, (if (value) 1 else 0).toByte()) }

    internal fun applyParams(params: Map<String, Any>?) = this.also {
        params?.forEach {
            val key = it.key
            val value = it.value
            // Values with no matching branch, such as Double or Int, are stored as their toString
            // text; a null map adds nothing.
            when (value) {
                is Long -> add(key, value)
                is String -> add(key, value)
                is Date -> add(key, value)
                is Boolean -> add(key, value)
                else -> add(key, value.toString())
            }
        }
    }

    override fun toAppsFlyerEvent(): Map<String, Any?> {
        val appsFlyerEvent = HashMap<String, Any?>()
        val keys = bundle.keySet()
        for (key in keys) {
            try {
                // A key whose read throws is logged and left out of the returned map.
                appsFlyerEvent[key] = bundle[key]
            } catch (e: Exception) {
                Logger.ANALYTICS.i { "could not set '$key' for '${name}' from $bundle: $e" }
            }
        }
        return appsFlyerEvent
    }

    override fun toString() = name
}
