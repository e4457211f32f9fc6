/*
 * Mojo struct holding one string, converted to and from the wire format. deserialize wraps the
 * bytes in a Message and then a Decoder; decode reads the header and the string, and encode writes
 * the same layout back.
 */
package org.chromium.url.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class Url extends Struct {

    /**
     * The size is an 8-byte header plus one 8-byte slot at offset 8 for the string pointer, so 8 +
     * 8 = 16.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader DEFAULT_STRUCT_INFO = new DataHeader(STRUCT_SIZE, 0);
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {DEFAULT_STRUCT_INFO};

    public String url;

    private Url(int version) { super(STRUCT_SIZE, version); }

    public Url() { this(0); }

    public static Url deserialize(ByteBuffer data) { return deserialize(new Message(data, new ArrayList<>())); }

    public static Url decode(Decoder decoder0) {
        if (decoder0 == null) { return null; }
        // Depth is raised before reading and lowered in the finally block, so it is restored even
        // when header validation or string reading throws.
        decoder0.increaseStackDepth();
        Url result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new Url(mainDataHeader.elementsOrVersion);
            // The false argument marks the string as non-nullable for the decoder.
            result.url = decoder0.readString(8, false);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    public static Url deserialize(Message message) { return decode(new Decoder(message)); }

    @Override
    public final void encode(Encoder encoder0) {
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder1.encode(this.url, 8, false);
    }
}
