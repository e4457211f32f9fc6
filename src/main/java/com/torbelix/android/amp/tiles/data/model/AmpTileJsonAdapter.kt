/*
 * Converts AmpTile to and from JSON objects with Moshi. fromJson walks the object's keys and
 * matches each against a fixed option list. It parses known values into nullable locals, skips
 * unknown ones, and builds the tile once the object closes. A known key whose value is JSON null,
 * or any of the five keys that never appears, raises an error naming both the Kotlin property and
 * the JSON key. toJson writes all five keys in a fixed order through the same two delegate
 * adapters.
 */
package com.torbelix.android.amp.tiles.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmpTileJsonAdapter(moshi: Moshi) : JsonAdapter<AmpTile>() {
  /**
   * selectName returns indices into this list, so the when branches 0 to 4 depend on this exact
   * order, and adding or reordering a key means changing both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "click_url",
      "image_url", "impression_url")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * One String adapter serves all four string properties, even though it is looked up under the
   * name of the first.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = "GeneratedJsonAdapter(AmpTile)"

  override fun fromJson(reader: JsonReader): AmpTile {
    reader.beginObject()
    // Locals start null, so after the loop a null means the key never appeared; a key present with
    // a null value is rejected earlier, inside the loop.
    var id: Long? = null
    var name: String? = null
    var clickUrl: String? = null
    var imageUrl: String? = null
    var impressionUrl: String? = null
    while (reader.hasNext()) {
      // The result is the matched option index, or -1 for an unlisted key. A repeated key
      // overwrites the earlier value, so two "id" entries of 1 and 2 yield id 2.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> clickUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clickUrl",
            "click_url", reader)
        3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "image_url", reader)
        4 -> impressionUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("impressionUrl", "impression_url", reader)
        -1 -> {
          // Both the name and the value of an unknown key must be consumed so the reader stays
          // positioned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the tile is built.
    reader.endObject()
    // Arguments are checked in order, so for {"id":1,"name":"x"} the missing clickUrl is the one
    // reported.
    return AmpTile(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        clickUrl = clickUrl ?: throw Util.missingProperty("clickUrl", "click_url", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
        impressionUrl = impressionUrl ?: throw Util.missingProperty("impressionUrl",
            "impression_url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AmpTile?) {
    // A null tile is refused rather than written as JSON null; a caller wanting null output must
    // wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("click_url")
    stringAdapter.toJson(writer, value.clickUrl)
    writer.name("image_url")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("impression_url")
    stringAdapter.toJson(writer, value.impressionUrl)
    writer.endObject()
  }
}
