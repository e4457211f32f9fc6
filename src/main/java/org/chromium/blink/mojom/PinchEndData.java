/*
 * Carries one boolean flag through Mojo serialization. Decoding checks the header against the
 * single known layout, builds the struct with the header's version, then reads the flag from bit 0
 * of the byte at offset 8. Encoding writes the flag back to the same place.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class PinchEndData extends Struct {

    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;

    static {
        // Only one layout is accepted: 16 bytes in total, version 0.
        VERSION_ARRAY = new DataHeader[] {
                new DataHeader(16, 0)};
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }


    public boolean needsWheelEvent;

    private PinchEndData(int version) {
        super(STRUCT_SIZE, version);
    }

    public PinchEndData() {
        this(0);
    }

    public static PinchEndData deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static PinchEndData deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static PinchEndData decode(Decoder decoder) {
        // A null decoder yields null rather than throwing.
        if (decoder == null) {
            return null;
        }
        PinchEndData result;
        // The depth is lowered in the finally block, so a failed header check still leaves the
        // decoder's depth balanced.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new PinchEndData(mainDataHeader.elementsOrVersion);
            // Offset 8 skips the 8-byte header.
            result.needsWheelEvent = decoder.readBoolean(8, 0);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder0) {
        // Writes the flag at the same offset and bit that decode reads, using the version-0
        // header.
        encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.needsWheelEvent, 8, 0);
    }
}
