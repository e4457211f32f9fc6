/*
 * Defines a protobuf message carrying an optional identity and a promo code. Its companion adapter
 * sizes, writes, reads and redacts it in the protocol buffers wire format. The builder gives
 * mutable assembly. CREATOR reuses the same adapter to provide Parcelable support. Equality,
 * hashing and copying all include the unknown fields kept from decoding.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Both fields use proto3 identity omission, so a null identity or an empty promoCode is never
 * written and decodes back to the same defaults.
 */
class ApplyRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.torbelix.android.reward.Identity#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val identity: Identity? = null,

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "promo_code"
  )
  @JvmField
  val promoCode: String = "",

  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ApplyRequest, ApplyRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown fields are carried over so that calling build() on the returned builder yields a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.identity = identity
    builder.promoCode = promoCode
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApplyRequest) return false
    // Unknown bytes take part in equality, so two requests with the same identity and promo code
    // still differ if one kept extra fields from decoding.
    if (unknownFields != other.unknownFields) return false
    if (identity != other.identity) return false
    if (promoCode != other.promoCode) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class with zero meaning not yet computed, so a value that
    // truly hashes to zero is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (identity?.hashCode() ?: 0)
      result = result * 37 + promoCode.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (identity != null) result += """identity=$identity"""
    // The promo code is always listed, even when empty, while identity appears only when present.
    result += """promoCode=${sanitize(promoCode)}"""
    return result.joinToString(prefix = "ApplyRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    identity: Identity? = this.identity,
    promoCode: String = this.promoCode,
    unknownFields: ByteString = this.unknownFields
  ): ApplyRequest = ApplyRequest(identity, promoCode, unknownFields)

  class Builder : Message.Builder<ApplyRequest, Builder>() {
    @JvmField
    var identity: Identity? = null

    @JvmField
    var promoCode: String = ""

    fun identity(identity: Identity?): Builder {
      this.identity = identity
      return this
    }

    fun promoCode(promoCode: String): Builder {
      this.promoCode = promoCode
      return this
    }

    override fun build(): ApplyRequest = ApplyRequest(
        identity, promoCode, buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ApplyRequest> = object : ProtoAdapter<ApplyRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      ApplyRequest::class,
      "type.googleapis.com/mobile_rewards.ApplyRequest", Syntax.PROTO_3,
      null,
      "mobile_rewards.proto"
    ) {
      // This must agree byte for byte with both encode methods. For example, promoCode "AB" adds
      // one key byte, one length byte and two data bytes, four in all, while an empty code adds
      // none.
      override fun encodedSize(value: ApplyRequest): Int {
        var size = value.unknownFields.size
        if (value.identity != null) size += Identity.ADAPTER.encodedSizeWithTag(1, value.identity)
        if (value.promoCode != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.promoCode)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ApplyRequest) {
        if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 1, value.identity)
        if (value.promoCode != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.promoCode)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Unknown fields go first here, then
      // fields in descending tag order, so the output matches the order the forward encoder
      // produces.
      override fun encode(writer: ReverseProtoWriter, value: ApplyRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.promoCode != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.promoCode)
        if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 1, value.identity)
      }

      override fun decode(reader: ProtoReader): ApplyRequest {
        var identity: Identity? = null
        var promoCode: String = ""
        // forEachTag keeps the raw bytes of each unrecognised tag and returns them; a tag seen
        // twice keeps only its last decoded value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> identity = Identity.ADAPTER.decode(reader)
            2 -> promoCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApplyRequest(
            identity = identity,
            promoCode = promoCode,
            unknownFields = unknownFields
        )
      }

      // The nested identity is redacted through its own adapter and unknown bytes are dropped,
      // while promoCode is copied unchanged.
      override fun redact(value: ApplyRequest): ApplyRequest = value.copy(
          identity = value.identity?.let(Identity.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ApplyRequest> = AndroidMessage.newCreator(ADAPTER)
  }
}
