package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class ProxyServer extends Struct {

    private static final int STRUCT_SIZE = 8;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    private static final DataHeader[] VERSION_ARRAY;

    static {
        // The only known layout is an 8-byte header at version 0, so the struct is just its header
        // with no fields.
        VERSION_ARRAY = new DataHeader[] {new DataHeader(8, 0)};
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }

    private ProxyServer(int version) {
        super(STRUCT_SIZE, version);
    }

    public ProxyServer() {
        this(0);
    }

    public static ProxyServer deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static ProxyServer deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static ProxyServer decode(Decoder decoder0) {
        // A null decoder yields a null struct instead of throwing.
        if (decoder0 == null) {
            return null;
        }
        // The depth increase is paired with the decrease in finally, so the depth is restored even
        // if header validation throws.
        decoder0.increaseStackDepth();
        try {

            // decodeAtOffset of embedded struct is skipped since there will be no valid field.
            // Decode method is also skipped since there is not field to decode.

            ProxyServer result = new ProxyServer(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);

            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder0) {
        // With no fields, writing the header is the whole encoding.
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        // encode method is also skipped since there is not field to encode.
        // encodeAtOffset of embedded struct is skipped since there will be no valid field.

    }
}
