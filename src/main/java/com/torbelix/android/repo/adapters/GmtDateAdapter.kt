/*
 * Converts between JSON strings and Date values for Moshi by passing both directions through the
 * TentaUtils GMT helpers, with JSON null read and written as a null Date.
 */
package com.torbelix.android.repo.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.torbelix.android.utils.TentaUtils
import java.util.Date

/**
 *  JSON Adapter to parse GMT dates.
 */
class GmtDateAdapter : JsonAdapter<Date?>() {

    @Synchronized
    override fun fromJson(reader: JsonReader): Date? {
        // Consumes the null token so the reader moves past it; nextNull returns null here.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val dateStr = reader.nextString()
        return TentaUtils.getGmtDate(dateStr)
    }

    @Synchronized
    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value == null) {
            writer.nullValue()
        } else
            writer.value(TentaUtils.toGmtDate(value))
    }

}
