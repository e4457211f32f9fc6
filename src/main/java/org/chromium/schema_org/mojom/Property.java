/*
 * Mojo struct pairing a string name with a Values payload in a 32-byte block: the name sits at
 * offset 8 and values at offset 16, and decode and encode must keep the same offsets.
 */
package org.chromium.schema_org.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class Property extends Struct {

    public String name;


    public Values values;


    private Property(int version) {
        // The size passed here must match STRUCT_SIZE; the version comes from the decoded header,
        // or 0 for a new instance.
        super(32, version);
    }

    public Property() {
        this(0);
    }

    public static Property deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static Property deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static Property decode(Decoder decoder) {
        if (decoder == null) {
            // A null decoder yields null instead of throwing.
            return null;
        }
        DataHeader mainDataHeader;
        // Depth is raised before reading and lowered in finally, so the counter stays balanced
        // even when header validation throws.
        decoder.increaseStackDepth();
        try {
            mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);

            Property result = new Property(mainDataHeader.elementsOrVersion);
            
            // The false argument makes a null name invalid instead of decoding it as null.
            result.name = decoder.readString(8, false);
            
            result.values = Values.decode(decoder, 16);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }
    
    @Override
    public final void encode(Encoder encoder) {
        // The header is written from DEFAULT_STRUCT_INFO, so encoded output always declares
        // version 0 whatever version was decoded.
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        encoderAtDataOffset.encode(this.name, 8, false);
        
        encoderAtDataOffset.encode(this.values, 16, false);
        
    }

    private static final int STRUCT_SIZE = 32;
    private static final DataHeader DEFAULT_STRUCT_INFO = new DataHeader(STRUCT_SIZE, 0);
    /**
     * Version 0 is the only entry, and incoming headers are validated against this list.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {DEFAULT_STRUCT_INFO};
}
