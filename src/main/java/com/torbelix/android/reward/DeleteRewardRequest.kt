/*
 * Defines the DeleteRewardRequest protobuf message for the Wire runtime. It carries one optional
 * Identity under tag 1 plus unrecognised wire bytes. Its shape matches DealsRequest, but equals
 * only accepts another DeleteRewardRequest, so the two never compare equal. ADAPTER handles
 * sizing, encoding, decoding and redaction, and CREATOR reuses it for Parcelable. Because the
 * message is immutable, Builder, newBuilder and copy are how new instances are derived.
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

class DeleteRewardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.torbelix.android.reward.Identity#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val identity: Identity? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DeleteRewardRequest, DeleteRewardRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies unknown fields too, so a message built from this Builder re-encodes bytes under tags
   * this code does not read.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.identity = identity
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeleteRewardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (identity != other.identity) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // In the base-class cache, 0 marks a hash not yet computed. The result is h * 37 + i for
    // unknown-field hash h and identity hash i, with a null identity counting as 0.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (identity?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (identity != null) result += """identity=$identity"""
    return result.joinToString(prefix = "DeleteRewardRequest{", separator = ", ", postfix = "}")
  }

  fun copy(identity: Identity? = this.identity, unknownFields: ByteString = this.unknownFields): DeleteRewardRequest =
      DeleteRewardRequest(identity, unknownFields)

  class Builder : Message.Builder<DeleteRewardRequest, Builder>() {
    @JvmField
    var identity: Identity? = null

    fun identity(identity: Identity?): Builder {
      this.identity = identity
      return this
    }

    override fun build(): DeleteRewardRequest = DeleteRewardRequest(identity, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeleteRewardRequest> = object : ProtoAdapter<DeleteRewardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeleteRewardRequest::class, 
      "type.googleapis.com/mobile_rewards.DeleteRewardRequest", 
      Syntax.PROTO_3, 
      null, 
      "mobile_rewards.proto"
    ) {
      override fun encodedSize(value: DeleteRewardRequest): Int {
        var size = value.unknownFields.size
        // A null identity adds nothing, so an instance with no identity and no unknown fields has
        // size 0 and encodes to no bytes.
        if (value.identity != null) size += Identity.ADAPTER.encodedSizeWithTag(1, value.identity)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DeleteRewardRequest) {
        if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 1, value.identity)
        writer.writeBytes(value.unknownFields)
      }

      // The steps run in reverse order because ReverseProtoWriter builds its output from the end.
      override fun encode(writer: ReverseProtoWriter, value: DeleteRewardRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 1, value.identity)
      }

      override fun decode(reader: ProtoReader): DeleteRewardRequest {
        var identity: Identity? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, only the last decoded identity is kept.
            1 -> identity = Identity.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeleteRewardRequest(
          identity = identity,
          unknownFields = unknownFields
        )
      }

      // Identity is redacted by its own adapter, and unknown bytes are cleared since their
      // contents cannot be inspected here.
      override fun redact(value: DeleteRewardRequest): DeleteRewardRequest = value.copy(
        identity = value.identity?.let(Identity.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DeleteRewardRequest> = AndroidMessage.newCreator(ADAPTER)
  }
}
