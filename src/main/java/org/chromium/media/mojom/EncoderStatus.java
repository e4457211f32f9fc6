/*
 * Maps a Mojo wire struct holding one nullable pointer to a StatusData. Decode checks a version-0
 * header of 16 bytes, then reads the pointer from offset 8. Encode writes the same offset and
 * nullability, so the two methods must change together.
 */
package org.chromium.media.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class EncoderStatus extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * Only version 0 is listed, so the header check accepts only the layout it describes.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public StatusData internal;

    private EncoderStatus(int version) {
        super(STRUCT_SIZE, version);
    }

    public EncoderStatus() {
        this(0);
    }

    public static EncoderStatus deserialize(ByteBuffer data) {
        // The empty list means this path carries no handles.
        return deserialize(new Message(data, new ArrayList()));
    }

    public static EncoderStatus deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static EncoderStatus decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The finally block undoes this increase even when decoding throws, so nested decodes keep
        // the depth balanced.
        decoder.increaseStackDepth();
        try {
            EncoderStatus result = new EncoderStatus(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // Passing true marks the pointer as nullable, so internal may come back null.
            Decoder pointerDecoder = decoder.readPointer(8, true);
            result.internal = StatusData.decode(pointerDecoder);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        // Offset 8 and the nullable flag must match readPointer in decode.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.internal, 8, true);
    }
}
