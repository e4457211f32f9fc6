/*
 * Carries a single int in a Mojo struct of 16 bytes. encode writes the value at offset 8, right
 * after the data header. decode reads the header, checks it against the one known version, then
 * reads the int back from the same offset. Both deserialize overloads end in decode. The
 * ByteBuffer overload wraps the bytes in a Message with an empty handle list.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class TaskAttributionId extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * Only size 16 with version 0 is listed, so readAndValidateDataHeader checks an incoming
     * header against this single entry.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public int value;

    private TaskAttributionId(int version) {
        super(STRUCT_SIZE, version);
    }

    public TaskAttributionId() {
        this(0);
    }

    public static TaskAttributionId deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static TaskAttributionId decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        TaskAttributionId result;
        // Depth is raised before reading and lowered in finally, so a read that throws still
        // leaves the decoder's depth count balanced.
        decoder0.increaseStackDepth();
        try {
            result = new TaskAttributionId(
                    decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            result.value = decoder0.readInt(8);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    public static TaskAttributionId deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override
    public void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.value, 8);
    }
}
