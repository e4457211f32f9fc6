/*
 * Encodes and decodes a Mojo struct with no fields, whose wire form is only an 8-byte header at
 * version 0. Both deserialize overloads lead into decode, which checks the header and builds an
 * instance carrying the header's version. encode writes that header and nothing after it.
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

public final class P2pPacketInfo extends Struct {

    private static final int STRUCT_SIZE = 8;
    /**
     * This is the only accepted header: 8 bytes, version 0. decode validates incoming headers
     * against this list.
     */
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(8, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    private P2pPacketInfo(int version) {
        super(STRUCT_SIZE, version);
    }

    public P2pPacketInfo() {
        this(0);
    }

    public static P2pPacketInfo deserialize(ByteBuffer data) {
        // A plain ByteBuffer carries no handles, so the message is given an empty handle list.
        return deserialize(new Message(data, new ArrayList<Handle>()));
    }

    /**
     * @param message
     * @return The deserialized struct.
     */
    public static P2pPacketInfo deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * @param decoder
     * @return The decoded struct.
     */
    @SuppressWarnings("unchecked")
    public static P2pPacketInfo decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The finally block below undoes this depth increase even if reading or validating the
        // header throws.
        decoder.increaseStackDepth();
        P2pPacketInfo result;
        P2pPacketInfo _o;

        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            _o = new P2pPacketInfo(mainDataHeader.elementsOrVersion);
        } finally {
            decoder.decreaseStackDepth();
        }

        result = (P2pPacketInfo) _o;

        return result;
    }

    /**
     * @see Struct#encode(Encoder)
     */
    @Override
    public final void encode(Encoder encoder) {
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }
}
