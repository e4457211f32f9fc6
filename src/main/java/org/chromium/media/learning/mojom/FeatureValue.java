/*
 * Carries one double and converts it to and from Mojo's binary struct layout. decode checks a
 * 16-byte header against the single known version, then reads the double. encode writes it at the
 * same offset. The deserialize overloads wrap a buffer in a Message with an empty handle list and
 * pass it to decode.
 */
package org.chromium.media.learning.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class FeatureValue extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * The 16 bytes are an 8-byte header followed by one 8-byte double.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new org.chromium.mojo.bindings.DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public double value;

    private FeatureValue(int i) {
        super(16, i);
    }

    public FeatureValue() {
        this(0);
    }

    public static FeatureValue decode(Decoder decoder) {
        // A null decoder yields null instead of throwing.
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        try {
            FeatureValue featureValue = new FeatureValue(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            featureValue.value = decoder.readDouble(8);
            return featureValue;
        } finally {
            // Running this in finally restores the depth even when header validation throws.
            decoder.decreaseStackDepth();
        }
    }

    public static FeatureValue deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList()));
    }

    public static FeatureValue deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override // org.chromium.mojo.bindings.Struct
    public final void encode(Encoder encoder) {
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.value, 8);
    }
}
