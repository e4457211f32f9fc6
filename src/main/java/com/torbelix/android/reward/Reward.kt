/*
 * Reward is a proto3 message (mobile_rewards.Reward) built on the Square Wire library: an
 * immutable value class with eleven scalar fields, a mutable Builder, and a ProtoAdapter that
 * converts between the class and protobuf bytes. Decoding reads tags into local defaults and then
 * calls the constructor, while encoding skips every field still at its default of 0 or the empty
 * string. Bytes for tags the class does not know are kept as unknownFields and written back out,
 * so a decode and re-encode keeps them. newBuilder and build pass these bytes along, and
 * Parcelable support encodes through the same ADAPTER.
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
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Each field's tag in its WireField annotation decides its wire number, not its place in the
 * constructor: id comes first but uses tag 11, and dealId through endsAt use tags 1 to 10.
 * OMIT_IDENTITY means a field equal to its default (0L or "") is never written, so a field set to
 * its default and a field absent from the input decode to the same value.
 */
class Reward(
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = OMIT_IDENTITY,
    )
    @JvmField
    val id: Long = 0L,
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = OMIT_IDENTITY,
        jsonName = "deal_id",
    )
    @JvmField
    val dealId: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = OMIT_IDENTITY,
        jsonName = "user_id",
    )
    @JvmField
    val userId: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = OMIT_IDENTITY,
    )
    @JvmField
    val description: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = OMIT_IDENTITY,
    )
    @JvmField
    val duration: Long = 0L,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = OMIT_IDENTITY,
    )
    @JvmField
    val period: String = "",
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = OMIT_IDENTITY,
    )
    @JvmField
    val status: String = "",
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = OMIT_IDENTITY,
    )
    @JvmField
    val role: String = "",
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = OMIT_IDENTITY,
        jsonName = "created_at",
    )
    @JvmField
    val createdAt: Long = 0L,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = OMIT_IDENTITY,
        jsonName = "starts_at",
    )
    @JvmField
    val startsAt: Long = 0L,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = OMIT_IDENTITY,
        jsonName = "ends_at",
    )
    @JvmField
    val endsAt: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Reward, Reward.Builder>(ADAPTER, unknownFields) {
    // Copies every field and the unknown-field bytes into a fresh Builder, so calling build() on
    // it without changes yields a Reward that equals this one.
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.id = id
        builder.dealId = dealId
        builder.userId = userId
        builder.description = description
        builder.duration = duration
        builder.period = period
        builder.status = status
        builder.role = role
        builder.createdAt = createdAt
        builder.startsAt = startsAt
        builder.endsAt = endsAt
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // Builds a new Reward in which any argument left out keeps this instance's value, including
    // unknownFields; redact relies on this to change only the unknown bytes.
    fun copy(
        id: Long = this.id,
        dealId: Long = this.dealId,
        userId: Long = this.userId,
        description: String = this.description,
        duration: Long = this.duration,
        period: String = this.period,
        status: String = this.status,
        role: String = this.role,
        createdAt: Long = this.createdAt,
        startsAt: Long = this.startsAt,
        endsAt: Long = this.endsAt,
        unknownFields: ByteString = this.unknownFields,
    ): Reward =
        Reward(id, dealId, userId, description, duration, period, status, role, createdAt, startsAt, endsAt, unknownFields)

    // Unknown-field bytes take part in equality, so two Rewards with identical declared fields
    // still differ if one carries extra bytes decoded from unrecognized tags.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Reward) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (dealId != other.dealId) return false
        if (userId != other.userId) return false
        if (description != other.description) return false
        if (duration != other.duration) return false
        if (period != other.period) return false
        if (status != other.status) return false
        if (role != other.role) return false
        if (createdAt != other.createdAt) return false
        if (startsAt != other.startsAt) return false
        if (endsAt != other.endsAt) return false
        return true
    }

    override fun hashCode(): Int {
        // The base class field super.hashCode caches the result, with 0 meaning not yet computed.
        // A hash that works out to exactly 0 is therefore recomputed on every call, which gives
        // the same value each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash, in
            // declaration order, letting Int overflow wrap.
            result = result * 37 + id.hashCode()
            result = result * 37 + dealId.hashCode()
            result = result * 37 + userId.hashCode()
            result = result * 37 + description.hashCode()
            result = result * 37 + duration.hashCode()
            result = result * 37 + period.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + role.hashCode()
            result = result * 37 + createdAt.hashCode()
            result = result * 37 + startsAt.hashCode()
            result = result * 37 + endsAt.hashCode()
            super.hashCode = result
        }
        return result
    }

    // String fields pass through sanitize; numbers are printed as they are.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=$id"""
        result += """dealId=$dealId"""
        result += """userId=$userId"""
        result += """description=${sanitize(description)}"""
        result += """duration=$duration"""
        result += """period=${sanitize(period)}"""
        result += """status=${sanitize(status)}"""
        result += """role=${sanitize(role)}"""
        result += """createdAt=$createdAt"""
        result += """startsAt=$startsAt"""
        result += """endsAt=$endsAt"""
        // With all defaults this gives "Reward{id=0, dealId=0, userId=0, description=..., ...}",
        // where the string fields show whatever sanitize returns.
        return result.joinToString(prefix = "Reward{", separator = ", ", postfix = "}")
    }

    // Mutable counterpart of Reward whose defaults match the constructor's; fields can be set
    // directly or through the chaining setters, which return this Builder.
    class Builder : Message.Builder<Reward, Builder>() {
        @JvmField
        var id: Long = 0L

        @JvmField
        var dealId: Long = 0L

        @JvmField
        var userId: Long = 0L

        @JvmField
        var description: String = ""

        @JvmField
        var duration: Long = 0L

        @JvmField
        var period: String = ""

        @JvmField
        var status: String = ""

        @JvmField
        var role: String = ""

        @JvmField
        var createdAt: Long = 0L

        @JvmField
        var startsAt: Long = 0L

        @JvmField
        var endsAt: Long = 0L

        fun id(id: Long) = apply { this.id = id }

        fun dealId(dealId: Long) = apply { this.dealId = dealId }

        fun userId(userId: Long) = apply { this.userId = userId }

        fun description(description: String) = apply { this.description = description }

        fun duration(duration: Long) = apply { this.duration = duration }

        fun period(period: String) = apply { this.period = period }

        fun status(status: String) = apply { this.status = status }

        fun role(role: String) = apply { this.role = role }

        fun createdAt(createdAt: Long) = apply { this.createdAt = createdAt }

        fun startsAt(startsAt: Long) = apply { this.startsAt = startsAt }

        fun endsAt(endsAt: Long) = apply { this.endsAt = endsAt }

        /**
         * buildUnknownFields gathers any bytes added through addUnknownFields, such as those
         * copied in by newBuilder, so they survive into the new Reward.
         */
        override fun build(): Reward = Reward(
            id = id,
            dealId = dealId,
            userId = userId,
            description = description,
            duration = duration,
            period = period,
            status = status,
            role = role,
            createdAt = createdAt,
            startsAt = startsAt,
            endsAt = endsAt,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        /**
         * Holds the single adapter for this type, used by encoding, decoding, redaction and the
         * Parcelable CREATOR; LENGTH_DELIMITED is how a Reward is framed when it is nested in
         * another message.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Reward> = object : ProtoAdapter<Reward>(
            FieldEncoding.LENGTH_DELIMITED,
            Reward::class,
            "type.googleapis.com/mobile_rewards.Reward",
            Syntax.PROTO_3,
            null,
            "mobile_rewards.proto"
        ) {
            // Must agree byte for byte with both encode methods, so it applies the same
            // default-skipping tests; a Reward with all defaults and no unknown fields has size 0.
            override fun encodedSize(value: Reward): Int {
                var size = value.unknownFields.size
                if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.id)
                if (value.dealId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.dealId)
                if (value.userId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.userId)
                if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
                if (value.duration != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.duration)
                if (value.period != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.period)
                if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.status)
                if (value.role != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.role)
                if (value.createdAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.createdAt)
                if (value.startsAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(9, value.startsAt)
                if (value.endsAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.endsAt)
                return size
            }

            // Writes fields in declaration order, which puts tag 11 (id) before tags 1 to 10, then
            // appends the unknown-field bytes last.
            override fun encode(writer: ProtoWriter, value: Reward) {
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.id)
                if (value.dealId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.dealId)
                if (value.userId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.userId)
                if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description)
                if (value.duration != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.duration)
                if (value.period != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.period)
                if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.status)
                if (value.role != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.role)
                if (value.createdAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.createdAt)
                if (value.startsAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.startsAt)
                if (value.endsAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.endsAt)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its output from the end toward the front, so this method
            // runs the forward encode in reverse: unknown bytes first and id last. The finished
            // bytes come out in the same order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: Reward) {
                writer.writeBytes(value.unknownFields)
                if (value.endsAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.endsAt)
                if (value.startsAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.startsAt)
                if (value.createdAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.createdAt)
                if (value.role != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.role)
                if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.status)
                if (value.period != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.period)
                if (value.duration != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.duration)
                if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description)
                if (value.userId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.userId)
                if (value.dealId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.dealId)
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.id)
            }

            // Each local starts at its proto3 default, so a tag absent from the input leaves that
            // field at 0 or "". If a tag appears more than once, each decode overwrites the local
            // and the last value wins.
            override fun decode(reader: ProtoReader): Reward {
                var id = 0L
                var dealId = 0L
                var userId = 0L
                var description = ""
                var duration = 0L
                var period = ""
                var status = ""
                var role = ""
                var createdAt = 0L
                var startsAt = 0L
                var endsAt = 0L
                // forEachTag calls the block once per field tag and returns, as a ByteString, the
                // bytes that readUnknownField kept for tags not listed in the when.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Tag 11 maps to id here, matching its annotation and the encoders rather
                        // than the constructor's order.
                        11 -> id = ProtoAdapter.INT64.decode(reader)
                        1 -> dealId = ProtoAdapter.INT64.decode(reader)
                        2 -> userId = ProtoAdapter.INT64.decode(reader)
                        3 -> description = ProtoAdapter.STRING.decode(reader)
                        4 -> duration = ProtoAdapter.INT64.decode(reader)
                        5 -> period = ProtoAdapter.STRING.decode(reader)
                        6 -> status = ProtoAdapter.STRING.decode(reader)
                        7 -> role = ProtoAdapter.STRING.decode(reader)
                        8 -> createdAt = ProtoAdapter.INT64.decode(reader)
                        9 -> startsAt = ProtoAdapter.INT64.decode(reader)
                        10 -> endsAt = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Reward(
                    id = id,
                    dealId = dealId,
                    userId = userId,
                    description = description,
                    duration = duration,
                    period = period,
                    status = status,
                    role = role,
                    createdAt = createdAt,
                    startsAt = startsAt,
                    endsAt = endsAt,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown-field bytes are dropped; every declared field is kept as it is,
            // because none is marked as redacted.
            override fun redact(value: Reward): Reward = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Lets a Reward pass through an Android Parcel by encoding it with ADAPTER and decoding it
         * on the other side.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Reward> = AndroidMessage.newCreator(ADAPTER)
    }
}
