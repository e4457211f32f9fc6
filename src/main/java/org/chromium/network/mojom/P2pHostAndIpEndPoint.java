/*
 * Encodes and decodes a field-less Mojo struct whose wire form is only an 8-byte header at version
 * 0. Decoding validates that header and keeps its version, and encoding writes the header alone.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class P2pHostAndIpEndPoint extends Struct {

    /**
     * Eight bytes is exactly the data header, as the struct has no fields.
     */
    private static final int STRUCT_SIZE = 8;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(8, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    private P2pHostAndIpEndPoint(int version) {
        super(STRUCT_SIZE, version);
    }

    public P2pHostAndIpEndPoint() {
        this(0);
    }

    public static P2pHostAndIpEndPoint deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static P2pHostAndIpEndPoint deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static P2pHostAndIpEndPoint decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The finally block restores the depth even when header validation throws.
        decoder.increaseStackDepth();
        try {
            P2pHostAndIpEndPoint result;
            // The version read from the header is kept on the new instance.
            int version = decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
            result = new P2pHostAndIpEndPoint(version);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        // The returned encoder is unused because no field follows the header.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }
}
