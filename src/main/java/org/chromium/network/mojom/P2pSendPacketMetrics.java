/*
 * Maps a field-less Mojo struct to and from its wire form, an 8-byte header at version 0 with no
 * body. deserialize builds a Message (with no handles) and a Decoder, then defers to decode.
 * decode validates the header inside a stack-depth bracket and returns a new instance with the
 * decoded version. encode writes only the header.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Handle;

public final class P2pSendPacketMetrics extends Struct {

    private static final int STRUCT_SIZE = 8;
    /**
     * This single entry, 8 bytes at version 0, is what readAndValidateDataHeader checks incoming
     * data against.
     */
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(8, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    private P2pSendPacketMetrics(int version) {
        super(STRUCT_SIZE, version);
    }

    public P2pSendPacketMetrics() {
        this(0);
    }

    public static P2pSendPacketMetrics deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<Handle>()));
    }

    /**
     * @param message
     * @return The deserialized struct.
     */
    public static P2pSendPacketMetrics deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * @param decoder
     * @return The decoded struct.
     */
    @SuppressWarnings("unchecked")
    public static P2pSendPacketMetrics decode(Decoder decoder) {
        // A null decoder yields null instead of throwing.
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        P2pSendPacketMetrics result;
        P2pSendPacketMetrics _o;

        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            // Nothing follows the header, so no further reads happen before the instance is
            // returned.
            _o = new P2pSendPacketMetrics(mainDataHeader.elementsOrVersion);
        } finally {
            decoder.decreaseStackDepth();
        }

        result = (P2pSendPacketMetrics) _o;

        return result;
    }

    /**
     * @see Struct#encode(Encoder)
     */
    @Override
    public final void encode(Encoder encoder) {
        // Writing DEFAULT_STRUCT_INFO produces the whole encoding, because there is no payload.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }
}
