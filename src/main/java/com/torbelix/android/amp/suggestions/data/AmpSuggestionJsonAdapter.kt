/*
 * Reads and writes AmpSuggestion as a JSON object with keys originalQt and paidSuggestion by
 * delegating each value to a Moshi adapter. fromJson tracks which defaulted parameters were
 * present in a bit mask. It then builds the object either through the plain constructor or through
 * the Kotlin defaults constructor, found by reflection and cached. toJson always writes both keys
 * in a fixed order.
 */
package com.torbelix.android.amp.suggestions.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AmpSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<AmpSuggestion>() {
  /**
   * Index 0 is originalQt and index 1 is paidSuggestion, matching the cases in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("originalQt", "paidSuggestion")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "originalQt")

  private val paidSuggestionAdapter: JsonAdapter<List<Ad>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Ad::class.java), emptySet(),
      "paidSuggestion")

  /**
   * It is filled lazily on first use; a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AmpSuggestion>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AmpSuggestion").append(')') }

  override fun fromJson(reader: JsonReader): AmpSuggestion {
    var originalQt: String? = null
    var paidSuggestion: List<Ad>? = null
    // All bits start set, and bit 1 (value 2) stands for paidSuggestion; originalQt is required,
    // so it has no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null fails here, while an absent key fails later as a missing
            // property.
            originalQt = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("originalQt", "originalQt", reader)
        }
        1 -> {
            paidSuggestion = paidSuggestionAdapter.fromJson(reader)
            // Clear the bit for the defaulted paidSuggestion parameter
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra fields never break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"originalQt":"a","paidSuggestion":[]} gives -3 and takes this path, but
    // {"originalQt":"a"} leaves -1 and falls through so that the default value applies.
    if (mask0 == 0xfffffffd.toInt()) {
      return AmpSuggestion(
        originalQt = originalQt ?: throw Util.missingProperty("originalQt", "originalQt", reader),
        paidSuggestion = paidSuggestion
      )
    }
    val localConstructorRef = this.constructorRef
    val constructor: Constructor<AmpSuggestion> =
        localConstructorRef ?: AmpSuggestion::class.java.getDeclaredConstructor(String::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The trailing null fills the constructor-marker parameter.
    return constructor.newInstance(originalQt ?: throw Util.missingProperty("originalQt",
        "originalQt", reader), paidSuggestion, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: AmpSuggestion?) {
    // Non-null only; callers needing null must wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalQt")
    stringAdapter.toJson(writer, value.originalQt)
    writer.name("paidSuggestion")
    paidSuggestionAdapter.toJson(writer, value.paidSuggestion)
    writer.endObject()
  }
}
