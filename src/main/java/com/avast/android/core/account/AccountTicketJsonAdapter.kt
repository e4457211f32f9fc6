/*
 * Reads and writes AccountTicket as a JSON object with string fields "type" and "value", each
 * handled by a String adapter from Moshi. Reading accepts the fields in any order and builds the
 * ticket after the object closes, while writing emits them in a fixed order.
 */
package com.avast.android.core.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountTicketJsonAdapter(moshi: Moshi) : JsonAdapter<AccountTicket>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = "GeneratedJsonAdapter(AccountTicket)"

  override fun fromJson(reader: JsonReader): AccountTicket {
    var type: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName maps "type" to 0, "value" to 1, and any other key to -1.
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, and a repeated key overwrites the earlier value.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent fields are detected only here, after the whole object has been consumed.
    return AccountTicket(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  /**
   * A null ticket throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AccountTicket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
