/*
 * Converts Doodle objects to and from JSON objects with Moshi. fromJson matches each field name
 * against a fixed option list and hands the value to a per-type delegate adapter. It records which
 * defaulted booleans appeared in a bitmask. It then builds the Doodle either through the primary
 * constructor or through a reflected default-arguments constructor cached in constructorRef.
 * toJson writes all nine properties in one fixed order.
 */
package com.torbelix.android.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class DoodleJsonAdapter(moshi: Moshi) : JsonAdapter<Doodle>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches 0
     * to 8 must keep this exact order; any other name yields -1.
     */
    private val options = JsonReader.Options.of(
        "doodle_key",
        "images",
        "click_url",
        "impression_url",
        "interaction_url",
        "starts_at",
        "started",
        "expires_at",
        "expired",
    )

    private val keyAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

    private val imagesAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "images",
    )

    /**
     * One String adapter is shared by click_url, impression_url and interaction_url.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "clickUrl")

    /**
     * Shared by starts_at and expires_at.
     */
    private val dateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(), "startTime")

    /**
     * Shared by started and expired, the two properties the constructor can default.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "started")

    /**
     * Volatile lets a constructor found on one thread be seen by others; two threads racing here
     * only repeat the reflection lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Doodle>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Doodle)"

    override fun fromJson(reader: JsonReader): Doodle {
        var key: String? = null
        var images: Map<String, String>? = null
        var clickUrl: String? = null
        var impressionUrl: String? = null
        var interactionUrl: String? = null
        var startTime: Date? = null
        var started = false
        var expirationTime: Date? = null
        var expired = false
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws at once, while an absent doodle_key is only
                    // caught after the whole object is read.
                    key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "key",
                        "doodle_key",
                        reader,
                    )
                }

                1 -> {
                    images = imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "images",
                        "images",
                        reader,
                    )
                }

                // These fields accept null, so an explicit null or a missing name both leave null.
                2 -> clickUrl = stringAdapter.fromJson(reader)
                3 -> impressionUrl = stringAdapter.fromJson(reader)
                4 -> interactionUrl = stringAdapter.fromJson(reader)
                5 -> startTime = dateAdapter.fromJson(reader)

                6 -> {
                    started = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "started",
                        "started",
                        reader,
                    )
                    mask = mask and 0x40.inv()
                }

                7 -> expirationTime = dateAdapter.fromJson(reader)

                8 -> {
                    expired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expired",
                        "expired",
                        reader,
                    )
                    mask = mask and 0x100.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both booleans present the mask equals ~0x140. If only started is present, the mask
        // is ~0x40, which does not match, so expired falls back to its declared default through
        // reflection.
        if (mask == (0x40 or 0x100).inv()) {
            // All defaulted properties were present, so the primary constructor is used.
            return Doodle(
                key = key ?: throw Util.missingProperty("key", "doodle_key", reader),
                images = images ?: throw Util.missingProperty("images", "images", reader),
                clickUrl = clickUrl,
                impressionUrl = impressionUrl,
                interactionUrl = interactionUrl,
                startTime = startTime,
                started = started,
                expirationTime = expirationTime,
                expired = expired,
            )
        }
        // Otherwise the synthetic default-arguments constructor fills in the missing values.
        val localConstructor: Constructor<Doodle> = constructorRef
            ?: Doodle::class.java.getDeclaredConstructor(
                String::class.java,
                Map::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Date::class.java,
                Boolean::class.javaPrimitiveType,
                Date::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with defaults, and
        // the trailing null fills the marker parameter. key and images are still required in this
        // path.
        return localConstructor.newInstance(
            key ?: throw Util.missingProperty("key", "doodle_key", reader),
            images ?: throw Util.missingProperty("images", "images", reader),
            clickUrl,
            impressionUrl,
            interactionUrl,
            startTime,
            started,
            expirationTime,
            expired,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Doodle?,
    ) {
        if (value == null) {
            // Null values are rejected; a nullSafe wrapper is needed to write them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options list.
        writer.beginObject()
        writer.name("doodle_key")
        keyAdapter.toJson(writer, value.key)
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("click_url")
        stringAdapter.toJson(writer, value.clickUrl)
        writer.name("impression_url")
        stringAdapter.toJson(writer, value.impressionUrl)
        writer.name("interaction_url")
        stringAdapter.toJson(writer, value.interactionUrl)
        writer.name("starts_at")
        dateAdapter.toJson(writer, value.startTime)
        writer.name("started")
        booleanAdapter.toJson(writer, value.started)
        writer.name("expires_at")
        dateAdapter.toJson(writer, value.expirationTime)
        writer.name("expired")
        booleanAdapter.toJson(writer, value.expired)
        writer.endObject()
    }
}
