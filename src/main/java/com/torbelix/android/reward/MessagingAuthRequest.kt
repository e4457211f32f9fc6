/*
 * Wraps an optional Identity as field 1 of a proto3 request message and supplies the Wire plumbing
 * to build, copy, compare, encode, decode, redact and parcel it. Each adapter method hands the
 * nested value to Identity.ADAPTER, so changes to Identity's encoding flow through here. A null
 * identity is left out of the output. Unrecognised tags read during decoding are kept as unknown
 * fields and written back on encode.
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
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * Unlike Identity's string fields, the nested message is nullable, and null means absent. An
 * Identity with both strings empty is still written, so it stays distinguishable from null after a
 * round trip.
 */
class MessagingAuthRequest(
    @WireField(
        tag = 1,
        adapter = "com.torbelix.android.reward.Identity#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val identity: Identity? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<MessagingAuthRequest, MessagingAuthRequest.Builder>(ADAPTER, unknownFields) {

    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.identity = identity
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is MessagingAuthRequest &&
            unknownFields == other.unknownFields &&
            identity == other.identity
    }

    override fun hashCode(): Int {
        // The result is cached in the base class; 0 means not computed yet.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null identity contributes 0 to the running hash, after the unknown-field hash is
            // multiplied by 37.
            result = result * 37 + (identity?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // When identity is null nothing is listed, giving "MessagingAuthRequest{}".
        if (identity != null) result += """identity=$identity"""
        return result.joinToString(prefix = "MessagingAuthRequest{", separator = ", ", postfix = "}")
    }

    fun copy(identity: Identity? = this.identity, unknownFields: ByteString = this.unknownFields) =
        MessagingAuthRequest(identity, unknownFields)

    /**
     * Starts with a null identity, so build() on an untouched builder gives a request with no
     * identity and no unknown fields.
     */
    class Builder : Message.Builder<MessagingAuthRequest, Builder>() {
        @JvmField
        var identity: Identity? = null

        fun identity(identity: Identity?): Builder {
            this.identity = identity
            return this
        }

        override fun build(): MessagingAuthRequest = MessagingAuthRequest(
            identity = identity,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MessagingAuthRequest> = object : ProtoAdapter<MessagingAuthRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            MessagingAuthRequest::class,
            "type.googleapis.com/mobile_rewards.MessagingAuthRequest",
            Syntax.PROTO_3,
            null,
            "mobile_rewards.proto"
        ) {
            override fun encodedSize(value: MessagingAuthRequest): Int {
                var size = value.unknownFields.size
                // The nested message is length-delimited. For an Identity with empty strings, one
                // key byte plus a zero length byte gives 2, while a null identity adds nothing.
                if (value.identity != null) size += Identity.ADAPTER.encodedSizeWithTag(1, value.identity)
                return size
            }

            override fun encode(writer: ProtoWriter, value: MessagingAuthRequest) {
                if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 1, value.identity)
                writer.writeBytes(value.unknownFields)
            }

            // Writing unknown fields first in reverse places them after field 1 in the final
            // bytes, the same order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: MessagingAuthRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 1, value.identity)
            }

            override fun decode(reader: ProtoReader): MessagingAuthRequest {
                var identity: Identity? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 replaces the earlier identity instead of merging into
                        // it.
                        1 -> identity = Identity.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MessagingAuthRequest(
                    identity = identity,
                    unknownFields = unknownFields
                )
            }

            // Redacts the nested identity through its own adapter and clears unknown fields at
            // this level as well; a null identity stays null.
            override fun redact(value: MessagingAuthRequest): MessagingAuthRequest = value.copy(
                identity = value.identity?.let { Identity.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcels the request by its adapter-encoded bytes, so the nested identity travels inside
         * the same byte string.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MessagingAuthRequest> = AndroidMessage.newCreator(ADAPTER)
    }
}
