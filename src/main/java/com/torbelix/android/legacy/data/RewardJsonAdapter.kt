/*
 * Converts JSON objects to Reward and back. type, target and duration must be present and
 * non-null, while the three dates may be null or missing. fromJson uses a bit mask to record
 * whether "isActive" was read. If it was, the code calls the Reward constructor directly. If it
 * was not, the code calls Kotlin's default-argument constructor, so that Reward works out isActive
 * itself from startsAt and expiresAt. That constructor is looked up by reflection once and cached.
 * toJson writes all seven keys, including the isActive value already stored.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class RewardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Reward>() {

    /**
     * The position of each name selects its branch in fromJson. "isActive" is at index 6, and bit
     * 6 (0x40) of the mask corresponds to it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type", "target", "duration", "created_at", "starts_at", "expires_at",
            "isActive"
        )

    /**
     * This adapter reads and writes both "type" and "target".
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String>(
        String::class.java,
        emptySet<Annotation>(),
        "type"
    )
    /**
     * Uses the primitive long type to match Reward's Long duration parameter. The value read is
     * still checked for null afterwards.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType,
        emptySet<Annotation>(),
        "duration"
    )
    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter<Date>(
        Date::class.java,
        emptySet<Annotation>(),
        "createdAt"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        emptySet<Annotation>(),
        "isActive"
    )

    /**
     * Holds the default-argument constructor after its first lookup. It is marked volatile so
     * other threads see the cached value. Two threads racing may each look it up, and whichever
     * result is stored last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Reward>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Reward)"
    }

    @Suppress("DEPRECATION", "IMPLICIT_CAST_TO_ANY")
    override fun fromJson(reader: JsonReader): com.torbelix.android.legacy.data.Reward {
        // isActive defaults to false until read; the mask tracks whether it was present
        var isActive: Boolean? = false
        reader.beginObject()
        // The mask starts as -1, with every bit set. A set bit tells the default-argument
        // constructor to use the default value for that parameter, and only bit 6 (isActive) is
        // ever cleared.
        val _mask0 = -1
        var _mask1 = _mask0
        var duration: Long? = null
        var type: String? = null
        var target: String? = null
        var createdAt: Date? = null
        var startsAt: Date? = null
        var expiresAt: Date? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // An explicit JSON null on a required field fails at once. A missing field is
                    // only reported after the loop, as a missing property.
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type",
                            "type", reader
                        )
                    }
                }
                1 -> {
                    target = stringAdapter.fromJson(reader)
                    if (target == null) {
                        throw Util.unexpectedNull(
                            "target",
                            "target", reader
                        )
                    }
                }
                2 -> {
                    duration = longAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull(
                            "duration",
                            "duration", reader
                        )
                    }
                }
                3 -> {
                    // The dates accept null, matching the nullable Date parameters of Reward.
                    createdAt = dateAdapter.fromJson(reader)
                }
                4 -> {
                    startsAt = dateAdapter.fromJson(reader)
                }
                5 -> {
                    expiresAt = dateAdapter.fromJson(reader)
                }
                6 -> {
                    isActive = booleanAdapter.fromJson(reader)
                    if (isActive == null) {
                        throw Util.unexpectedNull(
                            "isActive",
                            "isActive", reader
                        )
                    }
                    // Worked example: -1 and the inverse of 0x40 gives -65. The mask equals -65
                    // exactly when "isActive" was present.
                    _mask1 = _mask1 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // This branch runs only when isActive was read. isActive!! cannot fail here, because the
        // read value was already checked for null.
        if (_mask1 == -65) {
            // Missing required fields are checked in a fixed order, so only the first one missing
            // (type, then target, then duration) is reported.
            if (type != null) {
                if (target != null) {
                    if (duration != null) {
                        return Reward(type,
                            target,
                            duration,
                            createdAt,
                            startsAt,
                            expiresAt,
                            isActive!!)
                    } else {
                        throw Util.missingProperty("duration",
                            "duration", reader)
                    }
                } else {
                    throw Util.missingProperty("target",
                        "target", reader)
                }
            } else {
                throw Util.missingProperty("type",
                    "type", reader)
            }
        } else {
            // This branch runs when "isActive" was absent. The mask is still -1, so bit 6 stays
            // set, and the false in isActive is ignored. Reward then computes isActive instead:
            // true only if startsAt is before now and expiresAt is after now.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Reward>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter list must match Reward's constructor parameters in order, followed
                // by the Int mask and the marker. If a Reward parameter is added or reordered,
                // this lookup has to change with it.
                @Suppress("UNCHECKED_CAST") // we want to cache the constructor if we are running through reflection.
                localConstructor = Reward::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Date::class.java,
                    Date::class.java,
                    Date::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // This null is passed as the final marker argument.
            var `object` = null
            // The same required-field checks as in the direct branch, done here before the
            // reflective call.
            if (type == null) {
                throw Util.missingProperty("type",
                    "type", reader)
            }
            if (target == null) {
                throw Util.missingProperty("target",
                    "target", reader)
            }
            if (duration == null) {
                throw Util.missingProperty("duration",
                    "duration", reader)
            }
            // Passing _mask1 is what makes the constructor apply Reward's default for isActive.
            return localConstructor.newInstance(type,
                target,
                duration,
                createdAt,
                startsAt,
                expiresAt,
                isActive,
                _mask1,
                `object`)
        }
    }

    /**
     * isActive is written as its stored value rather than being recomputed. A round trip through
     * this adapter therefore keeps it, because fromJson then takes the direct branch.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: com.torbelix.android.legacy.data.Reward?
    ) {
        // A null Reward is rejected here; nullable values need a null-safe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(
            writer,
            value_.type)
        writer.name("target")
        stringAdapter.toJson(
            writer,
            value_.target)
        writer.name("duration")
        longAdapter.toJson(
            writer,
            value_.duration)
        writer.name("created_at")
        dateAdapter.toJson(
            writer,
            value_.createdAt)
        writer.name("starts_at")
        dateAdapter.toJson(
            writer,
            value_.startsAt)
        writer.name("expires_at")
        dateAdapter.toJson(
            writer,
            value_.expiresAt)
        // This key is camelCase while the date keys are snake_case. It matches options entry 6
        // exactly, which reading depends on.
        writer.name("isActive")
        booleanAdapter.toJson(
            writer,
            value_.isActive)
        writer.endObject()
    }
}
