/*
 * Converts a struct with no fields to and from its message form. deserialize wraps raw bytes in a
 * Message with no handles and passes it to decode. decode checks the 8-byte data header against
 * the one known version and builds an instance carrying the version it read. encode writes back
 * only that header.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class AuthCredentials extends Struct {

    /**
     * Eight bytes covers only the data header, so no field data follows it.
     */
    private static final int STRUCT_SIZE = 8;
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    static {
        VERSION_ARRAY = new DataHeader[] { new DataHeader(8, 0) };
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }


    private AuthCredentials(int version) {
        super(STRUCT_SIZE, version);
    }

    public AuthCredentials() {
        this(0);
    }

    public static AuthCredentials deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static AuthCredentials decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Stack depth is raised before reading and lowered in finally, so it is restored even if
        // header validation throws.
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            
            // The version is taken from the header rather than fixed at 0, so the instance
            // reflects what was read.
            AuthCredentials result = new AuthCredentials(mainDataHeader.elementsOrVersion);
            
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    public static AuthCredentials deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @SuppressWarnings("unused")
    @Override
    public final void encode(Encoder encoder0) { 
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        
    }
}
