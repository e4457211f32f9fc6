/*
 * Carries one byte array as a Mojo struct so it can be written into and read out of a message.
 * encode puts the array behind a pointer at offset 8 of the struct body. decode checks the header
 * against the single supported version and then reads that same slot back. The deserialize
 * overloads wrap a buffer or message in a Decoder and hand off to decode.
 */
package org.chromium.mojo_base.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/**
 * A byte string backed by a byte array.
 */
public final  class ByteString extends Struct {

    /**
     * Encoded size of the struct including its header; the one pointer field sits at offset 8.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader DEFAULT_STRUCT_INFO = new DataHeader(STRUCT_SIZE, 0);
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {DEFAULT_STRUCT_INFO};

    
    public byte[] data;


    private ByteString(int version) {
        super(STRUCT_SIZE, version);
    }

    public ByteString() {
        this(0);
    }

    public static ByteString deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Deserializes a new instance of {@link ByteString} from the given message.
     */
    public static ByteString deserialize(Message message) {
        Decoder decoder = new Decoder(message);
        return ByteString.decode(decoder);
    }


    /**
     * @see Struct#encode(Encoder)
     */
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        
        // Offset 8 and the trailing 0 and -1 arguments mirror the readBytes call in decode, so
        // changing one side alone breaks round-tripping.
        encoder0.encode(this.data, 8, 0, -1);
    }


    /**
     * Decodes a new instance of {@link ByteString} from the given decoder.
     */
    public static ByteString decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Depth is raised before any read and lowered in the finally block, so the count stays
        // balanced even when header validation throws.
        decoder0.increaseStackDepth();
        ByteString result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new ByteString(mainDataHeader.elementsOrVersion);
            
            
            result.data = decoder0.readBytes(8, 0, -1);
            
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }
}
