/*
 * Converts a message struct holding a Size, a Rect and a Transform to and from its binary form.
 * The 32-byte layout is an 8-byte header followed by three non-nullable pointers at offsets 8, 16
 * and 24. decode and encode must use the same offsets, and both rely on the single version-0
 * header built in the static block.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.gfx.mojom.Rect;
import org.chromium.gfx.mojom.Size;
import org.chromium.gfx.mojom.Transform;
import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SyncCompositorDemandDrawSwParams extends Struct {
   /**
    * 32 bytes is the 8-byte header plus three 8-byte pointer slots.
    */
   private static final int STRUCT_SIZE = 32;
   private static final DataHeader[] VERSION_ARRAY;
   private static final DataHeader DEFAULT_STRUCT_INFO;
   public Size size;
   public Rect clip;
   public Transform transform;

   private SyncCompositorDemandDrawSwParams(int version) {
      super(32, version);
   }

   public SyncCompositorDemandDrawSwParams() {
      this(0);
   }

   public static SyncCompositorDemandDrawSwParams deserialize(ByteBuffer data) {
      return deserialize(new Message(data, new ArrayList()));
   }

   public static SyncCompositorDemandDrawSwParams deserialize(Message message) {
      return decode(new Decoder(message));
   }

   public static SyncCompositorDemandDrawSwParams decode(Decoder decoder) {
      if (decoder == null) {
         return null;
      } else {
         // Raises the nesting depth before the nested structs are decoded, and the finally block
         // lowers it again even when validation throws.
         decoder.increaseStackDepth();

         SyncCompositorDemandDrawSwParams decoded;
         try {
            SyncCompositorDemandDrawSwParams result = new SyncCompositorDemandDrawSwParams(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // false marks the pointer as non-nullable, so a null pointer here makes decoding fail.
            result.size = Size.decode(decoder.readPointer(8, false));
            result.clip = Rect.decode(decoder.readPointer(16, false));
            result.transform = Transform.decode(decoder.readPointer(24, false));
            decoded = result;
         } finally {
            decoder.decreaseStackDepth();
         }

         return decoded;
      }
   }

   @Override
   public final void encode(Encoder encoder) {
      Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
      encoderAtDataOffset.encode(this.size, 8, false);
      encoderAtDataOffset.encode(this.clip, 16, false);
      encoderAtDataOffset.encode(this.transform, 24, false);
   }

   static {
      // Only version 0 is listed, so readAndValidateDataHeader checks incoming headers against
      // this one entry.
      DataHeader[] headers = new DataHeader[]{new DataHeader(32, 0)};
      VERSION_ARRAY = headers;
      DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
   }
}
