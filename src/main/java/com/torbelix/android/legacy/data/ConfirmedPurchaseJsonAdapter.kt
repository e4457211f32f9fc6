/*
 * Reads and writes ConfirmedPurchase as a flat JSON object, one field at a time. The sub-adapters
 * are looked up once from the given Moshi and then reused. Reading puts each known key into a
 * nullable local, skips unknown keys, and builds the object only after the closing brace. At that
 * point it checks that the three required fields were present. Writing emits the eight keys in a
 * fixed order.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfirmedPurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<ConfirmedPurchase>() {
    /**
     * selectName returns a name's position in this list. Branches 0 to 7 below depend on this
     * exact order, so inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId",
            "autoRenewing", "acknowledgementState", "developerPayload", "startTimeMillis",
            "expiryTimeMillis", "state", "sku")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "orderId")

    /**
     * Boolean::class.java is the primitive boolean class, while the timestamp adapter below uses
     * javaObjectType.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "autoRenewing")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "acknowledgementState")

    /**
     * Shared by the four optional string fields. The last argument only labels lookup errors; it
     * is not a JSON key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "developerPayload")

    /**
     * One adapter serves both timestamp fields. Asking for java.lang.Long lets a JSON null become
     * a null Long.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "startTimeMillis")

    /**
     * Returns a fixed label naming the target class, whatever the adapter's state.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ConfirmedPurchase").append(')') }

    override fun fromJson(reader: JsonReader): ConfirmedPurchase {
        // All eight locals start as null so that a key never seen can be told apart at the end.
        // For optional fields, a missing key and an explicit null end up the same.
        var orderId: String? = null
        var autoRenewing: Boolean? = null
        var acknowledgementState: Int? = null
        var developerPayload: String? = null
        var startTimeMillis: Long? = null
        var expiryTimeMillis: Long? = null
        var state: String? = null
        var sku: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // On no match, selectName returns -1 without consuming the name, so the -1 branch
            // skips the name and then its value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must also be skipped, or the next loop pass would read it as a
                    // name.
                    reader.skipValue()
                }
                0 -> {
                    orderId = stringAdapter.fromJson(reader)
                    // An orderId that is present but null fails here with unexpectedNull instead
                    // of reaching the missing-property check after the loop.
                    if (orderId == null) {
                        throw Util.unexpectedNull("orderId", "orderId", reader)
                    }
                }
                1 -> {
                    autoRenewing = booleanAdapter.fromJson(reader)
                    if (autoRenewing == null) {
                        throw Util.unexpectedNull("autoRenewing", "autoRenewing", reader)
                    }
                }
                2 -> {
                    acknowledgementState = intAdapter.fromJson(reader)
                    if (acknowledgementState == null) {
                        throw Util.unexpectedNull("acknowledgementState", "acknowledgementState",
                                reader)
                    }
                }
                // Optional fields simply keep whatever was read, null included. If a key repeats,
                // the later value overwrites the earlier one, and this holds for the required
                // fields too.
                3 -> developerPayload = nullableStringAdapter.fromJson(reader)
                4 -> startTimeMillis = nullableLongAdapter.fromJson(reader)
                5 -> expiryTimeMillis = nullableLongAdapter.fromJson(reader)
                6 -> state = nullableStringAdapter.fromJson(reader)
                7 -> sku = nullableStringAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace so the reader is left just after this object for the caller.
        reader.endObject()
        // A required local that is still null was never seen in the object, so missingProperty is
        // thrown. For example, {"orderId":"a","autoRenewing":true} fails on acknowledgementState.
        return ConfirmedPurchase(
                orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
                autoRenewing = autoRenewing ?: throw Util.missingProperty("autoRenewing",
                        "autoRenewing", reader),
                acknowledgementState = acknowledgementState ?:
                throw Util.missingProperty("acknowledgementState", "acknowledgementState", reader),
                developerPayload = developerPayload,
                startTimeMillis = startTimeMillis,
                expiryTimeMillis = expiryTimeMillis,
                state = state,
                sku = sku
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConfirmedPurchase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Optional values go through the nullable adapters. A null property writes a JSON null or
        // is dropped, depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("autoRenewing")
        booleanAdapter.toJson(writer, value_.autoRenewing)
        writer.name("acknowledgementState")
        intAdapter.toJson(writer, value_.acknowledgementState)
        writer.name("developerPayload")
        nullableStringAdapter.toJson(writer, value_.developerPayload)
        writer.name("startTimeMillis")
        nullableLongAdapter.toJson(writer, value_.startTimeMillis)
        writer.name("expiryTimeMillis")
        nullableLongAdapter.toJson(writer, value_.expiryTimeMillis)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("sku")
        nullableStringAdapter.toJson(writer, value_.sku)
        writer.endObject()
    }
}
