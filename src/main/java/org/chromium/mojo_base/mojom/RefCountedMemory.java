package org.chromium.mojo_base.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/** Struct wrapping a {@link BigBuffer}. */
public final class RefCountedMemory extends Struct {

  /**
   * 8-byte data header plus 16 bytes reserved for the data field starting at offset 8.
   */
  private static final int STRUCT_SIZE = 24;
  private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
  private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

  public BigBuffer data;

  private RefCountedMemory(int version) {
    super(STRUCT_SIZE, version);
  }

  /** Constructor for conveniently creating a new struct instance for use in interface calls. */
  public RefCountedMemory() {
    this(0);
  }

  /** Deserializes a new instance of this struct from the given message. */
  public static RefCountedMemory deserialize(ByteBuffer data) {
    return deserialize(new Message(data, new ArrayList<>()));
  }

  /** Deserializes a new instance of this struct from the given message and handles. */
  public static RefCountedMemory deserialize(Message message) {
    return decode(new Decoder(message));
  }

  /** Returns null if |decoder| is null. */
  public static RefCountedMemory decode(Decoder decoder) {
    if (decoder == null) {
      return null;
    }
    // Raised before reading so nested decodes stay bounded, and always lowered in the finally even
    // if the header or field fails validation.
    decoder.increaseStackDepth();
    RefCountedMemory result;
    try {
      DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
      // Keeps the version from the header rather than 0, so the instance reflects what the sender
      // wrote.
      result = new RefCountedMemory(mainDataHeader.elementsOrVersion);
      result.data = BigBuffer.decode(decoder, 8);
    } finally {
      decoder.decreaseStackDepth();
    }
    return result;
  }

  @Override
  public final void encode(Encoder encoder) {
    Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    // false marks the field non-nullable; it must stay at offset 8 to match the decode above.
    encoder0.encode(data, 8, false);
  }
}
