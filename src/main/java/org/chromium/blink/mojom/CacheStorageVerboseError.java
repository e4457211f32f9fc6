/*
 * Carries a cache storage error code with an optional text message and converts it between Java
 * objects and the 24-byte mojo struct form. decode checks the header against the single known
 * version and reads both fields. encode writes them at the same offsets.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class CacheStorageVerboseError extends Struct {

    /**
     * 8-byte header, a 4-byte int at offset 8 padded to 8 bytes, then an 8-byte string pointer at
     * 16: 8+8+8 = 24.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public int value;
    public String message;

    private CacheStorageVerboseError(int version) {
        super(STRUCT_SIZE, version);
    }

    public CacheStorageVerboseError() {
        this(0);
    }

    public static CacheStorageVerboseError deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static CacheStorageVerboseError decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The depth counter is raised before reading and lowered in finally, so it is restored
        // even if header validation or a field read throws.
        decoder.increaseStackDepth();
        CacheStorageVerboseError result;
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new CacheStorageVerboseError(mainDataHeader.elementsOrVersion);

            result.value = decoder.readInt(8);
            CacheStorageError.validate(result.value);
            result.value = CacheStorageError.toKnownValue(result.value);
            // Passing true lets the message be absent, which leaves the field null.
            result.message = decoder.readString(16, true);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    public static CacheStorageVerboseError deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(value, 8);
        // Encoded as nullable, which matches decode, so a null message is written instead of
        // rejected.
        encoder0.encode(message, 16, true);
    }

}
