/*
 * Holds a protobuf response with an optional status and an optional reward summary, serialized by
 * Wire and passed between Android components as a Parcelable. Instances are immutable. Changes go
 * through newBuilder, which copies the fields and unknown bytes into a Builder, or through copy.
 * The companion ADAPTER sizes, encodes, decodes and redacts instances, and CREATOR reuses that
 * adapter. Tags the decoder does not recognise are kept as unknownFields and written back on
 * encode, so a decode-then-encode round trip keeps them.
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
 * A null field means the field was absent on the wire, so decoding an empty message yields both
 * fields null.
 */
class SummaryResponse(
    @WireField(
        tag = 1,
        adapter = "com.torbelix.android.reward.Status#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val status: Status? = null,
    @WireField(
        tag = 2,
        adapter = "com.torbelix.android.reward.RewardSummary#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val summary: RewardSummary? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SummaryResponse, SummaryResponse.Builder>(ADAPTER, unknownFields) {
    /**
     * Carrying unknownFields over means a message rebuilt from this builder re-encodes the same
     * unrecognised bytes.
     */
    override fun newBuilder(): Builder = Builder().also {
        it.status = status
        it.summary = summary
        it.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SummaryResponse) return false
        // Unknown bytes take part in equality, so two responses with equal status and summary but
        // different unrecognised fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (status != other.status) return false
        if (summary != other.summary) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in Message's hashCode field; 0 means not yet computed.
        var result = super.hashCode
        // Int arithmetic wraps on overflow, and a total that happens to be 0 is never cached, so
        // it is recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (status?.hashCode() ?: 0)
            result = result * 37 + (summary?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Null fields are left out, so an empty response prints as SummaryResponse{} and one holding
     * only a status prints as SummaryResponse{status=...}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (status != null) result += "status=$status"
        if (summary != null) result += "summary=$summary"
        return result.joinToString(prefix = "SummaryResponse{", separator = ", ", postfix = "}")
    }

    fun copy(
        status: Status? = this.status,
        summary: RewardSummary? = this.summary,
        unknownFields: ByteString = this.unknownFields,
    ): SummaryResponse = SummaryResponse(status, summary, unknownFields)

    class Builder : Message.Builder<SummaryResponse, Builder>() {
        @JvmField var status: Status? = null
        @JvmField var summary: RewardSummary? = null

        fun status(status: Status?) = apply { this.status = status }
        fun summary(summary: RewardSummary?) = apply { this.summary = summary }

        override fun build() = SummaryResponse(status, summary, buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SummaryResponse> = object : ProtoAdapter<SummaryResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            SummaryResponse::class,
            "type.googleapis.com/mobile_rewards.SummaryResponse",
            Syntax.PROTO_3,
            null,
            "mobile_rewards.proto",
        ) {
            // This must agree byte for byte with encode, because Wire uses this size as the length
            // prefix when the message is nested inside another.
            override fun encodedSize(value: SummaryResponse): Int {
                var size = 0
                size += value.unknownFields.size
                if (value.status != null) size += Status.ADAPTER.encodedSizeWithTag(1, value.status)
                if (value.summary != null) size += RewardSummary.ADAPTER.encodedSizeWithTag(2, value.summary)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SummaryResponse) {
                if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 1, value.status)
                if (value.summary != null) RewardSummary.ADAPTER.encodeWithTag(writer, 2, value.summary)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields are written here in the
            // opposite order to the forward encode, and the bytes still read tag 1, tag 2, then
            // unknown fields.
            override fun encode(writer: ReverseProtoWriter, value: SummaryResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.summary != null) RewardSummary.ADAPTER.encodeWithTag(writer, 2, value.summary)
                if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 1, value.status)
            }

            override fun decode(reader: ProtoReader): SummaryResponse {
                var status: Status? = null
                var summary: RewardSummary? = null
                // forEachTag loops to the end of the message and returns the bytes captured by
                // readUnknownField. A repeated tag 1 or 2 replaces the earlier value instead of
                // merging into it.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> status = Status.ADAPTER.decode(reader)
                        2 -> summary = RewardSummary.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SummaryResponse(status, summary, unknownFields)
            }

            // Redaction recurses into both nested messages through their own adapters and drops
            // all unknown bytes.
            override fun redact(value: SummaryResponse): SummaryResponse = value.copy(
                status = value.status?.let(Status.ADAPTER::redact),
                summary = value.summary?.let(RewardSummary.ADAPTER::redact),
                unknownFields = ByteString.EMPTY,
            )
        }

        /**
         * Parcels carry the ADAPTER encoding, so a parceled copy keeps exactly what that adapter
         * writes, unknown bytes included.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SummaryResponse> = AndroidMessage.newCreator(ADAPTER)
    }
}
