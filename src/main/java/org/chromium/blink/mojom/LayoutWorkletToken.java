/*
 * Mojo struct wrapping one UnguessableToken, converting it to and from the wire format.
 * Deserializing goes from a buffer to a Message, then a Decoder, then decode(); encode() writes
 * the same layout back.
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

public final class LayoutWorkletToken extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * Only one layout is accepted: 16 bytes, version 0, made of an 8-byte header and one 8-byte
     * pointer.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO;

    static {
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }

    public UnguessableToken value;

    private LayoutWorkletToken(int i) {
        super(16, i);
    }

    public LayoutWorkletToken() {
        this(0);
    }

    public static LayoutWorkletToken deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList()));
    }

    public static LayoutWorkletToken deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static LayoutWorkletToken decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The matching decrease sits in finally, so the depth stays balanced even when validation
        // throws.
        decoder.increaseStackDepth();
        try {
            // The header is checked against VERSION_ARRAY, and its version number is kept on the
            // new instance.
            LayoutWorkletToken result = new LayoutWorkletToken(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // The token pointer sits at offset 8, right after the header; false marks it
            // non-nullable.
            result.value = UnguessableToken.decode(decoder.readPointer(8, false));
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        // Mirrors decode: the token is written at offset 8 as a non-nullable pointer.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.value, 8, false);
    }
}
