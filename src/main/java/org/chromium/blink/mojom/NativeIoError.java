/*
 * Converts a native IO error, an integer type plus a text message, to and from a 24-byte Mojo
 * struct layout. Decoding reads and validates the header, reads the type at offset 8, checks it
 * and maps it through NativeIoErrorType, then reads the string pointer at offset 16. Encoding
 * writes both fields at those same offsets.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/**
 * Mojo struct describing a native IO error: its type and message.
 */
public final  class NativeIoError extends Struct {

    /**
     * The 24 bytes are an 8-byte header, the int at offset 8, and the string pointer at offset 16.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];


    public int type;
    public String message;

    private NativeIoError(int version) {
        super(STRUCT_SIZE, version);
    }

    public NativeIoError() {
        this(0);
    }

    /**
     * Deserialize a new NativeIoError from the given message.
     */
    public static NativeIoError deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * Deserialize a new NativeIoError from the given buffer.
     */
    public static NativeIoError deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }


    /**
     * @return The NativeIoError decoded from the decoder.
     */
    public static NativeIoError decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The finally block lowers the depth again even when a read or type check throws.
        decoder.increaseStackDepth();
        NativeIoError result;
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new NativeIoError(mainDataHeader.elementsOrVersion);

            // The raw wire value is checked before toKnownValue replaces it.
            NativeIoErrorType.validate(result.type = decoder.readInt(8));
            result.type = NativeIoErrorType.toKnownValue(result.type);
            // The false flag marks the string as non-nullable, matching encode.
            result.message = decoder.readString(16, false);
        } finally {
            decoder.decreaseStackDepth();
        }

        return result;
    }

    @Override
    public final void encode(Encoder encoder0) {
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder1.encode(this.type, 8);
        encoder1.encode(this.message, 16, false);
    }
}
