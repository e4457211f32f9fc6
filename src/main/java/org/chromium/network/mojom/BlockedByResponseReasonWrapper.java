/*
 * Carries a single int reason code across a message boundary. decode checks the 16-byte header
 * against the only known version, reads reason from offset 8 and normalizes it through
 * BlockedByResponseReason. encode writes the header and the same field at the same offset, so the
 * offsets in the two methods must stay in step.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class BlockedByResponseReasonWrapper extends Struct {

    /**
     * Sixteen bytes is the 8-byte header, the 4-byte reason at offset 8, and 4 trailing bytes.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    static {
        VERSION_ARRAY = new DataHeader[] { new DataHeader(16, 0) };
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }


    public int reason;


    private BlockedByResponseReasonWrapper(int version) {
        super(STRUCT_SIZE, version);
    }

    public BlockedByResponseReasonWrapper() {
        this(0);
    }

    public static BlockedByResponseReasonWrapper deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static BlockedByResponseReasonWrapper decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            
            BlockedByResponseReasonWrapper result = new BlockedByResponseReasonWrapper(mainDataHeader.elementsOrVersion);
            
            
            result.reason = decoder0.readInt(8);
            // The raw wire integer is passed to validate and then replaced with what toKnownValue
            // returns, so callers see the normalized code rather than the value read.
            BlockedByResponseReason.validate(result.reason); result.reason = BlockedByResponseReason.toKnownValue(result.reason);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    public static BlockedByResponseReasonWrapper deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @SuppressWarnings("unused")
    @Override
    public final void encode(Encoder encoder0) { 
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        
        
        // Offset 8 is the first byte after the header and matches the readInt(8) in decode.
        encoder1.encode(reason, 8);
        
        
    }
}
