/*
 * Reads and writes a Profile as one JSON object, handing each value to a per-type adapter taken
 * from the given Moshi. Reading collects fields into nullable locals and builds the Profile only
 * after the object closes, so keys may arrive in any order. Writing emits the six keys in a fixed
 * order.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

internal class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    /**
     * The position of each name is the index selectName returns: id is 0 and updated_at is 5.
     * These indices must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "email", "brand",
            "confirmed", "created_at", "updated_at")

    /**
     * Adapters are looked up once, at construction. The third argument names the field for error
     * reporting.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null for confirmed reads as
     * null instead of failing.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "confirmed")

    /**
     * One Date adapter serves both createdAt and updatedAt.
     */
    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "createdAt")

    override fun toString(): String = "GeneratedJsonAdapter(Profile)"

    override fun fromJson(reader: JsonReader): Profile {
        var id: Long? = null
        var email: String? = null
        var brand: String? = null
        var confirmed: Int? = null
        var createdAt: Date? = null
        var updatedAt: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites its local, so the last value read wins.
            when (reader.selectName(options)) {
                // An explicit null for id, email or brand throws immediately. A key that is absent
                // is caught later by missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
                        reader)
                2 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
                        reader)
                // confirmed and both dates accept null, and they stay null when their keys are
                // absent.
                3 -> confirmed = integerAdapter.fromJson(reader)
                4 -> createdAt = dateAdapter.fromJson(reader)
                5 -> updatedAt = dateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read. For example,
        // {"email":"a","brand":"b"} fails here because id is missing.
        return Profile(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
                confirmed = confirmed,
                createdAt = createdAt,
                updatedAt = updatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: Profile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("confirmed")
        integerAdapter.toJson(writer, value_.confirmed)
        writer.name("created_at")
        dateAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        dateAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
