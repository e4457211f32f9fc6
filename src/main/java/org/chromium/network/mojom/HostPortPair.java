/*
 * Encodes and decodes a Mojo struct that has no fields, only its 8-byte header, so every
 * HostPortPair here is an empty value.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class HostPortPair extends Struct {

    private static final int STRUCT_SIZE = 8;
    /**
     * A size of 8 bytes is exactly the header, so version 0 has no payload.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(8, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    private HostPortPair(int i) {
        super(STRUCT_SIZE, i);
    }

    public HostPortPair() {
        this(0);
    }

    public static HostPortPair deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList<>()));
    }

    public static HostPortPair deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static HostPortPair decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        try {
            // Apart from validating the header against VERSION_ARRAY, nothing is read. The
            // header's version becomes the instance's version.
            return new HostPortPair(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        // Getting the encoder at the data offset writes the header. There are no fields, so the
        // returned encoder is not used.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }
}
