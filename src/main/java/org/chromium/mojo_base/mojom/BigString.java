/*
 * Wraps a single BigBuffer as a mojo struct and moves it between Java and wire form. The
 * ByteBuffer overload of deserialize wraps the bytes in a Message, the Message overload builds a
 * Decoder, and decode reads a header checked against the single version entry before decoding the
 * field at offset 8. encode writes that field at the same offset, so both directions agree on the
 * 24-byte layout.
 */
package org.chromium.mojo_base.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class BigString extends Struct {

    private static final int STRUCT_SIZE = 24;
    /**
     * Only one layout is known, 24 bytes at version 0, and encode writes this same header.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public BigBuffer data;

    private BigString(int version) {
        super(STRUCT_SIZE, version);
    }

    public BigString() {
        this(0);
    }

    public static BigString deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static BigString deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static BigString decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // The depth is lowered in the finally block, so a failed header or field read still leaves
        // the decoder's depth balanced.
        decoder0.increaseStackDepth();
        BigString result;
        try {
            DataHeader si0 = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new BigString(si0.elementsOrVersion);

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

        // Passing false declares the field non-nullable.
        encoder0.encode(data, 8, false);
    }
}
