/*
 * Wraps a single UnguessableToken in a 16-byte Mojo struct, an 8-byte data header followed by one
 * pointer at offset 8. Decoding checks the header, then follows that pointer and decodes the
 * nested token struct. Encoding writes the token back at the same offset.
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

public final class V8ContextToken extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * Only a 16-byte, version-0 layout is listed, so decoding checks incoming headers against this
     * single entry.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(16, 0) };
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public UnguessableToken value;

    private V8ContextToken(int version) {
        super(16, version);
    }

    public static V8ContextToken deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList()));
    }

    public static V8ContextToken deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static V8ContextToken decode(Decoder decoder) {
        // A null decoder yields a null result rather than an exception.
        if (decoder == null)
            return null;
        decoder.increaseStackDepth();
        try {
            DataHeader dataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            V8ContextToken result = new V8ContextToken(dataHeader.elementsOrVersion);
            // The token is a separate struct, so its pointer is read first and passed to the
            // token's own decode; the false argument marks the pointer as non-nullable.
            result.value = UnguessableToken.decode(decoder.readPointer(8, false));
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offset 8 must match the one read in decode.
        dataEncoder.encode(value, 8, false);
    }

    public V8ContextToken() {
        this(0);
    }
}
