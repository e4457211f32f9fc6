/*
 * Holds a frame token as a Mojo struct that wraps a single UnguessableToken, and converts it to
 * and from the Mojo wire format. Raw bytes are wrapped in a Message with no handles and handed to
 * a Decoder. decode reads a validated header, then the pointer at offset 8, and encode writes that
 * same layout back.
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

/**
 * Natural Struct for org.chromium.blink.mojom.LocalFrameToken.
 */
public final class LocalFrameToken extends Struct {

    /**
     * Sixteen bytes: an 8-byte data header followed by one 8-byte pointer field.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public UnguessableToken value;

    private LocalFrameToken(int version) {
        super(STRUCT_SIZE, version);
    }

    public LocalFrameToken() {
        this(0);
    }

    public static LocalFrameToken deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * @param message The {@link Message} to deserialize.
     */
    public static LocalFrameToken deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * @return The decoded struct. {@code null} if {@code decoder} was {@code null}.
     */
    public static LocalFrameToken decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        LocalFrameToken result;
        decoder.increaseStackDepth();
        try {
        DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            int mainDataVersion = mainDataHeader.elementsOrVersion;
            result = new LocalFrameToken(mainDataVersion);
        
            // The false marks the pointer as non-nullable, so a null token fails decoding rather
            // than leaving value null.
            result.value = UnguessableToken.decode(decoder.readPointer(8, false)); 
        
        } finally {
            // Restores the depth even when decoding throws, which keeps the decoder's nesting
            // count balanced.
            decoder.decreaseStackDepth();
        }
        return result;
    }

    /**
     * Encode this {@link LocalFrameToken} to the given {@link Encoder}.
     */
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Writes value at offset 8, right after the header, and false means a null value is not
        // allowed.
        encoder0.encode((value), 8, false);
    }

}
