/*
 * Models a Mojo struct with no fields: encoding writes only an 8-byte version-0 header, and
 * decoding reads and validates that header, keeping its version.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class UrlRequestRedirectInfo extends Struct {

    /**
     * Eight bytes is the header alone, since no field data follows.
     */
    private static final int STRUCT_SIZE = 8;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    private static final DataHeader[] VERSION_ARRAY;

    static {
        VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }

    private UrlRequestRedirectInfo(int version) { super(STRUCT_SIZE, version); }

    public static UrlRequestRedirectInfo decode(Decoder decoder) {
        if (decoder == null) { return null; }
        // Depth is raised before reading and lowered in finally, even when header validation
        // throws.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            return new UrlRequestRedirectInfo(mainDataHeader.elementsOrVersion);
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    public static UrlRequestRedirectInfo deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override
    public final void encode(Encoder encoder) {
        // Writes the header only; the returned encoder goes unused because there are no fields.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }

    public UrlRequestRedirectInfo() { this(0); }

    public static UrlRequestRedirectInfo deserialize(ByteBuffer data) {
        // Pairs the buffer with an empty handle list, since this struct carries no handles.
        return deserialize(new Message(data, new ArrayList<>()));
    }
}
