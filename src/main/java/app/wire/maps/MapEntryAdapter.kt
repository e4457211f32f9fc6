package app.wire.maps

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter

/**
 * An adapter that encodes a map entry as though it is a message with a key and a
 * value. Decoding and redacting are not supported.
 */
class MapEntryAdapter<K, V>(
  val keyAdapter: ProtoAdapter<K>,
  val valueAdapter: ProtoAdapter<V>
) : ProtoAdapter<Map.Entry<K, V>>(
    FieldEncoding.LENGTH_DELIMITED,
    Map.Entry::class,
    null,
    valueAdapter.syntax
) {
  /**
   * Map entries are only written here, so decoding fails.
   */
  override fun decode(reader: ProtoReader): Map.Entry<K, V> {
    throw UnsupportedOperationException()
  }

  /**
   * The key takes field 1 and the value field 2, the same numbers counted in encodedSize.
   */
  override fun encode(writer: ProtoWriter, value: Map.Entry<K, V>) {
    keyAdapter.encodeWithTag(writer, 1, value.key)
    valueAdapter.encodeWithTag(writer, 2, value.value)
  }

  /**
   * Must match the bytes either encode writes, since the length prefix is taken from it.
   */
  override fun encodedSize(value: Map.Entry<K, V>): Int {
    return keyAdapter.encodedSizeWithTag(1, value.key) +
        valueAdapter.encodedSizeWithTag(2, value.value)
  }

  override fun redact(value: Map.Entry<K, V>): Map.Entry<K, V> {
    throw UnsupportedOperationException()
  }

  override fun encode(writer: ReverseProtoWriter, value: Map.Entry<K, V>) {
    // This writer fills from the end, so the value goes first to leave the key ahead of it in the
    // output.
    valueAdapter.encodeWithTag(writer, 2, value.value)
    keyAdapter.encodeWithTag(writer, 1, value.key)
  }
}
