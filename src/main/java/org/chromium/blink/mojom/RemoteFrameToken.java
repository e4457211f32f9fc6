/*
 * Wraps a single UnguessableToken in a Mojo struct, so the token travels as a pointer to a nested
 * struct. decode validates the header and follows the pointer at offset 8. It then hands the
 * nested data to UnguessableToken.decode, and encode writes the token back at that offset.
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

public final class RemoteFrameToken extends Struct {

    /**
     * 16 bytes is the 8-byte data header plus one 8-byte pointer slot at offset 8.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public UnguessableToken value;

    private RemoteFrameToken(int version) {
        super(STRUCT_SIZE, version);
    }

    public RemoteFrameToken() {
        this(0);
    }

    public static RemoteFrameToken deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static RemoteFrameToken deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static RemoteFrameToken decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        RemoteFrameToken result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new RemoteFrameToken(mainDataHeader.elementsOrVersion);
            // readPointer returns a decoder positioned at the nested token struct, and false marks
            // the field as non-nullable.
            result.value = UnguessableToken.decode(decoder0.readPointer(
                    8, false));
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // This writes the token out-of-line at the pointer slot that decode reads at offset 8.
        encoder0.encode(this.value, 8, false);
    }
}
