/*
 * Carries an issuer origin together with an integer count across the message boundary. Decoding
 * validates the header and then reads the issuer through a pointer at offset 8 and the count at
 * offset 16. Encoding writes both fields at those same offsets, so the two layouts must stay in
 * step.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.url.internal.mojom.Origin;

public final class StoredTrustTokensForIssuer extends Struct {

    /**
     * 8-byte header, 8-byte issuer pointer at offset 8, 4-byte count at 16, padded to 24.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    private static final DataHeader[] VERSION_ARRAY;

    static {
        VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }

    public Origin issuer;
    public int count;

    private StoredTrustTokensForIssuer(int version) {
        super(STRUCT_SIZE, version);
    }

    public StoredTrustTokensForIssuer() {
        this(0);
    }

    public static StoredTrustTokensForIssuer deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static StoredTrustTokensForIssuer deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static StoredTrustTokensForIssuer decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The finally block restores the nesting depth even if a nested read throws.
        decoder.increaseStackDepth();
        try {
            StoredTrustTokensForIssuer result =
                    new StoredTrustTokensForIssuer(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // The false flag marks the pointer non-nullable, so a null issuer is rejected instead
            // of being decoded.
            Decoder issuerDecoder = decoder.readPointer(8, false);
            result.issuer = Origin.decode(issuerDecoder);
            // Offset 16 must match the offset used when encoding.
            result.count = decoder.readInt(16);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Non-nullable, matching the decode side.
        dataEncoder.encode(issuer, 8, false);
        dataEncoder.encode(count, 16);
    }

}
