/*
 * Serializes a Mojo struct whose single field is an array of CropIdBoundsPair structs. Decoding
 * validates the struct header, follows the non-nullable pointer at offset 8 to a pointer array,
 * and decodes each element with CropIdBoundsPair.decode. Encoding writes the mirror layout, with
 * one 8-byte pointer per element.
 */
package org.chromium.viz.mojom;

import androidx.fragment.app.g0_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class RegionCaptureBounds extends Struct {

  private static final int STRUCT_SIZE = 16;
  private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
  private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

  public CropIdBoundsPair[] bounds;

  private RegionCaptureBounds(int version) {
    super(STRUCT_SIZE, version);
  }

  public RegionCaptureBounds() {
    this(0);
  }

  public static RegionCaptureBounds deserialize(ByteBuffer data) {
    return deserialize(new Message(data, new ArrayList<>()));
  }

  public static RegionCaptureBounds deserialize(Message message) {
    return decode(new Decoder(message));
  }

  public static RegionCaptureBounds decode(Decoder decoder) {
    if (decoder == null) {
      return null;
    }
    // Depth is raised around the nested reads and lowered in finally, so it stays balanced even
    // when validation throws.
    decoder.increaseStackDepth();
    RegionCaptureBounds result;
    try {
      DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
      result = new RegionCaptureBounds(mainDataHeader.elementsOrVersion);
      {
        // The nullable flag is false, so a null pointer here fails decoding rather than leaving
        // bounds null.
        Decoder decoder1 = decoder.readPointer(8, false);
        {
          DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
          result.bounds = new CropIdBoundsPair[si1.elementsOrVersion];
          for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
            Decoder decoder2 = g0_2.f(i1, 8, 8, decoder1, false);
            result.bounds[i1] = CropIdBoundsPair.decode(decoder2);
          }
        }
      }
    } finally {
      decoder.decreaseStackDepth();
    }
    return result;
  }

  @Override
  public final void encode(Encoder encoder) {
    Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    if (this.bounds != null) {
      Encoder encoder1 = encoder0.encodePointerArray(this.bounds.length, 8, -1);
      for (int i0 = 0; i0 < this.bounds.length; ++i0) {
        // Element pointers follow the 8-byte array header, so element 2 sits at 2 * 8 + 8 = 24.
        encoder1.encode(this.bounds[i0], i0 * 8 + 8, false);
      }
    } else {
      // Passing nullable false makes the encoder reject a null bounds array rather than emit a
      // null pointer.
      encoder0.encodeNullPointer(8, false);
    }
  }
}
