/*
 * Models a proto3 response message that carries one optional Status in field 1. Any fields it does
 * not recognise are kept as raw bytes, so they survive a decode followed by a re-encode. The
 * companion ADAPTER does all the wire work: decode reads tags until the reader reports -1, encode
 * writes field 1 and then the unknown bytes, and redact drops the unknown bytes. Builder and copy
 * both go back through the constructor, and CREATOR reuses ADAPTER so instances can cross a
 * Parcel.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * With OMIT_IDENTITY on a message-typed field, null is the identity value, so nothing is written
 * for tag 1 when status is null.
 */
class DeleteRewardResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.torbelix.android.reward.Status#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val status: Status? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DeleteRewardResponse, DeleteRewardResponse.Builder>(ADAPTER, unknownFields) {

    /**
     * Copies status and the unknown bytes into a fresh Builder, so calling build() on an unchanged
     * builder yields an equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.status = status
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeleteRewardResponse) return false
        // Unknown fields count toward equality, so two responses with the same status but
        // different unread bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode acts as a cache in which 0 means not yet computed, so a hash that happens
        // to come out as 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (status?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null status is left out, so an empty response prints as DeleteRewardResponse{}.
        if (status != null) result += """status=$status"""
        return result.joinToString(prefix = "DeleteRewardResponse{", separator = ", ", postfix = "}")
    }

    fun copy(status: Status? = this.status, unknownFields: ByteString = this.unknownFields): DeleteRewardResponse =
        DeleteRewardResponse(
            status = status,
            unknownFields = unknownFields
        )

    class Builder : Message.Builder<DeleteRewardResponse, Builder>() {
        @JvmField
        var status: Status? = null

        fun status(status: Status?) = apply {
            this.status = status
        }

        override fun build(): DeleteRewardResponse = DeleteRewardResponse(
            status = status,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DeleteRewardResponse> = object : ProtoAdapter<DeleteRewardResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            DeleteRewardResponse::class,
            "type.googleapis.com/mobile_rewards.DeleteRewardResponse",
            Syntax.PROTO_3,
            null,
            "mobile_rewards.proto"
        ) {
            override fun encodedSize(value: DeleteRewardResponse): Int {
                var size = value.unknownFields.size
                // encodedSizeWithTag adds 0 for a null status, which matches encode writing
                // nothing for it.
                size += Status.ADAPTER.encodedSizeWithTag(1, value.status)
                return size
            }

            override fun encode(writer: ProtoWriter, value: DeleteRewardResponse) {
                Status.ADAPTER.encodeWithTag(writer, 1, value.status)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer back to front, so writing the unknown bytes
            // first puts them after field 1 in the output, the same layout the forward encode
            // produces.
            override fun encode(writer: ReverseProtoWriter, value: DeleteRewardResponse) {
                writer.writeBytes(value.unknownFields)
                Status.ADAPTER.encodeWithTag(writer, 1, value.status)
            }

            override fun decode(reader: ProtoReader): DeleteRewardResponse {
                var status: Status? = null
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // -1 means this message's bytes are exhausted.
                    if (tag == -1) break
                    // Tag 1 is the only declared field, and a second tag 1 overwrites the earlier
                    // value. Any other tag is buffered by readUnknownField and returned by
                    // endMessageAndGetUnknownFields, so it is re-encoded later.
                    when (tag) {
                        1 -> status = Status.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return DeleteRewardResponse(
                    status = status,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses into status through its own adapter and discards the unknown
            // bytes, whose content cannot be inspected field by field.
            override fun redact(value: DeleteRewardResponse): DeleteRewardResponse = value.copy(
                status = value.status?.let(Status.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcel support reuses ADAPTER, so a parcelled response carries the same bytes as a wire
         * encoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteRewardResponse> = AndroidMessage.newCreator(ADAPTER)
    }
}
