package org.chromium.mojo_base.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/** Struct carrying a byte array. */
public final class ReadOnlyBuffer extends Struct {

  /**
   * 8-byte data header plus one 8-byte pointer to the byte array; the header must declare exactly
   * this size for version 0.
   */
  private static final int STRUCT_SIZE = 16;
  private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
  private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

  public byte[] buffer;

  private ReadOnlyBuffer(int version) {
    super(STRUCT_SIZE, version);
  }

  /** Constructor for conveniently creating a new struct instance for use in interface calls. */
  public ReadOnlyBuffer() {
    this(0);
  }

  /** Deserializes a new instance of this struct from the given message. */
  public static ReadOnlyBuffer deserialize(ByteBuffer data) {
    return deserialize(new Message(data, new ArrayList<>()));
  }

  /** Deserializes a new instance of this struct from the given message and handles. */
  public static ReadOnlyBuffer deserialize(Message message) {
    return decode(new Decoder(message));
  }

  /** Returns null if |decoder| is null. */
  public static ReadOnlyBuffer decode(Decoder decoder) {
    if (decoder == null) {
      return null;
    }
    // Depth is raised before any reading so nested decodes stay bounded; the finally below lowers
    // it even when header validation throws.
    decoder.increaseStackDepth();
    ReadOnlyBuffer result;
    try {
      DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
      result = new ReadOnlyBuffer(mainDataHeader.elementsOrVersion);
      // Offset 8 is the first slot after the header. Flag 0 makes the array non-nullable and -1
      // accepts any length.
      result.buffer = decoder.readBytes(8, 0, -1);
    } finally {
      decoder.decreaseStackDepth();
    }
    return result;
  }

  @Override
  public final void encode(Encoder encoder) {
    Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    encoder0.encode(buffer, 8, 0, -1);
  }
}
