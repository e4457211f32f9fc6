/*
 * Reads and writes ProFeature as a JSON object for Moshi. fromJson matches keys against a fixed
 * options table, runs one adapter per field, and tracks in mask1 which defaulted properties were
 * present. It then calls the primary constructor, or the reflective defaults constructor when a
 * default is still needed.
 */
package com.avast.android.secure.browser.billing.license

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class ProFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<ProFeature>() {
  /**
   * Option indexes 0 to 4 follow the constructor parameter order; selectName returns the matched
   * index or -1, which the when in fromJson switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expiration", "walletKey",
      "walletKeySource", "sku", "hasTrial")

  private val expirationAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "expiration")

  private val walletKeyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "walletKey")

  private val walletKeySourceAdapter: JsonAdapter<WalletKeySource> =
      moshi.adapter(WalletKeySource::class.java, emptySet(), "walletKeySource")

  private val skuAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sku")

  private val hasTrialAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasTrial")

  /**
   * Looked up through reflection on first need and reused afterwards; concurrent first calls may
   * each look it up and store an equal constructor.
   */
  @Volatile
  private var constructor: Constructor<ProFeature>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProFeature").append(')')
  }

  override fun fromJson(reader: JsonReader): ProFeature {
    // Placeholder only: when hasTrial is absent its mask bit stays set and the defaults
    // constructor ignores this false.
    var hasTrial = false
    reader.beginObject()
    // Bit i set means constructor parameter i takes its default; only bit 2 (walletKeySource) and
    // bit 4 (hasTrial) are ever cleared.
    var mask1 = -1
    var expiration: Long? = null
    var walletKey: String? = null
    var walletKeySource: WalletKeySource? = null
    var sku: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here at once, while a missing key is caught only after endObject.
          expiration = expirationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiration",
              "expiration", reader)
        }
        1 -> {
          walletKey = walletKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletKey",
              "walletKey", reader)
        }
        2 -> {
          walletKeySource = walletKeySourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletKeySource",
              "walletKeySource", reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        3 -> sku = skuAdapter.fromJson(reader)
        4 -> {
          hasTrial = hasTrialAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasTrial",
              "hasTrial", reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffeb is -1 with bits 2 and 4 cleared, so both keys were seen. Example: input with only
    // expiration, walletKey and sku leaves mask1 at -1, so walletKeySource becomes DEVICE and
    // hasTrial is derived from sku.
    if (mask1 == 0xffffffeb.toInt()) {
      // All parameters with defaults are set. We can just call the
      // constructor directly here
      return ProFeature(
          expiration = expiration ?: throw Util.missingProperty("expiration", "expiration", reader),
          walletKey = walletKey ?: throw Util.missingProperty("walletKey", "walletKey", reader),
          walletKeySource = walletKeySource as WalletKeySource,
          sku = sku,
          hasTrial = hasTrial
      )
    }
    // Types are the five parameters, then an Int mask and the marker, matching Kotlin's defaults
    // constructor; any mismatch throws NoSuchMethodException here.
    val localConstructor: Constructor<ProFeature> = this.constructor ?:
        ProFeature::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, WalletKeySource::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also {
        this.constructor = it
      }
    // Call the defaults constructor so that missing parameters get their default values
    return localConstructor.newInstance(
        expiration ?: throw Util.missingProperty("expiration", "expiration", reader),
        walletKey ?: throw Util.missingProperty("walletKey", "walletKey", reader),
        walletKeySource,
        sku,
        hasTrial,
        mask1,
        /* DefaultConstructorMarker */null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProFeature?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Defaults are written explicitly, so parsing this output clears both mask bits and takes the
    // direct constructor path.
    writer.beginObject()
    writer.name("expiration")
    expirationAdapter.toJson(writer, value_.expiration)
    writer.name("walletKey")
    walletKeyAdapter.toJson(writer, value_.walletKey)
    writer.name("walletKeySource")
    walletKeySourceAdapter.toJson(writer, value_.walletKeySource)
    writer.name("sku")
    skuAdapter.toJson(writer, value_.sku)
    writer.name("hasTrial")
    hasTrialAdapter.toJson(writer, value_.hasTrial)
    writer.endObject()
  }
}
