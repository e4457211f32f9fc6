/*
 * Deal is a protobuf message for one reward deal, built on Wire, with eleven optional scalar
 * fields that can be turned into bytes, read back from bytes, and passed between Android
 * components as a Parcelable. The ADAPTER in the companion does all of the wire work: encodedSize,
 * the two encode methods and decode. CREATOR and AndroidMessage build on ADAPTER, so it must exist
 * before any parceling. Instances are immutable; copy() and Builder make changed versions, and
 * both carry unknownFields along so tags this schema does not know survive a decode and re-encode.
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
import okio.ByteString

/**
 * Each field uses the proto3 OMIT_IDENTITY label, so a value of 0 or "" counts as unset and is
 * never written. Because of this, a field set to its default cannot be told apart from one that
 * was never set.
 */
class Deal(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "deal_id"
    )
    @JvmField
    val dealId: Long = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "deal_code"
    )
    @JvmField
    val dealCode: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val description: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "promo_code"
    )
    @JvmField
    val promoCode: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val duration: Long = 0,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val period: String = "",
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "starts_at"
    )
    @JvmField
    val startsAt: Long = 0,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "ends_at"
    )
    @JvmField
    val endsAt: Long = 0,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "user_code"
    )
    @JvmField
    val userCode: String = "",
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val link: String = "",
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "preview_link"
    )
    @JvmField
    val previewLink: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Deal, Deal.Builder>(ADAPTER, unknownFields) {

    // Holds the adapter and the Parcelable creator. CREATOR is built from ADAPTER, so ADAPTER has
    // to be declared first in this block.
    companion object {
        @JvmField
        val ADAPTER : ProtoAdapter<Deal> = object : ProtoAdapter<Deal>(
            FieldEncoding.LENGTH_DELIMITED, 
            Deal::class, 
            "type.googleapis.com/mobile_rewards.Deal", 
            Syntax.PROTO_3, 
            null, 
            "mobile_rewards.proto"
        ) {
            // Must skip exactly the same defaults that encode skips, or the length prefix written
            // for this message will not match its body. Example: dealId=5 costs 2 bytes (key byte
            // 8, then 5), and dealCode="AB" costs 4 bytes (key 18, length 2, then 2 bytes), so the
            // total is 6. A negative dealId takes a 10-byte varint plus its key, which is 11
            // bytes.
            override fun encodedSize(value: Deal): Int {
                // Unknown fields are re-emitted byte for byte, so their raw size is counted in
                // full.
                var size = value.unknownFields.size
                if (value.dealId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.dealId)
                if (value.dealCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.dealCode)
                if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
                if (value.promoCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.promoCode)
                if (value.duration != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.duration)
                if (value.period != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.period)
                if (value.startsAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.startsAt)
                if (value.endsAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.endsAt)
                if (value.userCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.userCode)
                if (value.link != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.link)
                if (value.previewLink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.previewLink)
                return size
            }

            // Writes fields from tag 1 up to tag 11, then appends the preserved unknown bytes. The
            // skip conditions must stay in line with encodedSize.
            override fun encode(writer: ProtoWriter, value: Deal) {
                if (value.dealId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.dealId)
                if (value.dealCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.dealCode)
                if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description)
                if (value.promoCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.promoCode)
                if (value.duration != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.duration)
                if (value.period != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.period)
                if (value.startsAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.startsAt)
                if (value.endsAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.endsAt)
                if (value.userCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.userCode)
                if (value.link != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.link)
                if (value.previewLink != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.previewLink)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end toward the front, so everything
            // here is written in reverse order, with unknown fields first and tag 1 last. The
            // result is the same byte order the forward encode gives: tags in ascending order,
            // then the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: Deal) {
                writer.writeBytes(value.unknownFields)
                if (value.previewLink != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.previewLink)
                if (value.link != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.link)
                if (value.userCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.userCode)
                if (value.endsAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.endsAt)
                if (value.startsAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.startsAt)
                if (value.period != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.period)
                if (value.duration != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.duration)
                if (value.promoCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.promoCode)
                if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description)
                if (value.dealCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.dealCode)
                if (value.dealId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.dealId)
            }

            // Locals start at the proto3 defaults, so any tag missing from the input leaves that
            // field at 0 or "".
            override fun decode(reader: ProtoReader): Deal {
                var dealId: Long = 0
                var dealCode: String = ""
                var description: String = ""
                var promoCode: String = ""
                var duration: Long = 0
                var period: String = ""
                var startsAt: Long = 0
                var endsAt: Long = 0
                var userCode: String = ""
                var link: String = ""
                var previewLink: String = ""
                // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
                // once the loop ends. That call closes the message and returns whatever
                // readUnknownField buffered.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // nextTag returns -1 when this message's bytes are used up, and that is the
                    // only way the loop exits.
                    if (tag == -1) break
                    // If a tag appears more than once, each read overwrites the last, so the final
                    // value in the input wins. Any tag not listed here goes to readUnknownField,
                    // which keeps its bytes instead of dropping them.
                    when (tag) {
                        1 -> dealId = ProtoAdapter.INT64.decode(reader)
                        2 -> dealCode = ProtoAdapter.STRING.decode(reader)
                        3 -> description = ProtoAdapter.STRING.decode(reader)
                        4 -> promoCode = ProtoAdapter.STRING.decode(reader)
                        5 -> duration = ProtoAdapter.INT64.decode(reader)
                        6 -> period = ProtoAdapter.STRING.decode(reader)
                        7 -> startsAt = ProtoAdapter.INT64.decode(reader)
                        8 -> endsAt = ProtoAdapter.INT64.decode(reader)
                        9 -> userCode = ProtoAdapter.STRING.decode(reader)
                        10 -> link = ProtoAdapter.STRING.decode(reader)
                        11 -> previewLink = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                // Argument order must match the primary constructor, because the values are passed
                // by position.
                return Deal(
                    dealId,
                    dealCode,
                    description,
                    promoCode,
                    duration,
                    period,
                    startsAt,
                    endsAt,
                    userCode,
                    link,
                    previewLink,
                    unknownFields
                )
            }

            // Only the unknown fields are dropped here. No field in this message is marked as
            // redacted, so every known value stays in the result.
            override fun redact(value: Deal): Deal {
                return value.copy(unknownFields = ByteString.EMPTY)
            }
        }

        /**
         * The creator reads the parcel through ADAPTER, so anything decode drops or keeps applies
         * to parceling too.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Deal> = AndroidMessage.newCreator(ADAPTER)
    }

    // Any argument left out keeps the current value, unknownFields included. To drop unknown
    // bytes, pass ByteString.EMPTY, as redact does.
    fun copy(
        dealId: Long = this.dealId,
        dealCode: String = this.dealCode,
        description: String = this.description,
        promoCode: String = this.promoCode,
        duration: Long = this.duration,
        period: String = this.period,
        startsAt: Long = this.startsAt,
        endsAt: Long = this.endsAt,
        userCode: String = this.userCode,
        link: String = this.link,
        previewLink: String = this.previewLink,
        unknownFields: ByteString = this.unknownFields
    ): Deal = Deal(
        dealId,
        dealCode,
        description,
        promoCode,
        duration,
        period,
        startsAt,
        endsAt,
        userCode,
        link,
        previewLink,
        unknownFields
    )

    // Copies each field and the unknown bytes into a new Builder. Changing the builder afterwards
    // does not affect this instance.
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.dealId = dealId
        builder.dealCode = dealCode
        builder.description = description
        builder.promoCode = promoCode
        builder.duration = duration
        builder.period = period
        builder.startsAt = startsAt
        builder.endsAt = endsAt
        builder.userCode = userCode
        builder.link = link
        builder.previewLink = previewLink
        // Without this step, build() would return a message that has lost the unknown tags read
        // during decode.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // Unknown fields are part of equality. Two deals with the same known values but different
    // preserved unknown bytes are therefore not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Deal) return false
        // unknownFields is compared first, and && stops at the first mismatch.
        return unknownFields == other.unknownFields &&
               dealId == other.dealId &&
               dealCode == other.dealCode &&
               description == other.description &&
               promoCode == other.promoCode &&
               duration == other.duration &&
               period == other.period &&
               startsAt == other.startsAt &&
               endsAt == other.endsAt &&
               userCode == other.userCode &&
               link == other.link &&
               previewLink == other.previewLink
    }

    // The hash is computed once and stored in the inherited hashCode slot, which is safe because
    // every field is read-only.
    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means no hash has been stored yet. If the computed hash itself comes out as 0, it
        // is recomputed on every call, with the same result.
        if (result == 0) {
            result = unknownFields.hashCode()
            // The running value is multiplied by 37 before each field is added, so fields with
            // equal values in different slots still change the result. The fields are combined in
            // declaration order.
            result = 37 * result + dealId.hashCode()
            result = 37 * result + dealCode.hashCode()
            result = 37 * result + description.hashCode()
            result = 37 * result + promoCode.hashCode()
            result = 37 * result + duration.hashCode()
            result = 37 * result + period.hashCode()
            result = 37 * result + startsAt.hashCode()
            result = 37 * result + endsAt.hashCode()
            result = 37 * result + userCode.hashCode()
            result = 37 * result + link.hashCode()
            result = 37 * result + previewLink.hashCode()
            // This cache is written without locking. Threads that race on it compute the same
            // value, so either write gives the right answer.
            super.hashCode = result
        }
        return result
    }

    // Unlike equals and hashCode, this output leaves out unknownFields. Every known field is
    // printed, including those at their defaults.
    override fun toString(): String {
        val parts = mutableListOf<String>()
        parts += "dealId=$dealId"
        // String fields go through Wire's sanitize helper before they are joined, while Long
        // fields are printed as they are.
        parts += "dealCode=${sanitize(dealCode)}"
        parts += "description=${sanitize(description)}"
        parts += "promoCode=${sanitize(promoCode)}"
        parts += "duration=$duration"
        parts += "period=${sanitize(period)}"
        parts += "startsAt=$startsAt"
        parts += "endsAt=$endsAt"
        parts += "userCode=${sanitize(userCode)}"
        parts += "link=${sanitize(link)}"
        parts += "previewLink=${sanitize(previewLink)}"
        // The output has the form Deal{dealId=5, dealCode=AB, ...}.
        return parts.joinToString(prefix = "Deal{", separator = ", ", postfix = "}")
    }

    // A mutable counterpart to Deal whose defaults match the constructor's, so calling build() on
    // a fresh builder gives a Deal equal to Deal().
    class Builder : Message.Builder<Deal, Builder>() {
        @JvmField var dealId: Long = 0
        @JvmField var dealCode: String = ""
        @JvmField var description: String = ""
        @JvmField var promoCode: String = ""
        @JvmField var duration: Long = 0
        @JvmField var period: String = ""
        @JvmField var startsAt: Long = 0
        @JvmField var endsAt: Long = 0
        @JvmField var userCode: String = ""
        @JvmField var link: String = ""
        @JvmField var previewLink: String = ""
        /**
         * Each setter returns the same builder through apply, so calls can be chained, for example
         * Builder().dealId(5).dealCode("AB").build().
         */
        fun dealId(dealId: Long) = apply { this.dealId = dealId }
        fun dealCode(dealCode: String) = apply { this.dealCode = dealCode }
        fun description(description: String) = apply { this.description = description }
        fun promoCode(promoCode: String) = apply { this.promoCode = promoCode }
        fun duration(duration: Long) = apply { this.duration = duration }
        fun period(period: String) = apply { this.period = period }
        fun startsAt(startsAt: Long) = apply { this.startsAt = startsAt }
        fun endsAt(endsAt: Long) = apply { this.endsAt = endsAt }
        fun userCode(userCode: String) = apply { this.userCode = userCode }
        fun link(link: String) = apply { this.link = link }
        fun previewLink(previewLink: String) = apply { this.previewLink = previewLink }
        /**
         * buildUnknownFields returns the bytes gathered by addUnknownFields, and it is empty if
         * none were added. The built Deal does not share any state with the builder's fields.
         */
        override fun build() = Deal(
            dealId,
            dealCode,
            description,
            promoCode,
            duration,
            period,
            startsAt,
            endsAt,
            userCode,
            link,
            previewLink,
            buildUnknownFields()
        )
    }
}
