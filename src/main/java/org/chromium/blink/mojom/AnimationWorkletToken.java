/*
 * Mojo struct wrapping one UnguessableToken, with static decoders that read it from a byte buffer
 * or message and an encode method that writes it back. Decoding checks the header against the one
 * known version, then reads the token through a non-nullable pointer at offset 8; encoding writes
 * the same field at that offset.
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

public final  class AnimationWorkletToken extends Struct {

    /**
     * Sixteen bytes: the 8-byte data header followed by one 8-byte pointer to the token.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public UnguessableToken value;

    private AnimationWorkletToken(int version) {
        super(STRUCT_SIZE, version);
    }

    public AnimationWorkletToken() {
        this(0);
    }

    public static AnimationWorkletToken deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static AnimationWorkletToken deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static AnimationWorkletToken decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Depth is raised before reading and lowered in finally, so the count is restored even
        // when header validation or the token read throws.
        decoder0.increaseStackDepth();
        try {
            AnimationWorkletToken result = new AnimationWorkletToken(decoder0
                    .readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            result.value = UnguessableToken.decode(decoder0.readPointer(8, false));
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }    

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.value, 8, false);
    }

}
