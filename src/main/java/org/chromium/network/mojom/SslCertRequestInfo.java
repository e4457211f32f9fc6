/*
 * Reads and writes a Mojo struct that has no fields. Decoding only validates the data header
 * against the single known version and keeps the version it reads. Encoding only writes the 8-byte
 * header.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SslCertRequestInfo extends Struct {

    private static final int STRUCT_SIZE = 8;
    /**
     * A single header entry for version 0, sized 8 bytes. That is the header alone, so the struct
     * carries no payload.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(8, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    private SslCertRequestInfo(int version) {
        super(STRUCT_SIZE, version);
    }

    public SslCertRequestInfo() {
        this(0);
    }

    public static SslCertRequestInfo deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static SslCertRequestInfo deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static SslCertRequestInfo decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // Depth is raised before the header read and lowered in finally, so an exception from
        // header validation still restores the decoder's nesting count.
        decoder.increaseStackDepth();
        try {
            SslCertRequestInfo result = new SslCertRequestInfo(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    /**
     * Writes only the header, since no fields follow it.
     */
    @Override
    public final void encode(Encoder encoder) { encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO); }
}
