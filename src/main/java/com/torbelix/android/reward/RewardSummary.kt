/*
 * Holds a proto3 message of reward totals (a duration with a period string, a min and max date,
 * and record, reward and pending counts) and converts it to and from the protobuf wire format and
 * Android Parcels. Instances are immutable; copy and the Builder produce changed instances, and
 * newBuilder seeds a Builder from an existing one. The companion ADAPTER does all encoding and
 * decoding: fields at their defaults (0 or the empty string) are skipped on write and restored as
 * defaults on read, so a default field and an absent one cannot be told apart. Tags not known here
 * are kept as unknownFields and written back on encode, so re-encoding keeps them.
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
 * Constructor defaults match what decode yields for missing tags, so decoding an empty byte stream
 * gives an instance equal to RewardSummary().
 */
class RewardSummary(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "total_duration"
    )
    @JvmField
    val totalDuration: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "total_duration_period"
    )
    @JvmField
    val totalDurationPeriod: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "min_date"
    )
    @JvmField
    val minDate: Long = 0L,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "max_date"
    )
    @JvmField
    val maxDate: Long = 0L,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "total_record"
    )
    @JvmField
    val totalRecord: Long = 0L,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "reward_count"
    )
    @JvmField
    val rewardCount: Long = 0L,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "pending_count"
    )
    @JvmField
    val pendingCount: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<RewardSummary, RewardSummary.Builder>(ADAPTER, unknownFields) {
    // Copies every field plus unknownFields into a fresh Builder, so calling build() on it with no
    // changes yields an instance equal to this one.
    override fun newBuilder(): Builder = Builder().apply {
        totalDuration = this@RewardSummary.totalDuration
        totalDurationPeriod = this@RewardSummary.totalDurationPeriod
        minDate = this@RewardSummary.minDate
        maxDate = this@RewardSummary.maxDate
        totalRecord = this@RewardSummary.totalRecord
        rewardCount = this@RewardSummary.rewardCount
        pendingCount = this@RewardSummary.pendingCount
        addUnknownFields(unknownFields)
    }

    // Keeps unknownFields unless told otherwise; redact depends on passing ByteString.EMPTY here
    // to drop them.
    fun copy(
        totalDuration: Long = this.totalDuration,
        totalDurationPeriod: String = this.totalDurationPeriod,
        minDate: Long = this.minDate,
        maxDate: Long = this.maxDate,
        totalRecord: Long = this.totalRecord,
        rewardCount: Long = this.rewardCount,
        pendingCount: Long = this.pendingCount,
        unknownFields: ByteString = this.unknownFields
    ): RewardSummary = RewardSummary(totalDuration, totalDurationPeriod, minDate, maxDate, totalRecord, rewardCount,
        pendingCount, unknownFields)

    // unknownFields take part in equality, so two messages with the same known fields but
    // different unrecognised tags are unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RewardSummary) return false
        if (unknownFields != other.unknownFields) return false
        if (totalDuration != other.totalDuration) return false
        if (totalDurationPeriod != other.totalDurationPeriod) return false
        if (minDate != other.minDate) return false
        if (maxDate != other.maxDate) return false
        if (totalRecord != other.totalRecord) return false
        if (rewardCount != other.rewardCount) return false
        if (pendingCount != other.pendingCount) return false
        return true
    }

    // Caches the hash in the inherited hashCode slot, which is safe because every field is
    // immutable; 0 means not yet computed, so a message whose hash works out to 0 is recomputed on
    // every call. Each step multiplies by 37 and adds the next field's hash, e.g. with
    // unknownFields hash h and totalDuration 5 the second step gives h * 37 + 5.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + totalDuration.hashCode()
            result = result * 37 + totalDurationPeriod.hashCode()
            result = result * 37 + minDate.hashCode()
            result = result * 37 + maxDate.hashCode()
            result = result * 37 + totalRecord.hashCode()
            result = result * 37 + rewardCount.hashCode()
            result = result * 37 + pendingCount.hashCode()
            super.hashCode = result
        }
        return result
    }

    // The string field goes through sanitize, and unknownFields are left out of the text entirely.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "totalDuration=$totalDuration"
        result += """totalDurationPeriod=${sanitize(totalDurationPeriod)}"""
        result += "minDate=$minDate"
        result += "maxDate=$maxDate"
        result += "totalRecord=$totalRecord"
        result += "rewardCount=$rewardCount"
        result += "pendingCount=$pendingCount"
        return result.joinToString(prefix = "RewardSummary{", separator = ", ", postfix = "}")
    }

    // Fields start at the same defaults as the message, so any left unset build to 0 or the empty
    // string.
    class Builder : Message.Builder<RewardSummary, Builder>() {
        @JvmField
        var totalDuration: Long = 0L

        @JvmField
        var totalDurationPeriod: String = ""

        @JvmField
        var minDate: Long = 0L

        @JvmField
        var maxDate: Long = 0L

        @JvmField
        var totalRecord: Long = 0L

        @JvmField
        var rewardCount: Long = 0L

        @JvmField
        var pendingCount: Long = 0L

        fun totalDuration(totalDuration: Long): Builder = apply { this.totalDuration = totalDuration }
        fun totalDurationPeriod(totalDurationPeriod: String): Builder = apply { this.totalDurationPeriod =
            totalDurationPeriod }
        fun minDate(minDate: Long): Builder = apply { this.minDate = minDate }
        fun maxDate(maxDate: Long): Builder = apply { this.maxDate = maxDate }
        fun totalRecord(totalRecord: Long): Builder = apply { this.totalRecord = totalRecord }
        fun rewardCount(rewardCount: Long): Builder = apply { this.rewardCount = rewardCount }
        fun pendingCount(pendingCount: Long): Builder = apply { this.pendingCount = pendingCount }
        /**
         * Attaches unknown fields gathered through addUnknownFields, such as those newBuilder
         * copies over.
         */
        override fun build(): RewardSummary = RewardSummary(totalDuration, totalDurationPeriod, minDate, maxDate,
            totalRecord, rewardCount, pendingCount, buildUnknownFields())
    }

    companion object {
        /**
         * Length-delimited encoding lets this message nest inside others; the type URL and proto
         * file name identify the message type.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<RewardSummary> = object : ProtoAdapter<RewardSummary>(
            FieldEncoding.LENGTH_DELIMITED,
            RewardSummary::class,
            "type.googleapis.com/mobile_rewards.RewardSummary",
            Syntax.PROTO_3,
            null,
            "mobile_rewards.proto"
        ) {
            // Must skip exactly the same default values as both encode methods, or the size
            // computed before writing won't match the bytes written. Example: with only
            // totalDuration = 5 set, the result is 1 tag byte plus 1 varint byte, so 2 bytes plus
            // the size of unknownFields; a negative INT64 takes 10 varint bytes.
            override fun encodedSize(value: RewardSummary): Int {
                var size = value.unknownFields.size
                if (value.totalDuration != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.totalDuration)
                if (value.totalDurationPeriod != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                    value.totalDurationPeriod)
                if (value.minDate != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.minDate)
                if (value.maxDate != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.maxDate)
                if (value.totalRecord != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.totalRecord)
                if (value.rewardCount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.rewardCount)
                if (value.pendingCount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.pendingCount)
                return size
            }

            // Writes known fields in ascending tag order and appends the raw unknown field bytes
            // after them.
            override fun encode(writer: ProtoWriter, value: RewardSummary) {
                if (value.totalDuration != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.totalDuration)
                if (value.totalDurationPeriod != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.totalDurationPeriod)
                if (value.minDate != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.minDate)
                if (value.maxDate != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.maxDate)
                if (value.totalRecord != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.totalRecord)
                if (value.rewardCount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.rewardCount)
                if (value.pendingCount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.pendingCount)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the calls run backwards,
            // unknown fields first and then tag 7 down to tag 1, giving the same byte order as the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: RewardSummary) {
                writer.writeBytes(value.unknownFields)
                if (value.pendingCount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.pendingCount)
                if (value.rewardCount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.rewardCount)
                if (value.totalRecord != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.totalRecord)
                if (value.maxDate != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.maxDate)
                if (value.minDate != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.minDate)
                if (value.totalDurationPeriod != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                    value.totalDurationPeriod)
                if (value.totalDuration != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.totalDuration)
            }

            // Each local starts at its default so tags absent from the input stay 0 or empty; a
            // tag that appears twice overwrites the earlier value, so the last occurrence wins.
            override fun decode(reader: ProtoReader): RewardSummary {
                var totalDuration: Long = 0L
                var totalDurationPeriod: String = ""
                var minDate: Long = 0L
                var maxDate: Long = 0L
                var totalRecord: Long = 0L
                var rewardCount: Long = 0L
                var pendingCount: Long = 0L
                // forEachTag loops until the message ends and returns the bytes captured by
                // readUnknownField for any tag outside 1 to 7.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> totalDuration = ProtoAdapter.INT64.decode(reader)
                        2 -> totalDurationPeriod = ProtoAdapter.STRING.decode(reader)
                        3 -> minDate = ProtoAdapter.INT64.decode(reader)
                        4 -> maxDate = ProtoAdapter.INT64.decode(reader)
                        5 -> totalRecord = ProtoAdapter.INT64.decode(reader)
                        6 -> rewardCount = ProtoAdapter.INT64.decode(reader)
                        7 -> pendingCount = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RewardSummary(totalDuration, totalDurationPeriod, minDate, maxDate, totalRecord, rewardCount,
                    pendingCount, unknownFields)
            }

            // Only strips unknown fields; every known field, totalDurationPeriod included, passes
            // through unchanged.
            override fun redact(value: RewardSummary): RewardSummary = value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * Parcels by way of ADAPTER, so a parceled instance carries its unknown fields along with
         * the known ones.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RewardSummary> = AndroidMessage.newCreator(ADAPTER)
    }
}
