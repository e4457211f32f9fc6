/*
 * Holds one BigBuffer in a mojo struct with the same 24-byte, single-field layout as BigString.
 * decode follows the chain started by either deserialize overload: it validates the header against
 * the only known version, builds an instance carrying the version read from it, then decodes the
 * buffer at offset 8. encode mirrors this by writing the header and the buffer at that offset.
 */
package org.chromium.mojo_base.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class BigString16 extends Struct {

    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public BigBuffer data;

    private BigString16(int version) {
        super(STRUCT_SIZE, version);
    }

    public BigString16() {
        this(0);
    }

    public static BigString16 deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static BigString16 deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static BigString16 decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Raising the depth before reading and lowering it in finally keeps nested decodes counted
        // even when validation throws.
        decoder0.increaseStackDepth();
        BigString16 result;
        try {
            DataHeader si0 = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            // The version read from the incoming header is stored, not the default of 0.
            result = new BigString16(si0.elementsOrVersion);

            {
                result.data = BigBuffer.decode(decoder0, 8);
            }
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        // Passing false declares the field non-nullable, matching offset 8 in decode.
        encoder0.encode(data, 8, false);
    }
}
