/*
 * Defines the immutable Wire message Status with a builder and a protobuf adapter. Changes go
 * through newBuilder or copy, and both carry unknownFields along, so bytes from a newer schema
 * survive a decode and re-encode. The companion ADAPTER does all byte encoding and decoding, and
 * CREATOR reuses it for Android parcels.
 */
package com.torbelix.android.reward

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Outcome the rewards service puts in its responses: a status code (the gRPC code numbers, 0 for
 * success) and a message for people. Proto3: a zero code and an empty message are not written.
 */
class Status(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val code: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val message: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Status, Status.Builder>(ADAPTER, unknownFields) {

    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.code = code
        builder.message = message
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown fields take part in equality, so two statuses with the same code and message but
     * different extra bytes are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is Status &&
            unknownFields == other.unknownFields &&
            code == other.code &&
            message == other.message
    }

    /**
     * The result is cached in super.hashCode, where 0 means not yet computed, so a hash that works
     * out to 0 is recomputed on each call. Example: an unknown-fields hash of 1, code 3 and a
     * message hash of 2 give (1 * 37 + 3) * 37 + 2 = 1482.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + code.hashCode()
            result = result * 37 + message.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """code=$code"""
        // Both fields are printed even at their defaults, and sanitize escapes the message text
        // before it goes between the separators.
        result += """message=${sanitize(message)}"""
        return result.joinToString(prefix = "Status{", separator = ", ", postfix = "}")
    }

    /**
     * The defaults keep the current values. Passing ByteString.EMPTY for unknownFields is how
     * redact drops them.
     */
    fun copy(
        code: Int = this.code,
        message: String = this.message,
        unknownFields: ByteString = this.unknownFields
    ) = Status(code, message, unknownFields)

    /**
     * Fields start at the proto3 defaults, so build() with nothing set gives code 0 and an empty
     * message.
     */
    class Builder : Message.Builder<Status, Builder>() {
        @JvmField
        var code: Int = 0

        @JvmField
        var message: String = ""

        fun code(code: Int): Builder {
            this.code = code
            return this
        }

        fun message(message: String): Builder {
            this.message = message
            return this
        }

        override fun build(): Status = Status(
            code = code,
            message = message,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Status> = object : ProtoAdapter<Status>(
            FieldEncoding.LENGTH_DELIMITED,
            Status::class,
            "type.googleapis.com/mobile_rewards.Status",
            Syntax.PROTO_3,
            null,
            "mobile_rewards.proto"
        ) {
            // Must equal the byte count that encode writes. Only a nonzero code, a nonempty
            // message and any unknown bytes add to the size.
            override fun encodedSize(value: Status): Int {
                var size = value.unknownFields.size
                if (value.code != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
                if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
                return size
            }

            // Writes tag 1, then tag 2, then the unknown bytes.
            override fun encode(writer: ProtoWriter, value: Status) {
                if (value.code != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills bytes from the end, so the unknown bytes go in first and
            // tag 1 goes in last. The output matches the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: Status) {
                writer.writeBytes(value.unknownFields)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                if (value.code != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code)
            }

            // Absent tags leave the defaults of 0 and an empty string. A repeated tag overwrites
            // the earlier value, so the last one read wins. Any other tag is kept in
            // unknownFields.
            override fun decode(reader: ProtoReader): Status {
                var code = 0
                var message = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> code = ProtoAdapter.INT32.decode(reader)
                        2 -> message = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Status(code = code, message = message, unknownFields = unknownFields)
            }

            // Code and message are kept as they are; only the unknown bytes are cleared.
            override fun redact(value: Status): Status = value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * Parceling goes through ADAPTER, so a Status is written to a parcel in its protobuf form.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = AndroidMessage.newCreator(ADAPTER)
    }
}
