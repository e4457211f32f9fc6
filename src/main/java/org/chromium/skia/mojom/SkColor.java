/*
 * Carries one int across a Mojo message as a 16-byte struct: encode writes it after the data
 * header and decode reads it back from the same offset, so both sides must agree on offset 8.
 */
package org.chromium.skia.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SkColor extends Struct {

    /**
     * 16 bytes: the 8-byte header, the int at offset 8, and 4 bytes of padding after it.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {
        new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public int value;

    private SkColor(int version) {
        super(STRUCT_SIZE, version);
    }

    public SkColor() {
        this(0);
    }

    public static SkColor deserialize(ByteBuffer data) {
        // The empty list stands for the message's handles; this struct holds none.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static SkColor deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static SkColor decode(Decoder decoder) {

        if (decoder == null) {
            return null;
        }
        // Depth is restored in the finally block, so a failed header check still unwinds it.
        decoder.increaseStackDepth();
        SkColor result;
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new SkColor(mainDataHeader.elementsOrVersion);
            result.value = decoder.readInt(8);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder structEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        structEncoder.encode(this.value, 8);
    }
}
