/*
 * Reads and writes ForcedPro as a JSON object through Moshi. fromJson collects each known key and
 * tracks in a bit mask which defaulted parameters were present. It then calls either the plain
 * constructor or the defaults constructor, which is found once by reflection and cached. toJson
 * writes all six fields.
 */
package com.torbelix.android.client.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForcedProJsonAdapter(moshi: Moshi) : JsonAdapter<ForcedPro>() {
    /**
     * The key order gives the indices that selectName returns and that the when branches match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "reason", "notify", "isEnabled", "proReason", "shouldNotify")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reason")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isEnabled")

    private val proReasonAdapter: JsonAdapter<ForcedProReason?> = moshi.adapter(ForcedProReason::class.java, emptySet(), "proReason")

    @Volatile
    private var constructorRef: Constructor<ForcedPro>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ForcedPro)"

    override fun fromJson(reader: JsonReader): ForcedPro {
        var enabled: Boolean? = null
        var reason: String? = null
        var notify: Boolean? = null
        // Only isEnabled, proReason and shouldNotify have defaults; these placeholders are ignored
        // wherever the mask says the default applies.
        var isEnabled: Boolean? = false
        var proReason: ForcedProReason? = null
        var shouldNotify: Boolean? = false
        // All bits start set; clearing bit value 8, 16 or 32 marks isEnabled, proReason or
        // shouldNotify as read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> enabled = nullableBooleanAdapter.fromJson(reader)
                1 -> reason = nullableStringAdapter.fromJson(reader)
                2 -> notify = nullableBooleanAdapter.fromJson(reader)
                3 -> {
                    isEnabled = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for this non-null field fails instead of falling back
                    // to the default.
                    if (isEnabled == null) {
                        throw Util.unexpectedNull("isEnabled", "isEnabled", reader)
                    }
                    mask0 = mask0 and (0xFFFFFFFF.toInt() xor 8)
                }
                4 -> {
                    proReason = proReasonAdapter.fromJson(reader)
                    mask0 = mask0 and (0xFFFFFFFF.toInt() xor 16)
                }
                5 -> {
                    shouldNotify = booleanAdapter.fromJson(reader)
                    if (shouldNotify == null) {
                        throw Util.unexpectedNull("shouldNotify", "shouldNotify", reader)
                    }
                    mask0 = mask0 and (0xFFFFFFFF.toInt() xor 32)
                }
            }
        }
        reader.endObject()
        // -1 with bits 8, 16 and 32 cleared is 0xFFFFFFC7, so equality means every defaulted
        // parameter came from JSON.
        if (mask0 == 0xFFFFFFC7.toInt()) {
            return ForcedPro(
                enabled = enabled,
                reason = reason,
                notify = notify,
                isEnabled = isEnabled!!,
                proReason = proReason,
                shouldNotify = shouldNotify!!
            )
        } else {
            // The defaults constructor takes the six values, the mask and a marker; a race on the
            // volatile cache at most repeats the lookup.
            val constructor: Constructor<ForcedPro> = this.constructorRef ?:
            ForcedPro::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, ForcedProReason::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // Still-set mask bits make the constructor use defaults, e.g. a missing isEnabled
            // becomes enabled ?: false.
            return constructor.newInstance(enabled, reason, notify, isEnabled, proReason, shouldNotify, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ForcedPro?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("notify")
        nullableBooleanAdapter.toJson(writer, value_.notify)
        // Derived fields are written too, so reading them back takes them as given rather than
        // recomputing them.
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value_.isEnabled)
        writer.name("proReason")
        proReasonAdapter.toJson(writer, value_.proReason)
        writer.name("shouldNotify")
        booleanAdapter.toJson(writer, value_.shouldNotify)
        writer.endObject()
    }
}
