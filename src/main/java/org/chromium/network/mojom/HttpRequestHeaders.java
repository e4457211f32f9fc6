/*
 * Converts a mojo struct that holds one array of request header key/value pairs to and from its
 * wire form. deserialize wraps the bytes in a Message and a Decoder and passes them to decode.
 * decode validates the struct header, follows the pointer at offset 8 to a pointer array and
 * decodes each element through HttpRequestHeaderKeyValuePair.decode. encode writes the same layout
 * in reverse: the array pointer first, then one pointer per element.
 */
package org.chromium.network.mojom;

import androidx.fragment.app.g0_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class HttpRequestHeaders extends Struct {

    /**
     * The 8-byte data header plus one 8-byte pointer to the headers array.
     */
    private static final int STRUCT_SIZE = 16;
    /**
     * Only version 0 is listed, so decode checks the incoming header against this single size and
     * version pair.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public HttpRequestHeaderKeyValuePair[] headers;

    private HttpRequestHeaders(int elementsOrVersion) {
        super(16, elementsOrVersion);
    }

    public HttpRequestHeaders() {
        this(0);
    }

    public static HttpRequestHeaders deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList()));
    }

    public static HttpRequestHeaders deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static HttpRequestHeaders decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Paired with the finally block, so the depth counter is restored even when validation
        // throws partway through.
        decoder0.increaseStackDepth();
        try {
        HttpRequestHeaders httpRequestHeaders = new HttpRequestHeaders(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
        Decoder decoder1 = decoder0.readPointer(8, false);
        // -1 demands no fixed element count, and the length read here sizes the Java array.
        DataHeader readDataHeaderForPointerArray = decoder1.readDataHeaderForPointerArray(-1);
        httpRequestHeaders.headers = new HttpRequestHeaderKeyValuePair[readDataHeaderForPointerArray.elementsOrVersion];
        for (int i = 0; i < readDataHeaderForPointerArray.elementsOrVersion; i++) {
            // Decoder for the i-th element pointer of the array.
            Decoder decoder2 = g0_2.f(i, 8, 8, decoder1, false);
            httpRequestHeaders.headers[i] = HttpRequestHeaderKeyValuePair.decode(decoder2);
        }
        return httpRequestHeaders;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        HttpRequestHeaderKeyValuePair[] httpRequestHeaderKeyValuePairArr = this.headers;
        if (httpRequestHeaderKeyValuePairArr == null) {
            encoderAtDataOffset.encodeNullPointer(8, false);
            return;
        }
        Encoder encodePointerArray = encoderAtDataOffset.encodePointerArray(httpRequestHeaderKeyValuePairArr.length, 8, -1);
        int i = 0;
        while (true) {
            HttpRequestHeaderKeyValuePair[] requestHeaderKeyValuePairArr2 = this.headers;
            if (i < requestHeaderKeyValuePairArr2.length) {
                // Elements follow the array's own 8-byte header and sit 8 bytes apart, so element
                // 2 goes at 2*8+8 = 24.
                encodePointerArray.encode(requestHeaderKeyValuePairArr2[i], (i * 8) + 8, false);
                i++;
            } else {
                return;
            }
        }
    }
}
