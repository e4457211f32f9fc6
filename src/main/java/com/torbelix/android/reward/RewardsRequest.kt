/*
 * A protobuf message for the Wire library, carrying one optional Identity at tag 1 plus any
 * unrecognised fields as raw bytes. A Builder collects the identity and unknown fields, and
 * build() turns them into an immutable instance; newBuilder() and copy() go the other way. ADAPTER
 * reads and writes the proto3 wire form, keeping unrecognised tags in unknownFields so they are
 * written out again unchanged. CREATOR lets the message be sent in an Android Parcel by way of
 * ADAPTER.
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

class RewardsRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.torbelix.android.reward.Identity#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val identity: Identity? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<RewardsRequest, RewardsRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.identity = identity
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(identity: Identity? = this.identity, unknownFields: ByteString = this.unknownFields): RewardsRequest = RewardsRequest(identity, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RewardsRequest) return false
    // Unknown fields count toward equality, so two requests with the same identity but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (identity != other.identity) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, and 0 means not yet computed, so a hash that
    // works out to 0 is recomputed on every call.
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
    // A null identity is left out, so an empty request prints as RewardsRequest{}.
    if (identity != null) result += """identity=$identity"""
    return result.joinToString(prefix = "RewardsRequest{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<RewardsRequest, Builder>() {
    @JvmField
    var identity: Identity? = null

    fun identity(identity: Identity?): Builder = apply {
      this.identity = identity
    }

    override fun build(): RewardsRequest = RewardsRequest(
      identity = identity,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RewardsRequest> = object : ProtoAdapter<RewardsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RewardsRequest::class, 
      "type.googleapis.com/mobile_rewards.RewardsRequest", 
      Syntax.PROTO_3, 
      null, 
      "mobile_rewards.proto"
    ) {
      override fun encodedSize(value: RewardsRequest): Int {
        var size = value.unknownFields.size
        // With identity null only the unknown-field bytes are counted, which matches encode
        // writing nothing for tag 1.
        if (value.identity != null) size += Identity.ADAPTER.encodedSizeWithTag(1, value.identity)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RewardsRequest) {
        if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 1, value.identity)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown fields go first here to land
      // last, giving the same byte order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: RewardsRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 1, value.identity)
      }

      override fun decode(reader: ProtoReader): RewardsRequest {
        var identity: Identity? = null
        // forEachTag collects every unhandled tag into the returned bytes; if tag 1 appears twice,
        // the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> identity = Identity.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RewardsRequest(
          identity = identity,
          unknownFields = unknownFields
        )
      }

      // The identity is redacted by its own adapter, and unknown fields are dropped because their
      // contents cannot be inspected.
      override fun redact(value: RewardsRequest): RewardsRequest = value.copy(
        identity = value.identity?.let(Identity.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<RewardsRequest> = AndroidMessage.newCreator(ADAPTER)
  }
}
