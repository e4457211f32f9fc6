/*
 * Converts LegacyResponse to and from JSON objects with six keys, reading each known key through a
 * per-type adapter taken from the supplied Moshi. fromJson collects values into locals and keeps a
 * bit mask of whether "success" was seen. If it was, the object is built directly; otherwise it
 * goes through a reflected Kotlin default-argument constructor cached in a shared field. toJson
 * writes the same keys back in a fixed order, storing the body under "data".
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
public class LegacyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyResponse>() {
    public override fun toString(): String = "GeneratedJsonAdapter(LegacyResponse)"
    /**
     * Key order matters: selectName returns the index into this list, so index 4 ("data") feeds
     * the body property and index 5 the success flag.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "type", "message", "code",
            "data", "success")
    /**
     * Also used for "type", since both are non-null strings.
     */
    private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "message")
    private val codeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "code")
    private val bodyAdapter: JsonAdapter<ResponseBody?> = moshi.adapter(ResponseBody::class.java,
            emptySet(), "body")
    private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    @Volatile
    private var constructorRef: Constructor<LegacyResponse>? = null

    public override fun fromJson(reader: JsonReader): LegacyResponse {
        var status: String? = null
        var type: String? = null
        var message: String? = null
        var code: Long? = null
        var body: ResponseBody? = null
        // Placeholder only: when "success" is absent, the mask tells the constructor to ignore
        // this value.
        var success: Boolean? = false
        // All bits set (-1) means every defaultable parameter takes its default; a bit is cleared
        // once its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                1 -> type = statusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                2 -> message = messageAdapter.fromJson(reader)
                3 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                4 -> body = bodyAdapter.fromJson(reader)
                5 -> {
                    success = successAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("success", "success", reader)
                    // Clears bit 5 (value 32), matching success as the sixth constructor
                    // parameter, so -1 becomes 0xffffffdf. A repeated key clears the same bit
                    // again, and the last value wins.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only if "success" was read, so success is non-null here and the plain constructor
        // is enough. Missing required keys throw only after the whole object has been consumed.
        return if (mask0 == 0xffffffdf.toInt()) {
            LegacyResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                message = message,
                code = code ?: throw Util.missingProperty("code", "code", reader),
                body = body,
                success = success!!
            )
        } else {
            // The synthetic constructor takes the six properties, then the int mask and a marker
            // argument. With mask -1, bit 5 stays set, so LegacyResponse's own default for success
            // applies.
            val localConstructor: Constructor<LegacyResponse> = this.constructorRef ?:
                    LegacyResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Long::class.javaPrimitiveType,
                            ResponseBody::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                message,
                code ?: throw Util.missingProperty("code", "code", reader),
                body,
                success,
                mask0,
                null
            )
        }
    }

    /**
     * Every property is written, including a null message or body; whether nulls appear in the
     * output depends on the writer's settings.
     */
    public override fun toJson(writer: JsonWriter, value_: LegacyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("type")
        statusAdapter.toJson(writer, value_.type)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("data")
        bodyAdapter.toJson(writer, value_.body)
        writer.name("success")
        successAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
