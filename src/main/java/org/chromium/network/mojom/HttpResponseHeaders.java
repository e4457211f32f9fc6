/*
 * Converts an empty mojo struct, which has no fields beyond its 8-byte data header, to and from
 * its wire form. deserialize builds a Message and a Decoder and calls decode. decode checks the
 * header against the single version-0 entry and keeps the version it reads. encode likewise writes
 * just the header.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class HttpResponseHeaders extends Struct {

    private static final int STRUCT_SIZE = 8;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(8, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    private HttpResponseHeaders(int elementsOrVersion) {
        super(8, elementsOrVersion);
    }

    public HttpResponseHeaders() {
        this(0);
    }

    public static HttpResponseHeaders deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList()));
    }

    public static HttpResponseHeaders deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static HttpResponseHeaders decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
        return new HttpResponseHeaders(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        // The struct has no fields after the header, so reserving the header is all that encoding
        // needs.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }
}
