/*
 * Converts a status holding one nullable pointer to a StatusData to and from the Mojo wire format.
 * decode validates the header against the single known version, then reads the pointer at offset 8
 * and hands it to StatusData for decoding. encode writes the same field at the same offset, so the
 * two must stay in step.
 */
package org.chromium.media.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class DecoderStatus extends Struct {

    /**
     * An 8-byte data header followed by one 8-byte pointer field at offset 8.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader DEFAULT_STRUCT_INFO = new DataHeader(STRUCT_SIZE, 0);
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{DEFAULT_STRUCT_INFO};

    public StatusData internal;

    private DecoderStatus(int version) {
        super(STRUCT_SIZE, version);
    }

    public DecoderStatus() {
        this(0);
    }

    public static DecoderStatus deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }
    public static DecoderStatus deserialize(Message message) {
        return decode(new Decoder(message));
    }
    
    public static DecoderStatus decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        DecoderStatus result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new DecoderStatus(mainDataHeader.elementsOrVersion);
            
            
            result.internal = StatusData.decode(decoder0.readPointer(8, true));
        } finally {
            // Runs in finally so the decoder's depth count is restored even when header validation
            // throws.
            decoder0.decreaseStackDepth();
        }
        return result;
    }
    
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // The true flag permits a null internal, matching the nullable read in decode.
        encoder0.encode(internal, 8, true);

    }

}
