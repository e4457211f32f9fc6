/*
 * Defines the DealsResponse protobuf message for the Wire runtime: an optional Status under tag 1,
 * a repeated list of Deal under tag 2, and any unrecognised wire bytes. The companion ADAPTER
 * sizes, encodes, decodes and redacts it, and CREATOR reuses that adapter for Parcelable
 * transport. The deals list is copied into an immutable list on construction. Later changes to a
 * caller's or Builder's list therefore do not reach a built message.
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

class DealsResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.torbelix.android.reward.Status#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val status: Status? = null,
  deals: List<Deal> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DealsResponse, DealsResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Each element is its own tag 2 record on the wire, so an empty list writes nothing.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.torbelix.android.reward.Deal#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  val deals: List<Deal> = immutableCopyOf("deals", deals)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.deals = deals
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DealsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (deals != other.deals) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      // Hashes are folded in field order. For hashes h, s and d the result is (h * 37 + s) * 37 +
      // d, with s as 0 for a null status. It is cached in the base class, where 0 means not yet
      // computed.
      result = result * 37 + deals.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=$status"""
    // An empty deals list is left out, so a message with neither field prints as DealsResponse{}.
    if (deals.isNotEmpty()) result += """deals=$deals"""
    return result.joinToString(prefix = "DealsResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    status: Status? = this.status,
    deals: List<Deal> = this.deals,
    unknownFields: ByteString = this.unknownFields
  ): DealsResponse = DealsResponse(status, deals, unknownFields)

  class Builder : Message.Builder<DealsResponse, Builder>() {
    @JvmField
    var status: Status? = null

    @JvmField
    var deals: List<Deal> = emptyList()

    fun status(status: Status?): Builder {
      this.status = status
      return this
    }

    fun deals(deals: List<Deal>): Builder {
      // Rejects a list with a null element before storing it. The list is stored as given and
      // copied only when build runs.
      checkElementsNotNull(deals)
      this.deals = deals
      return this
    }

    override fun build(): DealsResponse = DealsResponse(status, deals, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DealsResponse> = object : ProtoAdapter<DealsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DealsResponse::class, 
      "type.googleapis.com/mobile_rewards.DealsResponse", 
      Syntax.PROTO_3, 
      null, 
      "mobile_rewards.proto"
    ) {
      override fun encodedSize(value: DealsResponse): Int {
        var size = value.unknownFields.size
        if (value.status != null) size += Status.ADAPTER.encodedSizeWithTag(1, value.status)
        size += Deal.ADAPTER.asRepeated().encodedSizeWithTag(2, value.deals)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DealsResponse) {
        if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 1, value.status)
        Deal.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.deals)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front for ReverseProtoWriter, so the output still reads tag 1, then the
      // tag 2 records, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: DealsResponse) {
        writer.writeBytes(value.unknownFields)
        Deal.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.deals)
        if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): DealsResponse {
        var status: Status? = null
        val deals = mutableListOf<Deal>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = Status.ADAPTER.decode(reader)
            // Each tag 2 record adds one Deal, keeping wire order. A repeated tag 1 replaces the
            // earlier status.
            2 -> deals.add(Deal.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DealsResponse(
          status = status,
          deals = deals,
          unknownFields = unknownFields
        )
      }

      // Status and each deal are redacted through their own adapters. Unknown bytes are dropped
      // because nothing is known about what they hold.
      override fun redact(value: DealsResponse): DealsResponse = value.copy(
        status = value.status?.let(Status.ADAPTER::redact),
        deals = value.deals.redactElements(Deal.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DealsResponse> = AndroidMessage.newCreator(ADAPTER)
  }
}
