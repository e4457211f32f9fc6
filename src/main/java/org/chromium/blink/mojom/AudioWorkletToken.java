/*
 * Maps a Mojo struct that holds one UnguessableToken to and from message bytes. Decoding checks
 * the header against the only known version, then follows a pointer at offset 8 to decode the
 * token. Encoding writes the token pointer at the same offset.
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

public final class AudioWorkletToken extends Struct {

    /**
     * 8-byte data header plus one 8-byte pointer to the token.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public org.chromium.mojo_base.mojom.UnguessableToken value;

    private AudioWorkletToken(int version) {
        super(STRUCT_SIZE, version);
    }

    public AudioWorkletToken() {
        this(0);
    }

    public static AudioWorkletToken deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static AudioWorkletToken deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * Similar to the method above, but deserializes from a |decoder| instead.
     */
    public static AudioWorkletToken decode(Decoder decoder0) {
        // A null decoder gives null instead of throwing.
        if (decoder0 == null) {
            return null;
        }
        // The depth is lowered again in the finally block, so the nesting count is restored even
        // when validation throws.
        decoder0.increaseStackDepth();
        AudioWorkletToken result;
        try {
            AudioWorkletToken audioWorkletToken = new AudioWorkletToken(
                    decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // Offset 8 comes right after the header, and false means a null pointer fails
            // validation.
            Decoder decoder1 = decoder0.readPointer(8, false);
            audioWorkletToken.value =
                    org.chromium.mojo_base.mojom.UnguessableToken.decode(decoder1);
            result = audioWorkletToken;
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    /**
     * Serializes this struct into a given |encoder|.
     */
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Must match the offset and non-nullability that decode reads.
        encoder0.encode(this.value, 8, false);
    }
}
