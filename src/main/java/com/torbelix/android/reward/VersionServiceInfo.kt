/*
 * Holds three build-information strings (version, commit hash and build time) and serializes them
 * with Wire under proto3 rules. Each field defaults to an empty string. The adapter skips empty
 * fields when sizing and encoding, and decoding leaves an absent field empty, so empty and missing
 * cannot be told apart. Builder, newBuilder and copy carry unknownFields along, so unrecognised
 * tags survive a round trip. CREATOR parcels instances through ADAPTER.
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
 * jsonName gives the snake_case keys used in the JSON form of the two-word fields.
 */
class VersionServiceInfo(
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    @JvmField
    val version: String = "",
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "commit_hash")
    @JvmField
    val commitHash: String = "",
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "built_at")
    @JvmField
    val builtAt: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VersionServiceInfo, VersionServiceInfo.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().also {
        // Copying the three strings and the unknown bytes makes build() on the returned builder
        // yield an equal message.
        it.version = version; it.commitHash = commitHash; it.builtAt = builtAt; it.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VersionServiceInfo) return false
        // Two messages decoded from bytes that differ only in unrecognised tags compare unequal
        // here.
        if (unknownFields != other.unknownFields) return false
        if (version != other.version) return false
        if (commitHash != other.commitHash) return false
        if (builtAt != other.builtAt) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in Message's hashCode field; 0 means not yet computed.
        var result = super.hashCode
        // With unknown-bytes hash u and string hashes v, c and b, the result is
        // ((u*37+v)*37+c)*37+b in wrapping Int arithmetic. For example, u=0, v=1, c=2 and b=3 give
        // 1446.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + version.hashCode()
            result = result * 37 + commitHash.hashCode()
            result = result * 37 + builtAt.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Every field is printed even when empty, after passing through Wire's sanitize.
        result += "version=${sanitize(version)}"
        result += "commitHash=${sanitize(commitHash)}"
        result += "builtAt=${sanitize(builtAt)}"
        return result.joinToString(prefix = "VersionServiceInfo{", separator = ", ", postfix = "}")
    }

    fun copy(
        version: String = this.version,
        commitHash: String = this.commitHash,
        builtAt: String = this.builtAt,
        unknownFields: ByteString = this.unknownFields,
    ): VersionServiceInfo = VersionServiceInfo(version, commitHash, builtAt, unknownFields)

    class Builder : Message.Builder<VersionServiceInfo, Builder>() {
        @JvmField var version: String = ""
        @JvmField var commitHash: String = ""
        @JvmField var builtAt: String = ""
        fun version(version: String) = apply { this.version = version }
        fun commitHash(commitHash: String) = apply { this.commitHash = commitHash }
        fun builtAt(builtAt: String) = apply { this.builtAt = builtAt }
        override fun build() = VersionServiceInfo(version, commitHash, builtAt, buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<VersionServiceInfo> = object : ProtoAdapter<VersionServiceInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            VersionServiceInfo::class,
            "type.googleapis.com/mobile_rewards.VersionServiceInfo",
            Syntax.PROTO_3,
            null,
            "mobile_rewards.proto",
        ) {
            // Each non-empty string costs a one-byte key, a varint length and its UTF-8 bytes. For
            // example, version "1.2" adds 1 + 1 + 3 = 5 bytes, and an empty field adds nothing.
            override fun encodedSize(value: VersionServiceInfo): Int {
                var size = value.unknownFields.size
                if (value.version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.version)
                if (value.commitHash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.commitHash)
                if (value.builtAt != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.builtAt)
                return size
            }
            override fun encode(writer: ProtoWriter, value: VersionServiceInfo) {
                if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version)
                if (value.commitHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.commitHash)
                if (value.builtAt != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.builtAt)
                writer.writeBytes(value.unknownFields)
            }
            // Writing in reverse mirrors the forward encode, so the output still lists tags 1, 2,
            // 3 followed by the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: VersionServiceInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.builtAt != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.builtAt)
                if (value.commitHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.commitHash)
                if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version)
            }
            override fun decode(reader: ProtoReader): VersionServiceInfo {
                // Starting at the proto3 defaults means a tag missing from the input leaves its
                // field empty.
                var v = ""; var ch = ""; var b = ""
                // A repeated tag keeps only its last value. Unrecognised tags are gathered into
                // the returned unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> v = ProtoAdapter.STRING.decode(reader)
                        2 -> ch = ProtoAdapter.STRING.decode(reader)
                        3 -> b = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return VersionServiceInfo(v, ch, b, unknownFields)
            }
            // Known strings come back unchanged, and only the unknown bytes are cleared.
            override fun redact(value: VersionServiceInfo): VersionServiceInfo = value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * Parceling goes through ADAPTER, so empty strings are dropped when written and come back
         * as empty defaults when read.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VersionServiceInfo> = AndroidMessage.newCreator(ADAPTER)
    }
}
