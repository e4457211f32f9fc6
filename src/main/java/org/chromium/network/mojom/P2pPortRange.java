/*
 * Serializes a Mojo struct that has no fields, so an encoded value is just its 8-byte version-0
 * header. Raw bytes are wrapped in a Message, then a Decoder, and decode reads the header to
 * create an instance tagged with that version. encode emits the same header and no body.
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

public final class P2pPortRange extends Struct {

    private static final int STRUCT_SIZE = 8;
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(8, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    /**
     * Struct keeps the size and version. The public constructor passes 0, while decode passes the
     * version read from the wire.
     */
    private P2pPortRange(int version) {
        super(STRUCT_SIZE, version);
    }

    public P2pPortRange() {
        this(0);
    }

    public static P2pPortRange deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<Handle>()));
    }

    /**
     * @param message
     * @return The deserialized struct.
     */
    public static P2pPortRange deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * @param decoder
     * @return The decoded struct.
     */
    @SuppressWarnings("unchecked")
    public static P2pPortRange decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        P2pPortRange result;
        P2pPortRange _o;

        try {
            // The version comes from the validated header rather than being fixed at 0.
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            _o = new P2pPortRange(mainDataHeader.elementsOrVersion);
        } finally {
            decoder.decreaseStackDepth();
        }

        result = (P2pPortRange) _o;

        return result;
    }

    /**
     * @see Struct#encode(Encoder)
     */
    @Override
    public final void encode(Encoder encoder) {
        // With no fields, getting the encoder at the data offset only lays down the header, and
        // the returned encoder is not needed.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }
}
