package org.chromium.mojo_base.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/** Struct carrying a relative file path as a string. */
public final class RelativeFilePath extends Struct {

  /**
   * 8-byte data header plus one 8-byte pointer to the string data.
   */
  private static final int STRUCT_SIZE = 16;
  private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
  private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

  public String path;

  private RelativeFilePath(int version) {
    super(STRUCT_SIZE, version);
  }

  /** Constructor for conveniently creating a new struct instance for use in interface calls. */
  public RelativeFilePath() {
    this(0);
  }

  /** Deserializes a new instance of this struct from the given message. */
  public static RelativeFilePath deserialize(ByteBuffer data) {
    return deserialize(new Message(data, new ArrayList<>()));
  }

  /** Deserializes a new instance of this struct from the given message and handles. */
  public static RelativeFilePath deserialize(Message message) {
    return decode(new Decoder(message));
  }

  /** Returns null if |decoder| is null. */
  public static RelativeFilePath decode(Decoder decoder) {
    if (decoder == null) {
      return null;
    }
    // Depth is raised before reading and lowered in the finally, so the count stays balanced even
    // when the header or string fails validation.
    decoder.increaseStackDepth();
    RelativeFilePath result;
    try {
      DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
      result = new RelativeFilePath(mainDataHeader.elementsOrVersion);
      // false makes the string non-nullable; offset 8 must match the offset used in encode.
      result.path = decoder.readString(8, false);
    } finally {
      decoder.decreaseStackDepth();
    }
    return result;
  }

  @Override
  public final void encode(Encoder encoder) {
    Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    // Offset 8 is relative to the struct start because the header is written first by
    // getEncoderAtDataOffset.
    encoder0.encode(path, 8, false);
  }
}
