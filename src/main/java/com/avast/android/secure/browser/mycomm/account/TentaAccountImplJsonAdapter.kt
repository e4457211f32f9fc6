/*
 * Converts TentaAccountImpl to and from a JSON object with the keys uuid, email and ticket.
 * fromJson reads keys in any order and skips unknown ones. It requires uuid and email to be
 * present and non-null, while ticket may be absent or null. A bit mask records whether ticket was
 * read, and that choice picks between the plain constructor and a cached default-arguments
 * constructor. toJson writes all three keys.
 */
package com.avast.android.secure.browser.mycomm.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TentaAccountImplJsonAdapter(moshi: Moshi) : JsonAdapter<TentaAccountImpl>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "email", "ticket")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uuid")
    private val ticketAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ticket")

    /**
     * Default-arguments constructor, found by reflection on first need and then reused. It is
     * volatile so other threads see the stored value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TentaAccountImpl>? = null

    override fun fromJson(reader: JsonReader): TentaAccountImpl {
        var uuid: String? = null
        var email: String? = null
        var ticket: String? = null
        // A set bit 2 means ticket was not read, so its default should be used; all bits start
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields don't fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value. An explicit JSON null fails here,
                // unlike for ticket.
                0 -> uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                2 -> {
                    ticket = ticketAdapter.fromJson(reader)
                    // Clears bit 2 even when the value is null, so an explicit null ticket stays
                    // null instead of taking the default.
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 cleared is ...11111011, that is -5: ticket was seen, so the plain
        // constructor gets all three values.
        if (mask0 == -5) {
            return TentaAccountImpl(
                    uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                    email = email ?: throw Util.missingProperty("email", "email", reader),
                    ticket = ticket)
        } else {
            // ticket was absent, so mask -1 tells Kotlin's default-arguments constructor to use
            // ticket's default. The trailing null fills the marker parameter.
            val localConstructorRef = this.constructorRef ?:
                    TentaAccountImpl::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructorRef.newInstance(
                    uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                    email ?: throw Util.missingProperty("email", "email", reader), ticket, mask0,
                    null)
        }
    }

    /**
     * Throws on null instead of writing JSON null, and writes the keys in the order uuid, email,
     * ticket.
     */
    override fun toJson(writer: JsonWriter, value: TentaAccountImpl?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("ticket")
        ticketAdapter.toJson(writer, value.ticket)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TentaAccountImpl)"
    }
}
