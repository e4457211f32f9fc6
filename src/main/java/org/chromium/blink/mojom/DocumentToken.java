/*
 * Mojo struct holding one UnguessableToken, converted to and from a 16-byte layout: an 8-byte data
 * header followed by an 8-byte pointer to the nested token.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.UnguessableToken;

public final class DocumentToken extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * Only version 0 is listed, so readAndValidateDataHeader accepts only a header matching this
     * single entry.
     */
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {
                    new DataHeader(16, 0),
                  };
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public UnguessableToken value;

    private DocumentToken(int version) {
        super(STRUCT_SIZE, version);
    }

    public DocumentToken() {
        this(0);
    }

    public static DocumentToken deserialize(ByteBuffer data) {
        // The bytes are wrapped with an empty handle list because this struct carries no handles.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static DocumentToken deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static DocumentToken decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        DocumentToken result;
        // Depth is raised before reading to bound nested decoding; the finally block lowers it
        // again even when validation throws.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result =
                    new DocumentToken(
                            mainDataHeader.elementsOrVersion);
            // Offset 8 lies just past the header; false marks the pointer as non-nullable, so a
            // null pointer is rejected.
            Decoder valueDecoder = decoder.readPointer(8, false);
            result.value = UnguessableToken.decode(valueDecoder);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Writes value as a non-nullable pointer at offset 8, matching what decode reads.
        dataEncoder.encode(value, 8, false);
    }
}
