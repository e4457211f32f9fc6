/*
 * Carries one 64-bit integer as a mojo struct and converts it to and from its binary message form.
 * decode checks the header against the only listed version, 16 bytes at version 0, then reads the
 * long at offset 8; encode writes it back at that same offset, so the two must stay in step.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class UInt64Value extends Struct {

    /**
     * Sixteen bytes are the 8-byte struct header followed by the single 8-byte value, with nothing
     * after it.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    /**
     * Held as a raw 64-bit pattern, so a wire value of 2^63 or more reads as a negative long.
     */
    public long value;

    private UInt64Value(int version) {
        super(STRUCT_SIZE, version);
    }

    public UInt64Value() {
        this(0);
    }

    public static UInt64Value deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static UInt64Value deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static UInt64Value decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Raised before reading and lowered in finally, so the depth count stays balanced even if
        // validation throws.
        decoder0.increaseStackDepth();
        UInt64Value result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new UInt64Value(mainDataHeader.elementsOrVersion);
            // Offset 8 skips the header and must match the offset used in encode.
            result.value = decoder0.readLong(8);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.value, 8);
    }
}
