/*
 * Holds the reply to a messaging-auth call as an immutable Wire protobuf message with one string
 * field plus any unrecognised wire bytes. The companion ADAPTER does all binary encoding and
 * decoding. The Builder, copy and newBuilder all produce new instances through the primary
 * constructor. Equality and hashing cover both the token and unknownFields, so two messages that
 * differ only in unknown bytes are not equal. CREATOR makes the message Parcelable by reusing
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class MessagingAuthResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "access_token"
  )
  @JvmField
  val accessToken: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<MessagingAuthResponse, MessagingAuthResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries unknownFields over so that a message rebuilt from its Builder encodes back to the same
   * bytes.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.accessToken = accessToken
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MessagingAuthResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (accessToken != other.accessToken) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means not yet computed, so a hash that really works
    // out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For example, an unknown-fields hash of 5 and a token hash of 2 give 5*37+2 = 187.
      result = result * 37 + accessToken.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // For a token abc the output is MessagingAuthResponse{accessToken=abc}.
    result += """accessToken=${sanitize(accessToken)}"""
    return result.joinToString(prefix = "MessagingAuthResponse{", separator = ", ", postfix = "}")
  }

  fun copy(accessToken: String = this.accessToken, unknownFields: ByteString = this.unknownFields): MessagingAuthResponse =
    MessagingAuthResponse(accessToken, unknownFields)

  class Builder : Message.Builder<MessagingAuthResponse, Builder>() {
    @JvmField
    var accessToken: String = ""

    // Returns this so that setters can be chained before build().
    fun accessToken(accessToken: String): Builder {
      this.accessToken = accessToken
      return this
    }

    // buildUnknownFields gathers any bytes added through addUnknownFields, such as those that
    // newBuilder copies in.
    override fun build(): MessagingAuthResponse = MessagingAuthResponse(
      accessToken = accessToken,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MessagingAuthResponse> = object : ProtoAdapter<MessagingAuthResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      MessagingAuthResponse::class, 
      "type.googleapis.com/mobile_rewards.MessagingAuthResponse", 
      Syntax.PROTO_3, 
      null, 
      "mobile_rewards.proto"
    ) {
      override fun encodedSize(value: MessagingAuthResponse): Int {
        var size = value.unknownFields.size
        // Under proto3 identity omission an empty token adds nothing, so an empty message's size
        // is just its unknown bytes. A 3-character token adds 1 tag byte, 1 length byte and 3 data
        // bytes, which is 5.
        if (value.accessToken != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accessToken)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MessagingAuthResponse) {
        if (value.accessToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accessToken)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so writing unknown fields first places them after
      // field 1 in the output, which matches the forward encode order.
      override fun encode(writer: ReverseProtoWriter, value: MessagingAuthResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.accessToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accessToken)
      }

      override fun decode(reader: ProtoReader): MessagingAuthResponse {
        var accessToken: String = ""
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            // If tag 1 appears more than once, the last value wins, and if it is absent the token
            // keeps its empty default.
            1 -> accessToken = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Unknown tags skipped above are collected here so that they survive a decode-then-encode
        // round trip.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return MessagingAuthResponse(
          accessToken = accessToken,
          unknownFields = unknownFields
        )
      }

      // Redaction only clears unknownFields, and copy carries accessToken over unchanged.
      override fun redact(value: MessagingAuthResponse): MessagingAuthResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are written and read through ADAPTER's protobuf encoding.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<MessagingAuthResponse> = AndroidMessage.newCreator(ADAPTER)
  }
}
