/*
 * Models the reply to an apply request as a protobuf message holding an optional status and an
 * optional reward, each a nested message with its own adapter. The companion adapter sizes,
 * writes, reads and redacts the whole message, handing each nested field to Status.ADAPTER or
 * Reward.ADAPTER. CREATOR builds Parcelable support on that same encoding. The builder and copy()
 * both carry decoded unknown fields along so they survive a round trip.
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
 * A null field is absent on the wire and an absent field decodes to null, so callers must handle a
 * response with no status, no reward, or neither.
 */
class ApplyResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.torbelix.android.reward.Status${'#'}ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val status: Status? = null,

  @field:WireField(
    tag = 2,
    adapter = "com.torbelix.android.reward.Reward${'#'}ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val reward: Reward? = null,

  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ApplyResponse, ApplyResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts as an exact copy, including unknown bytes, so changing one field and
   * rebuilding leaves everything else intact.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.reward = reward
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApplyResponse) return false
    // Unknown bytes are compared first, so responses that decoded different extra fields are
    // unequal even when status and reward match.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (reward != other.reward) return false
    return true
  }

  /**
   * With both fields null, each step multiplies by 37 and adds zero, so the result is the
   * unknown-field hash times 1369. That value is cached in the base class unless it comes out as
   * zero.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (reward?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=$status"""
    if (reward != null) result += """reward=$reward"""
    // A response with neither field set prints as ApplyResponse{}.
    return result.joinToString(prefix = "ApplyResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    status: Status? = this.status,
    reward: Reward? = this.reward,
    unknownFields: ByteString = this.unknownFields
  ): ApplyResponse = ApplyResponse(status, reward, unknownFields)

  class Builder : Message.Builder<ApplyResponse, Builder>() {
    @JvmField
    var status: Status? = null

    @JvmField
    var reward: Reward? = null

    fun status(status: Status?): Builder {
      this.status = status
      return this
    }

    fun reward(reward: Reward?): Builder {
      this.reward = reward
      return this
    }

    override fun build(): ApplyResponse = ApplyResponse(
        status, reward, buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ApplyResponse> = object : ProtoAdapter<ApplyResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ApplyResponse::class,
      "type.googleapis.com/mobile_rewards.ApplyResponse", Syntax.PROTO_3,
      null,
      "mobile_rewards.proto"
    ) {
      // The total is the unknown bytes plus each present nested message with its tag and length
      // prefix. It must match what encode writes, since the enclosing writer uses this size for
      // the length prefix.
      override fun encodedSize(value: ApplyResponse): Int {
        var size = value.unknownFields.size
        if (value.status != null) size += Status.ADAPTER.encodedSizeWithTag(1, value.status)
        if (value.reward != null) size += Reward.ADAPTER.encodedSizeWithTag(2, value.reward)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ApplyResponse) {
        if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 1, value.status)
        if (value.reward != null) Reward.ADAPTER.encodeWithTag(writer, 2, value.reward)
        writer.writeBytes(value.unknownFields)
      }

      // Writing back to front means unknown fields, then reward, then status, so the finished
      // bytes read status, reward, unknown fields like the forward encoder's output.
      override fun encode(writer: ReverseProtoWriter, value: ApplyResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.reward != null) Reward.ADAPTER.encodeWithTag(writer, 2, value.reward)
        if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): ApplyResponse {
        var status: Status? = null
        var reward: Reward? = null
        // Each nested message is decoded by its own adapter. If a tag repeats, the later value
        // replaces the earlier one rather than merging.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = Status.ADAPTER.decode(reader)
            2 -> reward = Reward.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApplyResponse(
            status = status,
            reward = reward,
            unknownFields = unknownFields
        )
      }

      // Both nested messages are redacted through their adapters when present, and unknown bytes
      // are cleared so they cannot leak through.
      override fun redact(value: ApplyResponse): ApplyResponse = value.copy(
          status = value.status?.let(Status.ADAPTER::redact),
          reward = value.reward?.let(Reward.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel writes and reads go through ADAPTER, so the parcel format is the same wire encoding.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ApplyResponse> = AndroidMessage.newCreator(ADAPTER)
  }
}
