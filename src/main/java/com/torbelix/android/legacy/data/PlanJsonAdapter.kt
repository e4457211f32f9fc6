/*
 * Streams Plan to and from JSON objects keyed in snake_case. fromJson reads keys in any order into
 * nullable locals and skips unknown ones. It then builds a Plan after checking the two required
 * values. toJson writes all six keys in declaration order. Date fields use whatever Date adapter
 * the supplied Moshi provides, such as the GmtDateAdapter registered in Plan.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

@Suppress("unused")
public class PlanJsonAdapter(moshi: Moshi) : JsonAdapter<Plan>() {
    public override fun toString(): String = "GeneratedJsonAdapter(Plan)"
    /**
     * Indices match the when branches in fromJson; a key outside this list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "name",
            "purchased_at", "next_billing_date", "state", "sku")
    private val productIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "productId")
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")
    /**
     * Shared by both date fields; likewise, stringAdapter serves both state and sku.
     */
    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "purchasedAt")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "state")
    public override fun fromJson(reader: JsonReader): Plan {
        var productId: Long? = null
        var name: String? = null
        var purchasedAt: Date? = null
        var nextBillingDate: Date? = null
        var state: String? = null
        var sku: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // product_id and name must be non-null: an explicit JSON null throws here, while
                // an absent key throws missingProperty after the object ends.
                0 -> productId = productIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("productId", "product_id", reader)
                1 -> name = nameAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                2 -> purchasedAt = dateAdapter.fromJson(reader)
                3 -> nextBillingDate = dateAdapter.fromJson(reader)
                4 -> state = stringAdapter.fromJson(reader)
                5 -> sku = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value has already overwritten the earlier one by this
        // point.
        return Plan(
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            purchasedAt = purchasedAt,
            nextBillingDate = nextBillingDate,
            state = state,
            sku = sku
        )
    }

    /**
     * Nullable fields are still named and passed to their adapters; whether nulls are output
     * follows the writer's configuration.
     */
    public override fun toJson(writer: JsonWriter, value_: Plan?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        productIdAdapter.toJson(writer, value_.productId)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("purchased_at")
        dateAdapter.toJson(writer, value_.purchasedAt)
        writer.name("next_billing_date")
        dateAdapter.toJson(writer, value_.nextBillingDate)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.endObject()
    }
}
