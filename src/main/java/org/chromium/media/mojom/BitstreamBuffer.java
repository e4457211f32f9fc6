/*
 * Binds a Mojo struct that has no fields, so its wire form is only an 8-byte data header. Encoding
 * writes that header, and decoding reads and validates it while keeping the version it finds. Both
 * deserialize overloads lead to decode.
 */
package org.chromium.media.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class BitstreamBuffer extends Struct {

    private static final int STRUCT_SIZE = 8;
    /**
     * Only version 0 with size 8 is listed, and incoming headers are validated against this table.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(8, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    private BitstreamBuffer(int i) {
        super(8, i);
    }

    public BitstreamBuffer() {
        this(0);
    }

    public static BitstreamBuffer deserialize(ByteBuffer byteBuffer) {
        // The message is built with an empty handle list.
        return deserialize(new Message(byteBuffer, new ArrayList()));
    }

    public static BitstreamBuffer decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The matching decrease runs in finally, so the depth is restored even when header
        // validation throws.
        decoder.increaseStackDepth();
        try {
            return new BitstreamBuffer(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    public static BitstreamBuffer deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override
    public final void encode(Encoder encoder) {
        // Only the header is written. The returned encoder is unused because there are no fields.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }
}
