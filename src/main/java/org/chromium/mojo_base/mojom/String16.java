package org.chromium.mojo_base.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/** Struct carrying a string as an array of 16-bit code units. */
public final class String16 extends Struct {

  /**
   * 8-byte data header plus one 8-byte pointer to the array of 16-bit units.
   */
  private static final int STRUCT_SIZE = 16;
  private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
  private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

  public short[] data;

  private String16(int version) {
    super(STRUCT_SIZE, version);
  }

  /** Constructor for conveniently creating a new struct instance for use in interface calls. */
  public String16() {
    this(0);
  }

  /** Deserializes a new instance of this struct from the given message. */
  public static String16 deserialize(ByteBuffer data) {
    return deserialize(new Message(data, new ArrayList<>()));
  }

  /** Deserializes a new instance of this struct from the given message and handles. */
  public static String16 deserialize(Message message) {
    return decode(new Decoder(message));
  }

  /** Returns null if |decoder| is null. */
  public static String16 decode(Decoder decoder) {
    if (decoder == null) {
      return null;
    }
    // Raised before reading so nested decodes stay bounded; the finally lowers it even when
    // validation throws.
    decoder.increaseStackDepth();
    String16 result;
    try {
      DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
      result = new String16(mainDataHeader.elementsOrVersion);
      // Read as raw 16-bit units, not a Java String. Flag 0 makes it non-nullable, -1 accepts any
      // length, and offset 8 matches encode.
      result.data = decoder.readShorts(8, 0, -1);
    } finally {
      decoder.decreaseStackDepth();
    }
    return result;
  }

  @Override
  public final void encode(Encoder encoder) {
    Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    encoder0.encode(data, 8, 0, -1);
  }
}
