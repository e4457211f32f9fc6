/*
 * Maps an empty message struct to and from the binding wire format: decoding reads and checks only
 * the header and keeps its version, and encoding writes only a header.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SslInfo extends Struct {

    /**
     * No fields, so the size covers just the 8-byte struct header.
     */
    private static final int STRUCT_SIZE = 8;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    private static final DataHeader[] VERSION_ARRAY;

    static {
        // Only version 0 is known, so header validation is checked against this single size and
        // version.
        VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }


    private SslInfo(int version) {
        super(STRUCT_SIZE, version);
    }

    public SslInfo() {
        this(0);
    }

    public static SslInfo deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static SslInfo deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static SslInfo decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // Decoding is counted toward the decoder's nesting depth; the finally block undoes the
        // count even when header validation throws.
        decoder.increaseStackDepth();
        try {
            SslInfo result = new SslInfo(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        // The returned encoder is not needed, since there are no fields to write after the header.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }

}
