/*
 * Serializes and parses a struct with no fields. Both deserialize overloads end in decode, which
 * accepts only a header matching the single version entry (8 bytes, version 0). decode returns an
 * instance built with the header's version, and encode emits only the header.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class CertVerifyResult extends Struct {

    /**
     * The size equals the header alone, so nothing follows it in the payload.
     */
    private static final int STRUCT_SIZE = 8;
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    static {
        VERSION_ARRAY = new DataHeader[] { new DataHeader(8, 0) };
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }


    private CertVerifyResult(int version) {
        super(STRUCT_SIZE, version);
    }

    public CertVerifyResult() {
        this(0);
    }

    public static CertVerifyResult deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static CertVerifyResult decode(Decoder decoder0) {
        // A null decoder yields null instead of throwing; deserialize(Message) always builds a new
        // Decoder, so it never reaches this case.
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            
            CertVerifyResult result = new CertVerifyResult(mainDataHeader.elementsOrVersion);
            
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    public static CertVerifyResult deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @SuppressWarnings("unused")
    @Override
    public final void encode(Encoder encoder0) { 
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        
    }
}
