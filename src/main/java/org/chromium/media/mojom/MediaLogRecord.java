/*
 * Maps an empty Mojo struct to and from its wire form: decoding reads and checks only the 8-byte
 * header, and encoding writes only that header.
 */
package org.chromium.media.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class MediaLogRecord extends Struct {

    private static final int STRUCT_SIZE = 8;
    /**
     * The sole known layout is 8 bytes, the header alone, at version 0; decode checks each
     * incoming header against this list.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(8, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    private MediaLogRecord(int version) {
        super(STRUCT_SIZE, version);
    }

    public MediaLogRecord() {
        this(0);
    }

    /**
     * The raw buffer is wrapped in a message with an empty handle list, since the struct has no
     * fields that could carry handles.
     */
    public static MediaLogRecord deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static MediaLogRecord deserialize(Message message) {
        return decode(new Decoder(message));
    }


    public static MediaLogRecord decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);

            // The record keeps the version read from the header rather than 0.
            MediaLogRecord result = new MediaLogRecord(mainDataHeader.elementsOrVersion);

            return result;
        } finally {
            // This sits in finally so the depth count is restored even when header validation
            // throws.
            decoder.decreaseStackDepth();
        }
    }



    @Override
    public final void encode(Encoder encoder) {
        // The struct has no fields; only the header is written.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }


}
