/*
 * Serializes a struct holding a single BigBuffer field to and from the Mojo wire format. Decoding
 * checks the header against the one known version, then reads the field right after the header;
 * encoding writes it at that same offset.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.BigBuffer;

public final class DataElementBytes extends Struct {

    /**
     * Eight bytes of header plus sixteen for the inline data field.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public BigBuffer data;

    public DataElementBytes() {
        this(0);
    }

    private DataElementBytes(int version) {
        super(STRUCT_SIZE, version);
    }

    public static DataElementBytes deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static DataElementBytes deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static DataElementBytes decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // The finally block lowers the depth again even if header validation or the field read
        // throws.
        decoder0.increaseStackDepth();
        DataElementBytes result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new DataElementBytes(mainDataHeader.elementsOrVersion);
            // Offset 8 is the first byte after the struct header.
            result.data = BigBuffer.decode(decoder0, 8);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder0) {
        Encoder encoder = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // The false flag marks data as non-nullable.
        encoder.encode(data, 8, false);
    }
}
