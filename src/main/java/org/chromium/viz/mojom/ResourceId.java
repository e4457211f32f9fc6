/*
 * Wraps one 32-bit int in a Mojo struct: decode validates the header against the single known
 * version and reads the int at offset 8, and encode writes the int at the same offset.
 */
package org.chromium.viz.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class ResourceId extends Struct {

  /**
   * Eight-byte header plus the int, padded to an eight-byte slot.
   */
  private static final int STRUCT_SIZE = 16;
  private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
  private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

  public int value;

  private ResourceId(int version) {
    super(STRUCT_SIZE, version);
  }

  public ResourceId() {
    this(0);
  }

  /**
   * Builds a Message with an empty handle list, so only plain bytes are decoded.
   */
  public static ResourceId deserialize(ByteBuffer data) {
    return deserialize(new Message(data, new ArrayList<>()));
  }

  public static ResourceId deserialize(Message message) {
    return decode(new Decoder(message));
  }

  public static ResourceId decode(Decoder decoder) {
    // A null decoder gives a null result instead of an exception.
    if (decoder == null) {
      return null;
    }
    decoder.increaseStackDepth();
    ResourceId result;
    try {
      DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
      result = new ResourceId(mainDataHeader.elementsOrVersion);
      result.value = decoder.readInt(8);
    } finally {
      decoder.decreaseStackDepth();
    }
    return result;
  }

  @Override
  public final void encode(Encoder encoder) {
    Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    encoder0.encode(this.value, 8);
  }
}
