/*
 * Carries a single String16 value across Mojo. decode validates a version-0, 16-byte struct and
 * passes its one non-nullable pointer at offset 8 to String16.decode, and encode writes the field
 * back at that offset. Both deserialize overloads route raw bytes or a Message through decode.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.String16;

public final class SharedStorageValueArgument extends Struct {

    /**
     * An 8-byte header plus one 8-byte pointer for data gives 16 bytes.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public String16 data;

    private SharedStorageValueArgument(int version) {
        super(STRUCT_SIZE, version);
    }

    public SharedStorageValueArgument() {
        this(0);
    }

    public static SharedStorageValueArgument deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static SharedStorageValueArgument deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * A null decoder yields null instead of a struct.
     */
    public static SharedStorageValueArgument decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The finally block restores the depth even if header validation or the nested decode
        // throws.
        decoder.increaseStackDepth();
        SharedStorageValueArgument result;
        try {
            org.chromium.mojo.bindings.DataHeader mainDataHeader =
                    decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new SharedStorageValueArgument(mainDataHeader.elementsOrVersion);
            result.data = String16.decode(decoder.readPointer(8, false));
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        encoder0.encode(this.data, 8, false);
    }
}
