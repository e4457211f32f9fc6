/*
 * Holds one fling's X and Y velocities and two flags, and converts them to and from a 24-byte Mojo
 * struct: an 8-byte header, floats at offsets 8 and 12, and flags packed into byte 16. The offsets
 * used by decode and encode must stay identical.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class FlingData extends Struct {

    /**
     * 8 header bytes, 4 + 4 float bytes and 1 flag byte make 17, padded up to 24.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public float velocityX;

    public float velocityY;

    public boolean targetViewport;

    public boolean preventBoosting;

    private FlingData(int version) {
        super(STRUCT_SIZE, version);
    }

    public FlingData() {
        this(0);
    }

    public static FlingData deserialize(ByteBuffer data) {
        // The message is built with an empty handle list.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static FlingData deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static FlingData decode(Decoder decoder) {
        // A null decoder gives null rather than an exception.
        if (decoder == null) {
            return null;
        }
        FlingData result;
        // The finally block restores the depth even when header validation throws.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);

            // The version comes from the validated header.
            result = new FlingData(mainDataHeader.elementsOrVersion);

            result.velocityX = decoder.readFloat(8);

            result.velocityY = decoder.readFloat(12);

            // Both flags share the byte at offset 16, as bits 0 and 1.
            result.targetViewport = decoder.readBoolean(16, 0);

            result.preventBoosting = decoder.readBoolean(16, 1);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        dataEncoder.encode(velocityX, 8);

        dataEncoder.encode(velocityY, 12);

        dataEncoder.encode(targetViewport, 16, 0);

        dataEncoder.encode(preventBoosting, 16, 1);
    }

}
