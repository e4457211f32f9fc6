/*
 * Holds two string fields of a proto3 message, a device identifier and an access token, as an
 * immutable value that the Wire runtime can encode, decode and carry through an Android Parcel.
 * Values enter through the Builder, copy or the companion adapter's decode, and leave through the
 * adapter's two encode methods. The adapter also computes the encoded size and produces redacted
 * copies. Unknown tags read during decoding are kept, written back on encode, and counted in
 * equality and hashing.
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
import kotlin.jvm.JvmField

/**
 * Each field defaults to the empty string, and OMIT_IDENTITY means an empty value is left off the
 * wire. A decoded message with an absent tag therefore compares equal to one built with "".
 */
class Identity(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "device_id"
    )
    @JvmField
    val deviceId: String = "",
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "access_token"
    )
    @JvmField
    val accessToken: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Identity, Identity.Builder>(ADAPTER, unknownFields) {

    /**
     * Seeds a fresh Builder with the current values and unknown fields, so calling build() on it
     * without changes yields an equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.deviceId = deviceId
        builder.accessToken = accessToken
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Unknown fields take part in equality, so two messages with the same known values but
        // different preserved bytes are unequal.
        return other is Identity &&
            unknownFields == other.unknownFields &&
            deviceId == other.deviceId &&
            accessToken == other.accessToken
    }

    override fun hashCode(): Int {
        // The result is cached in the base class; 0 means not computed yet.
        var result = super.hashCode
        // A hash that really computes to 0 is never cached and is recomputed on each call, but the
        // returned value is the same.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + deviceId.hashCode()
            result = result * 37 + accessToken.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """deviceId=${sanitize(deviceId)}"""
        result += """accessToken=${sanitize(accessToken)}"""
        return result.joinToString(prefix = "Identity{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a new instance; any argument left out keeps this message's value, including its
     * unknown fields.
     */
    fun copy(
        deviceId: String = this.deviceId,
        accessToken: String = this.accessToken,
        unknownFields: ByteString = this.unknownFields
    ) = Identity(deviceId, accessToken, unknownFields)

    /**
     * Mutable counterpart whose setters return the same builder for chaining. build() takes a
     * snapshot of the current fields plus the unknown fields added so far.
     */
    class Builder : Message.Builder<Identity, Builder>() {
        @JvmField
        var deviceId: String = ""

        @JvmField
        var accessToken: String = ""

        fun deviceId(deviceId: String): Builder {
            this.deviceId = deviceId
            return this
        }

        fun accessToken(accessToken: String): Builder {
            this.accessToken = accessToken
            return this
        }

        override fun build(): Identity = Identity(
            deviceId = deviceId,
            accessToken = accessToken,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Identity> = object : ProtoAdapter<Identity>(
            FieldEncoding.LENGTH_DELIMITED,
            Identity::class,
            "type.googleapis.com/mobile_rewards.Identity",
            Syntax.PROTO_3,
            null,
            "mobile_rewards.proto"
        ) {
            // Must agree byte for byte with both encode methods. For a deviceId of "abc", the tag
            // 1 key takes one byte, the length one byte and the text 3 bytes, giving 5; an empty
            // deviceId adds 0.
            override fun encodedSize(value: Identity): Int {
                var size = value.unknownFields.size
                if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId)
                if (value.accessToken != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.accessToken)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Identity) {
                if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
                if (value.accessToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.accessToken)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields go in opposite order.
            // Unknown fields written first here end up last, matching the forward encode output.
            override fun encode(writer: ReverseProtoWriter, value: Identity) {
                writer.writeBytes(value.unknownFields)
                if (value.accessToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.accessToken)
                if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
            }

            override fun decode(reader: ProtoReader): Identity {
                var deviceId: String = ""
                var accessToken: String = ""
                // forEachTag reads until the message ends and returns the bytes gathered by
                // readUnknownField. If a tag appears more than once, the last value read wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> deviceId = ProtoAdapter.STRING.decode(reader)
                        2 -> accessToken = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Identity(
                    deviceId = deviceId,
                    accessToken = accessToken,
                    unknownFields = unknownFields
                )
            }

            // Drops preserved unknown fields from the copy; MessagingAuthRequest's redact calls
            // this for its nested message.
            override fun redact(value: Identity): Identity = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Lets the message cross a Parcel by writing and reading its adapter-encoded bytes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Identity> = AndroidMessage.newCreator(ADAPTER)
    }
}
