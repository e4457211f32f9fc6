/*
 * Carries one nested ViewTransitionElementResourceId by reference inside a 16-byte Mojo struct:
 * the 8-byte header, then an 8-byte pointer slot. decode validates the header, follows the pointer
 * at offset 8 and passes the pointed-to data to the nested type's own decode. encode writes the
 * header, then writes the nested struct through that same slot.
 */
package org.chromium.viz.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SharedElementQuadState extends Struct {

    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public ViewTransitionElementResourceId resourceId;

    private SharedElementQuadState(int version) {
        super(STRUCT_SIZE, version);
    }

    public SharedElementQuadState() {
        this(0);
    }

    public static SharedElementQuadState deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
    * @param messageWithHeader The {@link Message} which contains a header and the byte array data to
    *                          deserialize.
    * @return The deserialized struct.
    */
    @SuppressWarnings("unchecked")
    public static SharedElementQuadState deserialize(Message messageWithHeader) {
        return decode(new Decoder(messageWithHeader));
    }

    public static SharedElementQuadState decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // The finally block restores the depth even when header validation or the nested decode
        // throws.
        decoder0.increaseStackDepth();
        SharedElementQuadState result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new SharedElementQuadState(mainDataHeader.elementsOrVersion);
            // The false argument declares the pointer non-nullable, and offset 8 is the first byte
            // after the header.
            result.resourceId =
                    ViewTransitionElementResourceId.decode(decoder0.readPointer(8, false));
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Uses the same offset and non-nullable flag as decode, so the two stay symmetric.
        encoder0.encode(this.resourceId, 8, false);
    }
}
