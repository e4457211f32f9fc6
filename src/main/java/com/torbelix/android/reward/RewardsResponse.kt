/*
 * A protobuf message for the Wire library, holding an optional Status at tag 1 and a repeated list
 * of Reward at tag 2, plus any unrecognised fields as raw bytes. The list is copied into an
 * immutable list when the message is built. The Builder gathers status and rewards, rejecting null
 * elements, and build() creates the message. ADAPTER encodes, decodes, sizes and redacts the
 * message in proto3 form, and CREATOR parcels it through that adapter.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class RewardsResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.torbelix.android.reward.Status#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val status: Status? = null,
  rewards: List<Reward> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<RewardsResponse, RewardsResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Declared in the body so the constructor argument can pass through immutableCopyOf; later
   * changes to the caller's list do not reach the message.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.torbelix.android.reward.Reward#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  val rewards: List<Reward> = immutableCopyOf("rewards", rewards)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    // The builder gets the message's immutable list; rewards(...) replaces it rather than changing
    // it in place.
    builder.rewards = rewards
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(
    status: Status? = this.status,
    rewards: List<Reward> = this.rewards,
    unknownFields: ByteString = this.unknownFields
  ): RewardsResponse = RewardsResponse(status, rewards, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RewardsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    // List equality depends on order, so the same rewards in another order make the responses
    // unequal.
    if (rewards != other.rewards) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      // The hash folds fields in the order unknown, status, rewards as (u*37 + s)*37 + r, with a
      // null status counted as 0.
      result = result * 37 + rewards.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=$status"""
    // An empty list is left out, as is a null status, so a default response prints as
    // RewardsResponse{}.
    if (rewards.isNotEmpty()) result += """rewards=$rewards"""
    return result.joinToString(prefix = "RewardsResponse{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<RewardsResponse, Builder>() {
    @JvmField
    var status: Status? = null

    @JvmField
    var rewards: List<Reward> = emptyList()

    fun status(status: Status?): Builder = apply {
      this.status = status
    }

    fun rewards(rewards: List<Reward>): Builder = apply {
      // A list with any null element is rejected here, before it can reach build().
      checkElementsNotNull(rewards)
      this.rewards = rewards
    }

    override fun build(): RewardsResponse = RewardsResponse(
      status = status,
      rewards = rewards,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RewardsResponse> = object : ProtoAdapter<RewardsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RewardsResponse::class, 
      "type.googleapis.com/mobile_rewards.RewardsResponse", 
      Syntax.PROTO_3, 
      null, 
      "mobile_rewards.proto"
    ) {
      override fun encodedSize(value: RewardsResponse): Int {
        var size = value.unknownFields.size
        if (value.status != null) size += Status.ADAPTER.encodedSizeWithTag(1, value.status)
        // Each reward is written as its own tag-2 record, so an empty list adds 0 bytes.
        size += Reward.ADAPTER.asRepeated().encodedSizeWithTag(2, value.rewards)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RewardsResponse) {
        if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 1, value.status)
        Reward.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.rewards)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RewardsResponse) {
        writer.writeBytes(value.unknownFields)
        // Written in reverse (unknown, rewards, status) because the reverse writer prepends, so
        // the final bytes read status, rewards, unknown, the same as the forward encoder.
        Reward.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.rewards)
        if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): RewardsResponse {
        var status: Status? = null
        val rewards = mutableListOf<Reward>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = Status.ADAPTER.decode(reader)
            // Each tag-2 record appends one Reward, keeping wire order; a repeated tag 1 keeps
            // only the last status.
            2 -> rewards.add(Reward.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return RewardsResponse(
          status = status,
          rewards = rewards,
          unknownFields = unknownFields
        )
      }

      // Status and every reward are redacted by their own adapters, and unknown fields are
      // dropped.
      override fun redact(value: RewardsResponse): RewardsResponse = value.copy(
        status = value.status?.let(Status.ADAPTER::redact),
        rewards = value.rewards.redactElements(Reward.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Writes to and reads from a Parcel through ADAPTER's encoded bytes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<RewardsResponse> = AndroidMessage.newCreator(ADAPTER)
  }
}
