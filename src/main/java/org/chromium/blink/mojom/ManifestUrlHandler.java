/*
 * Holds an origin plus a wildcard flag as a Mojo struct laid out in 24 bytes: an 8-byte header,
 * the origin pointer at offset 8 and the boolean at offset 16. decode and encode must use the same
 * offsets and nullability so an encoded value decodes back to the same fields.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class ManifestUrlHandler extends Struct {

    private static final int STRUCT_SIZE = 24;
    /**
     * Only the single 24-byte version 0 header is listed, and readAndValidateDataHeader checks
     * incoming headers against it.
     */
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {
                new DataHeader(24, 0),};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public org.chromium.url.internal.mojom.Origin origin;
    public boolean hasOriginWildcard;

    private ManifestUrlHandler(int version) {
        super(STRUCT_SIZE, version);
    }

    public ManifestUrlHandler() {
        this(0);
    }

    public static ManifestUrlHandler deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static ManifestUrlHandler deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static ManifestUrlHandler decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Depth tracking bounds nested struct decoding, and the finally block undoes it even when
        // validation throws.
        decoder0.increaseStackDepth();
        ManifestUrlHandler result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new ManifestUrlHandler(mainDataHeader.elementsOrVersion);
            // The false argument makes the origin pointer non-nullable.
            result.origin = org.chromium.url.internal.mojom.Origin.decode(decoder0.readPointer(8, false));
            // The flag is bit 0 of the byte at offset 16.
            result.hasOriginWildcard = decoder0.readBoolean(16, 0);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.origin, 8, false);
        encoder0.encode(this.hasOriginWildcard, 16, 0);
    }

}
