/*
 * A protocol buffer message, in proto3 syntax, holding one optional Identity under field tag 1,
 * plus any unrecognized fields kept as raw bytes. The constructor, Builder, copy and newBuilder
 * all pass the same two values: identity and unknownFields. ADAPTER does the wire encoding,
 * decoding and redaction, and CREATOR reuses it for Parcelable. Equality and hashing cover both
 * values, so a decoded message that carries extra tags differs from one built with the same
 * identity alone.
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

/**
 * With the OMIT_IDENTITY label, a null identity is simply absent: encode and encodedSize below
 * write nothing for tag 1.
 */
class SummaryRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.torbelix.android.reward.Identity#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val identity: Identity? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SummaryRequest, SummaryRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.identity = identity
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SummaryRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (identity != other.identity) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, and 0 means "not yet computed". A message whose hash
   * really is 0 is therefore rehashed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (identity?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null identity is left out, so an empty message prints as "SummaryRequest{}".
    if (identity != null) result += """identity=$identity"""
    return result.joinToString(prefix = "SummaryRequest{", separator = ", ", postfix = "}")
  }

  fun copy(identity: Identity? = this.identity, unknownFields: ByteString = this.unknownFields): SummaryRequest =
      SummaryRequest(identity, unknownFields)

  class Builder : Message.Builder<SummaryRequest, Builder>() {
    @JvmField
    var identity: Identity? = null

    fun identity(identity: Identity?): Builder {
      this.identity = identity
      return this
    }

    override fun build(): SummaryRequest = SummaryRequest(identity, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SummaryRequest> = object : ProtoAdapter<SummaryRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SummaryRequest::class, 
      "type.googleapis.com/mobile_rewards.SummaryRequest", 
      Syntax.PROTO_3, 
      null, 
      "mobile_rewards.proto"
    ) {
      // The size must match what encode writes: the unknown bytes plus the tag-1 entry, which
      // counts only when identity is present.
      override fun encodedSize(value: SummaryRequest): Int {
        var size = value.unknownFields.size
        if (value.identity != null) size += Identity.ADAPTER.encodedSizeWithTag(1, value.identity)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SummaryRequest) {
        if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 1, value.identity)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing unknownFields first puts them
      // after identity in the output, the same order the forward encode produces.
      override fun encode(writer: ReverseProtoWriter, value: SummaryRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 1, value.identity)
      }

      override fun decode(reader: ProtoReader): SummaryRequest {
        var identity: Identity? = null
        // forEachTag returns the bytes of every tag other than 1 as unknownFields. If tag 1
        // appears more than once, the last decoded identity wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> identity = Identity.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SummaryRequest(
          identity = identity,
          unknownFields = unknownFields
        )
      }

      // Redaction strips all unknown fields and passes the nested identity through its own
      // adapter's redact. A null identity stays null.
      override fun redact(value: SummaryRequest): SummaryRequest = value.copy(
        identity = value.identity?.let(Identity.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SummaryRequest> = AndroidMessage.newCreator(ADAPTER)
  }
}
