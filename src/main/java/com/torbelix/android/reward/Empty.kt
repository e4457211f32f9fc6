/*
 * Models a proto3 message with no declared fields, whose only content is whatever unknown fields
 * arrive on the wire, kept as raw bytes. Decoding treats every tag as unknown, and encoding writes
 * those bytes back unchanged. Redaction empties the bytes, so a redacted Empty encodes to zero
 * bytes. It is the request type of the Version call in the gRPC client, and CREATOR reuses the
 * adapter for Parcel transfer.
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
import kotlin.jvm.JvmField
import okio.ByteString

class Empty(
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Empty, Empty.Builder>(ADAPTER, unknownFields) {

    /**
     * Only the unknown bytes are carried over, since there are no declared fields to copy.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Empty) return false
        // Equality rests entirely on the unknown bytes, so two Empty instances decoded from
        // different input compare unequal.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * This hash is not cached in super.hashCode; it is derived from the unknown bytes on every
     * call.
     */
    override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    /**
     * The list never gets any entries, so this always returns Empty{}, even when unknown fields
     * are present.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        return result.joinToString(prefix = "Empty{", separator = ", ", postfix = "}")
    }

    fun copy(unknownFields: ByteString = this.unknownFields): Empty = Empty(
        unknownFields = unknownFields
    )

    class Builder : Message.Builder<Empty, Builder>() {
        override fun build(): Empty = Empty(
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Empty> = object : ProtoAdapter<Empty>(
            FieldEncoding.LENGTH_DELIMITED,
            Empty::class,
            "type.googleapis.com/mobile_rewards.Empty",
            Syntax.PROTO_3,
            null,
            "mobile_rewards.proto"
        ) {
            // The size is just the unknown bytes, which is 0 for a freshly built Empty.
            override fun encodedSize(value: Empty): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: Empty) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: Empty) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Empty {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    // Every tag goes to readUnknownField because no field numbers are declared, so
                    // all input is preserved for re-encoding.
                    reader.readUnknownField(tag)
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return Empty(
                    unknownFields = unknownFields
                )
            }

            // Dropping the unknown bytes leaves nothing, so the result equals a default Empty().
            override fun redact(value: Empty): Empty = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = AndroidMessage.newCreator(ADAPTER)
    }
}
