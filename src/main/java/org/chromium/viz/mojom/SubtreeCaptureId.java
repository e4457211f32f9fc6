/*
 * Carries one 32-bit integer id through Mojo as a 16-byte struct: the 8-byte header, then the int
 * at offset 8, which leaves 4 of the 8 payload bytes unused. deserialize wraps the bytes in a
 * Message, decode validates the version-0 header and reads the int, and encode writes the header
 * and the int at the same offset.
 */
package org.chromium.viz.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SubtreeCaptureId extends Struct {

    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public int subtreeId;

    private SubtreeCaptureId(int version) {
        super(STRUCT_SIZE, version);
    }

    public SubtreeCaptureId() {
        this(0);
    }

    public static SubtreeCaptureId deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
    * @param messageWithHeader The {@link Message} which contains a header and the byte array data to
    *                          deserialize.
    * @return The deserialized struct.
    */
    @SuppressWarnings("unchecked")
    public static SubtreeCaptureId deserialize(Message messageWithHeader) {
        return decode(new Decoder(messageWithHeader));
    }

    public static SubtreeCaptureId decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        SubtreeCaptureId result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            // The version read from the header is stored on the struct, though only version 0
            // passes validation.
            result = new SubtreeCaptureId(mainDataHeader.elementsOrVersion);
            result.subtreeId = decoder0.readInt(8);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offset 8 must match readInt(8) in decode, or a round trip would read the wrong bytes.
        encoder0.encode(this.subtreeId, 8);
    }
}
