/*
 * Carries one opaque byte array across a Mojo message boundary: deserialize wraps a buffer in a
 * Message and a Decoder, decode reads the validated header and then the byte array at offset 8,
 * and encode writes the array back at the same offset.
 */
package org.chromium.viz.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class PaintFilter extends Struct {

  /**
   * Eight-byte struct header plus one eight-byte slot holding the pointer to the byte array.
   */
  private static final int STRUCT_SIZE = 16;
  private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
  private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

  public byte[] data;

  private PaintFilter(int version) {
    super(STRUCT_SIZE, version);
  }

  public PaintFilter() {
    this(0);
  }

  public static PaintFilter deserialize(ByteBuffer data) {
    return deserialize(new Message(data, new ArrayList<>()));
  }

  public static PaintFilter deserialize(Message message) {
    return decode(new Decoder(message));
  }

  public static PaintFilter decode(Decoder decoder) {
    if (decoder == null) {
      return null;
    }
    decoder.increaseStackDepth();
    PaintFilter result;
    try {
      DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
      result = new PaintFilter(mainDataHeader.elementsOrVersion);
      // Flag 1 lets the array be null, and -1 means no fixed length is required.
      result.data = decoder.readBytes(8, 1, -1);
    } finally {
      decoder.decreaseStackDepth();
    }
    return result;
  }

  @Override
  public final void encode(Encoder encoder) {
    Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    encoder0.encode(this.data, 8, 1, -1);
  }
}
