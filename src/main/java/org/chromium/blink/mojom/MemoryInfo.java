/*
 * Maps a memory snapshot onto the Mojo wire format as a 40-byte struct: an 8-byte header followed
 * by four 8-byte pointer slots. decode validates the header, then reads each pointer and hands it
 * to the wrapper type's own decoder. encode writes the same fields at the same offsets, so the two
 * offset lists must stay in step.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class MemoryInfo extends Struct {

    /**
     * 8 header bytes plus four pointers of 8 bytes each gives 40.
     */
    private static final int STRUCT_SIZE = 40;
    /**
     * Only version 0 is listed, so readAndValidateDataHeader checks incoming headers against this
     * single entry.
     */
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public UInt32Value totalMemoryKib;
    public UInt32Value freeMemoryKib;
    public UInt32Value availableMemoryKib;
    public UInt64Value pageFaultsSinceLastBoot;

    private MemoryInfo(int version) {
        super(STRUCT_SIZE, version);
    }

    public MemoryInfo() {
        this(0);
    }

    public static MemoryInfo deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Similar to the method above, but deserializes from a |message| object.
     *
     */
    public static MemoryInfo deserialize(Message message) {
        return decode(new Decoder(message));
    }
    public static MemoryInfo decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        MemoryInfo result;
        // Depth is tracked to bound nested decoding; the finally block restores it even when
        // header validation throws.
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new MemoryInfo(mainDataHeader.elementsOrVersion);
            // The true argument marks the pointer nullable, so an empty slot gives a null field
            // rather than a decode failure.
            result.totalMemoryKib = UInt32Value.decode(decoder0.readPointer(8, true));
            result.freeMemoryKib = UInt32Value.decode(decoder0.readPointer(16, true));
            result.availableMemoryKib = UInt32Value.decode(decoder0.readPointer(24, true));
            result.pageFaultsSinceLastBoot = UInt64Value.decode(decoder0.readPointer(32, true));
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(totalMemoryKib, 8, true);
        encoder0.encode(freeMemoryKib, 16, true);
        encoder0.encode(availableMemoryKib, 24, true);
        encoder0.encode(pageFaultsSinceLastBoot, 32, true);
    }
}
