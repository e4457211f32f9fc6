/*
 * Carries one 64-bit id as a Mojo struct. decode checks a 16-byte version-0 header and then reads
 * the long at offset 8, while encode writes the same long at the same offset.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class FormRendererId extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * Sixteen bytes is the 8-byte header plus the 8-byte id.
     */
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public long id;

    private FormRendererId(int version) {
        super(16, version);
    }

    public FormRendererId() {
        this(0);
    }

    public static FormRendererId decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // The depth is decreased again in finally, so it is restored even when header validation
        // throws.
        decoder0.increaseStackDepth();
        try {
            FormRendererId result = new FormRendererId(
                    decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            result.id = decoder0.readLong(8);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    public static FormRendererId deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static FormRendererId deserialize(ByteBuffer data) {
        // The handle list is empty because this struct holds no handles.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    @Override
    public final void encode(Encoder encoder) {
        // Offset 8 below follows the header this encoder writes.
        Encoder encoder1 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder1.encode(this.id, 8);
    }
}
