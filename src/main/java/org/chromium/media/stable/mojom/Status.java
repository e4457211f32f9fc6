/*
 * Converts a struct with one nullable StatusData pointer to and from its 16-byte mojo wire form.
 * decode validates the header and follows the pointer at offset 8, and encode writes that same
 * slot.
 */
package org.chromium.media.stable.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class Status extends Struct {

    /**
     * 8-byte data header plus one 8-byte pointer slot.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public StatusData internal;

    private Status(int version) {
        super(STRUCT_SIZE, version);
    }

    public Status() {
        this(0);
    }

    public static Status deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static Status decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // The depth is raised before reading and lowered in finally, so a failed header or nested
        // decode still leaves the counter balanced.
        decoder0.increaseStackDepth();
        Status result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new Status(mainDataHeader.elementsOrVersion);
            // The true flag allows a null pointer, which leaves internal null.
            result.internal = StatusData.decode(decoder0.readPointer(8,true));
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    public static Status deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // The offset and nullable flag must match decode, or round trips break.
        encoder0.encode(internal, 8, true);
    }

}
